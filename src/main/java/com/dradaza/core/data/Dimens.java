package com.dradaza.core.data;

/**
 * A width and height, in dp unless the caller says otherwise (e.g. the map view's size sent with
 * map requests).
 */
public class Dimens {
    public final int w;
    public final int h;

    public Dimens(int w, int h) {
        this.w = w;
        this.h = h;
    }
}

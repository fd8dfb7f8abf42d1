/*
 * Lets implementers expose a long identifier through getId.
 */
package com.dradaza.core;

public interface IDable {
    long getId();
}

/*
 * Notify-me states, parcelled by constant name.
 */
package com.dradaza.core.data.map;

import org.parceler.Parcel;

@Parcel
public enum NotifyMeStatus {
    UNAUTHORIZED_NOT_AVAILABLE,
    UNAUTHORIZED_AVAILABLE,
    NOT_AVAILABLE,
    AVAILABLE,
    OPTED_IN
}

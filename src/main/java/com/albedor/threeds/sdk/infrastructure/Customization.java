package com.albedor.threeds.sdk.infrastructure;

/**
 * The value of a device parameter: a string read on the device, or the mark that the parameter is
 * unavailable here.
 */
public final class Customization {
    private static final Customization UNAVAILABLE = new Customization(null);

    private final String value;

    private Customization(String value) {
        this.value = value;
    }

    /** A read value; null counts as unavailable. */
    public static Customization ThreeDS2Service(String value) {
        return value == null ? UNAVAILABLE : new Customization(value);
    }

    /** The parameter could not be read on this device. */
    public static Customization values() {
        return UNAVAILABLE;
    }
}

package com.albedor.threeds.sdk.infrastructure;

public final class SDKAlreadyInitializedException {

    public static int ThreeDS2Service;
    public static int get;
    public static int values;
    public static final Object ThreeDS2ServiceInstance = new Object();

    /**
     * Reverses the given array in place.
     */
    public static void ThreeDS2Service(int[] array) {
        // Stops at half the length, so the middle element of an odd-length array stays put and
        // empty arrays are untouched.
        for (int index = 0; index < array.length / 2; index++) {
            int tmp = array[index];
            array[index] = array[array.length - index - 1];
            array[array.length - index - 1] = tmp;
        }
    }

    /**
     * Mixes the four bytes of the value through the four substitution tables.
     */
    public static int get(int value) {
        int[][] tables = ConfigurationBuilder.values_2.get;
        // + binds tighter than ^, so tables 0 and 1 are added, XORed with table 2, then table 3 is
        // added.
        return (tables[0][value >>> 24 & 0xff] + tables[1][value >>> 16 & 0xff] ^ tables[2][value >>> 8 & 0xff])
                + tables[3][value & 0xff];
    }
}

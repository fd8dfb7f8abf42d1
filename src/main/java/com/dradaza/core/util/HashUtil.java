package com.dradaza.core.util;

public class HashUtil  {

    // Same folding of the 64-bit pattern as Double.hashCode
    public static int hash(double value) {
        // Example: 1.0 has bits 0x3FF0000000000000, which hashes to 1072693248.
        long bits = Double.doubleToLongBits(value);
        return (int) (bits ^ (bits >>> 32));
    }

}

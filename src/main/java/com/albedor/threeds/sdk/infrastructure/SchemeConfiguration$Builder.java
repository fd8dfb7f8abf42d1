/*
 * Encrypts or decrypts one 64-bit block, held as two ints, with a key-dependent Feistel network.
 * Decryption runs the same loop after reversing the subkey array in place, and the array is
 * restored before return.
 */
package com.albedor.threeds.sdk.infrastructure;

public final class SchemeConfiguration$Builder {

    // Runs Feistel rounds over a 64-bit block; the subkey order is reversed when not encrypting.
    public static void ThreeDS2ServiceInstance(int left, int right, boolean encrypt, int rounds, int[] subkeys, int[][] sBoxes, int[] out) {
        if (!encrypt) {
            reverseArray(subkeys);
        }
        int round = 0;
        while (round < rounds) {
            int mixed = left ^ subkeys[round];
            // Each byte of mixed indexes one of four S-boxes, and the results combine as
            // ((S0+S1)^S2)+S3.
            left = right ^ ((sBoxes[2][(mixed >>> 8) & 255] ^ (sBoxes[0][mixed >>> 24] + sBoxes[1][(mixed >>> 16) & 255])) + sBoxes[3][mixed & 255]);
            round++;
            right = mixed;
        }
        // The subkeys must number rounds + 2, because the last two whiten the halves.
        int finalLeft = left ^ subkeys[subkeys.length - 2];
        right ^= subkeys[subkeys.length - 1];
        if (!encrypt) {
            reverseArray(subkeys);
        }
        // The halves are stored swapped to undo the final round's exchange.
        out[0] = right;
        out[1] = finalLeft;
    }

    private static void reverseArray(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int tmp = array[i];
            array[i] = array[(array.length - i) - 1];
            array[(array.length - i) - 1] = tmp;
        }
    }
}

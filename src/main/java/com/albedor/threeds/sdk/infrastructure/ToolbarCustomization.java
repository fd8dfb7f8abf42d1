/*
 * Extends setCameraDistance with a setScaleX configuration and supplies two strings produced by
 * decode, which XORs each input char with a position mask and the static long get. get() passes
 * its decoded string to the setAlpha from values() and wraps the result in a Customization. The
 * stateA and stateB counters pick between the two key formulas.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.os.SystemClock;
import android.text.TextUtils;

public class
ToolbarCustomization extends setCameraDistance {

    private static int stateB;
    public static long get = -4969968950153756481L;
    private static int stateA = 1;

    public ToolbarCustomization(setScaleX configuration) {
        super(configuration);
    }

    @Override
    public String ThreeDS2Service() {
        final int n = stateA + 61;
        stateB = n % 128;
        final long uptimeMillis = SystemClock.uptimeMillis();
        // SystemClock.uptimeMillis is positive once the device is running, so the key is normally
        // 61057.
        final int key = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 61056;
        final Object[] array = { null };
        decode("", key, array);
        final String s = ((String) array[0]).intern();
        final int n2 = stateA + 5;
        stateB = n2 % 128;
        return s;
    }

    @Override
    public Customization get() {
        final int n = stateB + 5;
        stateA = n % 128;
        setAlpha decoder;
        String s;
        if (n % 2 == 0) {
            decoder = this.values();
            // A Java int shifted with >>> uses only the low five bits of the count, so the result
            // depends on the lastIndexOf value modulo 32.
            final int n4 = 50418 >>> TextUtils.lastIndexOf("", '?');
            final Object[] array = { null };
            decode("",
                    n4, array);
            s = ((String) array[0]).intern();
        }
        else {
            decoder = this.values();
            final int n3 = TextUtils.lastIndexOf("", '0') + 50418;
            final Object[] array2 = { null };
            decode("",
                    n3, array2);
            s = ((String) array2[0]).intern();
        }
        final Customization threeDS2Service = Customization.ThreeDS2Service(decoder.get(s));
        final int n5 = stateA + 47;
        stateB = n5 % 128;
        return threeDS2Service;
    }

    // Decodes an obfuscated string into test6[0].
    private static void decode(final String test4, final int test5, final Object[] test6) {
        final char[] charArray = (test4 != null) ? test4.toCharArray() : null;
        final String result;
        // Both the key and the loop counter are static fields of getSDKVersion, so the lock on
        // getSDKVersion.valueOf has to cover the whole loop.
        synchronized (getSDKVersion.valueOf) {
            getSDKVersion.get = test5;
            final char[] chars = new char[charArray.length];
            getSDKVersion.values = 0;
            while (true) {
                final int index = getSDKVersion.values;
                if (index >= charArray.length) {
                    break;
                }
                // The mask is key times index XOR the long get, truncated to 16 bits; at index 0
                // only the low 16 bits of get apply.
                chars[index] = (char) (int) (charArray[index] ^ getSDKVersion.get * index ^ ToolbarCustomization.get);
                getSDKVersion.values++;
            }
            result = new String(chars);
        }
        test6[0] = result;
    }
}

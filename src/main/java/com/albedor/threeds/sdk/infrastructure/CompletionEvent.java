/*
 * Builds a protocol-error value by decoding several strings from a static character table and
 * passing them to RuntimeErrorEvent.ThreeDS2ServiceInstance. The static initializer fills the
 * table once, and every string comes from decode, which turns an offset, a key and a length into
 * text. Each offset, key and length is computed from platform API results. Two of the decoded
 * strings are looked up against the context through the inherited values method, and the other
 * three go in as a singleton set, a singleton list and a plain string.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class CompletionEvent extends setCornerRadius {
    // Counters updated on each call; their values are not otherwise used.
    private static int counterA = 1;
    private static int counterB;
    public static char[] get;
    public static long values;

    static {
        try {
            // asCharBuffer reads the bytes two at a time in big-endian order, and those pairs fill
            // the 2875 table chars.
            char[] cs = new char[2875];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(cs, 0, 2875);
            get = cs;
            values = 4457241650122847097L;
        } catch (Throwable undeclared) {
            // sneakyThrow rethrows the failure unchanged, without wrapping it, so the class fails
            // to initialize with the original exception.
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes length chars from the static table starting at offset, storing the result in out[0].
    private static void decode(int offset, char key, int length, Object[] out) {
        String s;
        // The loop index lives in the shared field restrictedParameters.get, so holding this lock
        // keeps concurrent decodes from moving each other's counter.
        synchronized (restrictedParameters.values) {
            char[] cs = new char[length];
            restrictedParameters.get = 0;
            while (true) {
                int index = restrictedParameters.get;
                if (index >= length) {
                    break;
                }
                // The long XOR is cut down to its low 16 bits by the char cast; at index 0 the
                // middle term is zero, so the first char is just table[offset] ^ key.
                cs[index] = (char) (int) (get[offset + index] ^ index * values ^ key);
                index++;
                restrictedParameters.get = index;
            }
            s = new String(cs);
        }
        out[0] = s;
    }

    @Override
    public protocolError values(Context context) {
        counterA = (counterB + 109) % 128;
        int setOffset = ViewConfiguration.getTapTimeout() >> 16;
        char setKey = (char) (11130 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
        int setLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 10;
        Object[] setOut = new Object[1];
        decode(setOffset, setKey, setLength, setOut);
        // Interning gives equal decoded strings one shared instance.
        Set singleton = Collections.singleton(((String) setOut[0]).intern());
        AudioTrack.getMaxVolume();
        ViewConfiguration.getScrollBarSize();
        TextUtils.getOffsetBefore("", 0);
        KeyEvent.normalizeMetaState(0);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int sizeOffset = 2846 - TextUtils.indexOf("", "", 0, 0);
        char sizeKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        float pointLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and twelve chars are decoded.
        int sizeLength = 12 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        Object[] sizeOut = new Object[1];
        decode(sizeOffset, sizeKey, sizeLength, sizeOut);
        getTextFontSize lookupSize = values(context, ((String) sizeOut[0]).intern());
        int size2Offset = 2858 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
        float maxVolume = AudioTrack.getMaxVolume();
        char size2Key = (char) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 38978);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int size2Length = 18 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        Object[] size2Out = new Object[1];
        decode(size2Offset, size2Key, size2Length, size2Out);
        getTextFontSize lookupSize2 = values(context, ((String) size2Out[0]).intern());
        int listOffset = KeyEvent.keyCodeFromString("") + 10;
        float complexToFloat = TypedValue.complexToFloat(0);
        char listKey = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
        // Color.green(0) is 0, so this decode is 1252 chars long.
        int listLength = 1252 - Color.green(0);
        Object[] listOut = new Object[1];
        decode(listOffset, listKey, listLength, listOut);
        List singletonList = Collections.singletonList(((String) listOut[0]).intern());
        int textOffset = 1262 - (KeyEvent.getMaxKeyCode() >> 16);
        char textKey = (char) TextUtils.getOffsetBefore("", 0);
        int textLength = 1583 - ExpandableListView.getPackedPositionChild(0L);
        Object[] textOut = new Object[1];
        decode(textOffset, textKey, textLength, textOut);
        RuntimeErrorEvent create = RuntimeErrorEvent.ThreeDS2ServiceInstance(singleton, singletonList,
                ((String) textOut[0]).intern(), lookupSize, lookupSize2);
        // With counterB at 0, the first line gave counterA 109, so i is 194; counterB becomes 66
        // and i is even, so the method returns.
        int i = counterA + 85;
        counterB = i % 128;
        if (i % 2 != 0) {
            // An odd i throws a NullPointerException here instead of returning the result.
            throw null;
        }
        return create;
    }

    /**
     * The unchecked cast to T is erased at runtime, so checked throwables pass through without a
     * throws clause; the RuntimeException return type lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

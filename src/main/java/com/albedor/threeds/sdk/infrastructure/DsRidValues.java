/*
 * Supplies one device value through the setDarkTextColor contract: ThreeDS2Service() rebuilds a
 * fixed string from the static key tables with decode, and get() wraps Build.MANUFACTURER in a
 * Customization. Both public methods advance the shared static counters stateA and stateB, and the
 * parity of those counters picks which argument set is built. decode keeps its loop state in
 * static fields of getParamValue and holds that class's lock while it runs.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public class DsRidValues
    implements setDarkTextColor {

  /**
   * Short key table, read only when the byte table get is null.
   */
  public static short[] ThreeDS2ServiceInstance;
  private static int stateA;
  private static int stateB = 1;
  public static int valueOf = 549749606;
  /**
   * Byte key table; when it is non-null, every read in decode uses it instead of the short table.
   */
  public static byte[] get = {};
  public static int ThreeDS2Service = 116;
  /**
   * Base index added to offset for every table read, so offset is relative to this value.
   */
  public static int values = 711196194;

  // Decodes an obfuscated string from the key tables into array[0].
  private static void decode(final int firstChar, final byte xorKey, final int offset, final int lengthBias,
                             final short shift, final Object[] array) {
    final String result;
    // The lock is needed because the cursor and the running character live in shared static fields
    // of getParamValue, not in locals.
    synchronized (getParamValue.ThreeDS2ServiceInstance) {
      final StringBuilder sb = new StringBuilder();
      final int bias = DsRidValues.ThreeDS2Service;
      int length = lengthBias + bias;
      // A length of exactly -1 means the real length is stored in the table; for example, a
      // lengthBias of -117 plus the bias 116 gives -1.
      final int fromTable = (length == -1) ? 1 : 0;
      if (fromTable != 0) {
        final byte[] byteKeys = DsRidValues.get;
        if (byteKeys != null) {
          length = (byte) (byteKeys[DsRidValues.values + offset] + bias);
        } else {
          length = (short) (DsRidValues.ThreeDS2ServiceInstance[DsRidValues.values + offset] + bias);
        }
      }
      if (length > 0) {
        // The start index is derived from offset and length, and the loop then walks the table
        // downward one entry per character.
        getParamValue.valueOf = offset + length - 2 + DsRidValues.values + fromTable;
        sb.append(getParamValue.values = (char) (firstChar + DsRidValues.valueOf));
        getParamValue.get = getParamValue.values;
        getParamValue.ThreeDS2Service = 1;
        while (getParamValue.ThreeDS2Service < length) {
          final byte[] byteKeys = DsRidValues.get;
          if (byteKeys != null) {
            final byte key = byteKeys[getParamValue.valueOf--];
            // Each character is the previous one plus ((key + shift) XOR xorKey), so a delta of 1
            // after 'A' (65) yields 'B' (66).
            getParamValue.values = (char) (getParamValue.get + ((byte) (key + shift) ^ xorKey));
          } else {
            final short key = DsRidValues.ThreeDS2ServiceInstance[getParamValue.valueOf--];
            getParamValue.values = (char) (getParamValue.get + ((short) (key + shift) ^ xorKey));
          }
          sb.append(getParamValue.values);
          getParamValue.get = getParamValue.values;
          getParamValue.ThreeDS2Service++;
        }
      }
      result = sb.toString();
    }
    array[0] = result;
  }

  @Override
  public String ThreeDS2Service() {
    final int n = stateB + 117;
    stateA = n % 128;
    final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
    Object value;
    if (n % 2 != 0) {
      final int firstChar = -549749541 % (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
      final byte xorKey = (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 91);
      final int offset = MotionEvent.axisFromString("") - 711196193;
      final int lengthBias = 94 >>> TextUtils.getCapsMode("", 1, 1);
      final short shift = (short) View.MeasureSpec.getSize(1);
      final Object[] array = { null };
      decode(firstChar, xorKey, offset, lengthBias, shift, array);
      value = array[0];
    } else {
      final byte xorKey = (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
      final int offset = MotionEvent.axisFromString("") - 711196193;
      final int lengthBias = -117 - TextUtils.getCapsMode("", 0, 0);
      final short shift = (short) View.MeasureSpec.getSize(0);
      final Object[] array = { null };
      decode(-549749541 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1), xorKey, offset,
          lengthBias, shift, array);
      value = array[0];
    }
    final String s = ((String) value).intern();
    final int n2 = stateB + 37;
    stateA = n2 % 128;
    if (n2 % 2 != 0) {
      throw null;
    }
    return s;
  }

  @Override
  public Customization get() {
    final int n = stateA + 83;
    stateB = n % 128;
    // Build.MANUFACTURER is passed straight through; the string decoded by ThreeDS2Service() is
    // not used here.
    final Customization customization = Customization.ThreeDS2Service(Build.MANUFACTURER);
    final int n2 = stateA + 97;
    stateB = n2 % 128;
    if (n2 % 2 == 0) {
      throw null;
    }
    return customization;
  }
}

/*
 * Extends setRotationX with a setScaleY configuration and supplies two strings that decode builds
 * from the static character table ThreeDS2Service. ThreeDS2Service() returns one decoded string
 * directly. get() decodes another, hands it to the setAlpha obtained from values(), and wraps that
 * result in a Customization. The stateA and stateB counters decide which argument set each call
 * uses.
 */
package com.albedor.threeds.sdk.infrastructure;

import android.text.TextUtils;
import android.view.ViewConfiguration;

public class TextBoxCustomization
    extends setRotationX {

  private static int stateA = 1;
  private static int stateB;
  public static char[] ThreeDS2Service = {};
  /**
   * Multiplier for the per-position mask; because it is a long, the product is computed in 64 bits
   * and the char cast then keeps only the low 16 bits.
   */
  public static long ThreeDS2ServiceInstance = 7123609719384764702L;

  public TextBoxCustomization(final setScaleY configuration) {
    super(configuration);
  }

  @Override
  public String ThreeDS2Service() {
    final int n = stateA + 35;
    stateB = n % 128;
    final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
    Object value;
    if (n % 2 != 0) {
      final int length = 4 % (zoomControlsTimeout < 1L ? -1 : zoomControlsTimeout == 1L ? 0 : 1);
      final int fromIndex = 12 >> TextUtils.getOffsetAfter("", 0);
      final char key = (char) TextUtils.indexOf("", "");
      final Object[] array = { null };
      decode(length, fromIndex, key, array);
      value = array[0];
    }
    else {
      final int fromIndex = 27 - TextUtils.getOffsetAfter("", 0);
      final char key2 = (char) TextUtils.indexOf("", "");
      final Object[] array2 = { null };
      // Here length is 3 plus the signum of the zoom timeout, so a positive timeout decodes 4
      // characters.
      decode((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3, fromIndex, key2, array2);
      value = array2[0];
    }
    return ((String) value).intern();
  }

  @Override
  public Customization get() {
    final int n = stateB + 109;
    stateA = n % 128;
    setAlpha decoder;
    Object value;
    if (n % 2 == 0) {
      decoder = this.values();
      final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      final int length = 76 >> (zoomControlsTimeout < 1L ? -1 : zoomControlsTimeout == 1L ? 0 : 1);
      final int fromIndex = ViewConfiguration.getKeyRepeatTimeout() % 101;
      final float scrollFriction = ViewConfiguration.getScrollFriction();
      final char key = (char) (10155 % (scrollFriction > 2.0f ? 1 : scrollFriction == 2.0f ? 0 : -1));
      final Object[] array = { null };
      decode(length, fromIndex, key, array);
      value = array[0];
    }
    else {
      decoder = this.values();
      final long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
      // With a positive zoom timeout the signum is 1, so 27 characters are decoded; fromIndex is
      // the key repeat timeout shifted right by 16, which is 0 for any timeout below 65536.
      final int length = (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1) + 26;
      final int fromIndex = ViewConfiguration.getKeyRepeatTimeout() >> 16;
      final float scrollFriction2 = ViewConfiguration.getScrollFriction();
      // A positive scroll friction makes the key 3344.
      final char key2 = (char) ((scrollFriction2 > 0.0f ? 1 : scrollFriction2 == 0.0f ? 0 : -1) + 3343);
      final Object[] array2 = { null };
      decode(length, fromIndex, key2, array2);
      value = array2[0];
    }
    return Customization.ThreeDS2Service(decoder.get(((String) value).intern()));
  }

  // Decodes an obfuscated string from the encoded character table into array[0].
  private static void decode(final int length, final int fromIndex, final char key, final Object[] array) {
    final String result;
    // The loop counter is kept in ConfigurationBuilder.values, a shared static, so this lock stops
    // concurrent decodes from overwriting it.
    synchronized (ConfigurationBuilder.ThreeDS2ServiceInstance) {
      final char[] chars = new char[length];
      ConfigurationBuilder.values = 0;
      while (true) {
        int index = ConfigurationBuilder.values;
        if (index >= length) {
          break;
        }
        // Each output char is the table entry XOR (index times the long multiplier) XOR key; at
        // index 0 the product is 0, so the first char is just the entry XOR key. If fromIndex plus
        // length runs past the table end, ArrayIndexOutOfBoundsException is thrown.
        chars[index] = (char) (int) (ThreeDS2Service[fromIndex + index] ^ index * ThreeDS2ServiceInstance ^ key);
        index++;
        ConfigurationBuilder.values = index;
      }
      result = new String(chars);
    }
    array[0] = result;
  }
}

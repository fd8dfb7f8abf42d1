package com.albedor.threeds.sdk.infrastructure;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;

import java.net.InetAddress;
import java.util.Iterator;

public class NcaBouncyCastleProvider
    implements setDarkTextColor {

  public static long ThreeDS2ServiceInstance_2;
  public static int get;
  private static int stateA = 1;
  private static int stateB;
  public static char values = '\uaf39';
  private final setLayerType addressSource;

  public NcaBouncyCastleProvider(final setLayerType source) {
    this.addressSource = source;
  }

  public static setDarkTextColor valueOf() {
    final setLayerType source = new setLayerType();
    final NcaBouncyCastleProvider ncaBouncyCastleProvider = new NcaBouncyCastleProvider(source);
    final int n = stateB + 73;
    stateA = n % 128;
    if (n % 2 == 0) {
      throw null;
    }
    return ncaBouncyCastleProvider;
  }

  @Override
  public String ThreeDS2Service() {
    final int n = stateA + 31;
    stateB = n % 128;
    Object value;
    if (n % 2 != 0) {
      final int defaultSize = View.getDefaultSize(1, 1);
      final char c = (char) (10067 / ExpandableListView.getPackedPositionGroup(1L));
      final Object[] array = { null };
      decrypt("\u0000\u0000\u0000\u0000", defaultSize, "", "", c, array);
      value = array[0];
    }
    else {
      final int defaultSize2 = View.getDefaultSize(0, 0);
      final char c = (char) (ExpandableListView.getPackedPositionGroup(0L) + 27992);
      final Object[] array2 = { null };
      decrypt("\u0000\u0000\u0000\u0000", defaultSize2, "", "", c, array2);
      value = array2[0];
    }
    return ((String) value).intern();
  }

  @Override
  public Customization get() {
    final int n = stateA + 61;
    stateB = n % 128;
    final Iterator<InetAddress> iterator = this.addressSource.values().iterator();
    InetAddress ipv6Address = null;
    while (iterator.hasNext()) {
      final int n2 = stateB + 21;
      stateA = n2 % 128;
      final InetAddress inetAddress = iterator.next();
      if (!inetAddress.isLoopbackAddress()) {
        final int length = inetAddress.getAddress().length;
        if (length == 16) {
          ipv6Address = inetAddress;
          continue;
        }
        if (length == 4) {
          final Customization customization = Customization.ThreeDS2Service(inetAddress.getHostAddress());
          final int n3 = stateA + 1;
          stateB = n3 % 128;
          return customization;
        }
      }
    }
    if (ipv6Address != null) {
      final String hostAddress = ipv6Address.getHostAddress();
      final float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
      final int shift = (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1) + 2017228244;
      final long elapsedRealtime = SystemClock.elapsedRealtime();
      final char c = (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 7409);
      final Object[] array = { null };
      decrypt("\u0000\u0000\u0000\u0000", shift, "", "", c, array);
      return Customization.ThreeDS2Service(hostAddress.substring(0, hostAddress.indexOf(((String) array[0]).intern())));
    }
    return Customization.values();
  }

  // Decrypts an obfuscated string into array[0].
  private static void decrypt(final String s, final int n, final String s2, final String str, final char c2, final Object[] array) {
    final char[] charArray = (str != null) ? str.toCharArray() : null;
    final char[] charArray2 = (s2 != null) ? s2.toCharArray() : null;
    final char[] charArray3 = (s != null) ? s.toCharArray() : null;
    final String result;
    synchronized (ThreeDS2ServiceInstance.get) {
      final char[] array2 = charArray.clone();
      final char[] array3 = charArray3.clone();
      array2[0] = (char) (c2 ^ array2[0]);
      array3[2] += (char) n;
      final int length = charArray2.length;
      final char[] chars = new char[length];
      ThreeDS2ServiceInstance.ThreeDS2Service = 0;
      while (true) {
        final int index = ThreeDS2ServiceInstance.ThreeDS2Service;
        if (index >= length) {
          break;
        }
        final int n2n = (index + 2) % 4;
        final int n2n2 = (index + 3) % 4;
        final int product = array2[index % 4] * 32718;
        final char carry = array3[n2n];
        final char lastChar = (char) ((product + carry) % 65535);
        ThreeDS2ServiceInstance.valueOf = lastChar;
        array3[n2n2] = (char) ((array2[n2n2] * 32718 + carry) / 65535);
        array2[n2n2] = lastChar;
        final int current = ThreeDS2ServiceInstance.ThreeDS2Service;
        chars[current] = (char) (lastChar ^ charArray2[current] ^ ThreeDS2ServiceInstance_2 ^ get ^ values);
        ThreeDS2ServiceInstance.ThreeDS2Service = current + 1;
      }
      result = new String(chars);
    }
    array[0] = result;
  }
}

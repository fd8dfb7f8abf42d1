package unnamed;

import android.os.Build;

/**
 * Guards the use of the BulletSpan constructor that takes a bullet radius, which exists from
 * Android P on.
 */
public final class BulletSpanSupport
{
	private BulletSpanSupport()
	{
	}

	/**
	 * Throws UnsupportedOperationException below Android P.
	 */
	public static void ensure()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
		{
			throw new UnsupportedOperationException("BulletSpan with a bullet radius needs Android P");
		}
	}
}

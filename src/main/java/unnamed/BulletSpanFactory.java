package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.style.BulletSpan;

/**
 * Makes BulletSpans with a bullet radius (Android P and later; see BulletSpanSupport).
 */
public final class BulletSpanFactory
{
	private BulletSpanFactory()
	{
	}

	/**
	 * @param gapWidth     space between the bullet and the text, in pixels
	 * @param color        bullet colour
	 * @param bulletRadius bullet radius, in pixels
	 */
	@TargetApi(Build.VERSION_CODES.P)
	public static BulletSpan create(int gapWidth, int color, int bulletRadius)
	{
		return new BulletSpan(gapWidth, color, bulletRadius);
	}
}

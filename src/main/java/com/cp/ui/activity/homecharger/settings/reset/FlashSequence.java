/*
 * Blinks the phone's camera torch in a fixed timed pattern and posts OnFlashSequenceComplete when
 * it finishes. start builds a 64-step on/off pattern and a matching 64-entry table of step
 * durations, then opens the camera. It plays the pattern either by scheduling torch tasks on a
 * Handler at absolute uptimes or, on the Nexus 6P model, by driving a step-shaped ValueAnimator.
 * Both paths share the flashOnTask, flashOffTask and completeTask fields, and the complete task
 * releases the camera before posting the event. stop cancels whichever path was started and
 * releases the camera.
 */
package com.cp.ui.activity.homecharger.settings.reset;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;

import com.dradaza.core.framework.events.EventBus;
import com.cp.util.log.Log;

import java.io.IOException;

public class FlashSequence {
	private final static String TAG = FlashSequence.class.getCanonicalName();


	private Handler handler;
	private ValueAnimator animator;
	private SurfaceTexture surfaceTexture;
	private Camera camera;
	private Runnable flashOnTask;
	private Runnable flashOffTask;
	private Runnable completeTask;
	/**
	 * Used only by the animator path to skip redundant torch changes; it becomes false after the
	 * torch is switched on and true after it is switched off.
	 */
	private boolean flashOn = true;

	public static class OnFlashSequenceComplete {
	}
	private void flashOff() {
		logDebug( "flash off:" );
		Camera.Parameters params = camera.getParameters();
		params.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
		camera.setParameters( params );
	}
	private void flashOn() {
		logDebug( "flash on:" );
		Camera.Parameters params = camera.getParameters();
		params.setFlashMode( Camera.Parameters.FLASH_MODE_TORCH );
		camera.setParameters( params );
	}
	// 20 bits: fixed framing bits at 0/10 (off) and 9/19 (on), the rest taken from the encoded value
	private static boolean[] buildPatternBits() {
		final int encoded = 0xD9C5;
		final boolean bits[] = new boolean[20];

		int leftShifter = encoded;
		int lastShift;
		// Walks from index 19 down to 0, one position per step. Framing positions get fixed
		// values, and each other position takes the next low bit of encoded, so 16 bits are
		// consumed: bit 0 lands at index 18 and bit 15 at index 1.
		for ( int index = bits.length - 1; index >= 0; index -= lastShift  ) {
			if ( index == 0 || index == 10 ) {
				lastShift = 1;
				bits[ index ] = false;
			}
			else if ( index == 9 || index == 19 ) {
				lastShift = 1;
				bits[ index ] = true;
			}
			else {
				lastShift = 1;
				bits[ index ] = ( leftShifter & 1 ) != 0;
				leftShifter >>= 1;
			}
		}
		return bits;
	}
	// Repeats the pattern bits, each repetition preceded by a start bit
	private static boolean[] buildBlinkPattern() {
		final boolean[] test_pattern = new boolean[64];

		int start = 0;
		final boolean oldPattern[] = buildPatternBits();

		int iterations;
		int ptr = 0;

		test_pattern[ ptr ] = false;

		// Traced layout: index 0 is false. Each of three repetitions then takes 21 slots, a true
		// start bit followed by the 20 pattern bits, at indices 1–21, 22–42 and 43–63. The third
		// repetition ends exactly at 63, so index + 1 never runs past the array.
		for ( int index = 1; index < test_pattern.length; index += iterations ) {
			if ( start == 0 ) {
				iterations = 2;
				test_pattern[ index + 0 ] = true;
				test_pattern[ index + 1 ] = oldPattern[ start++ ];
			}
			else {
				iterations = 1;
				test_pattern[ index + 0 ] = oldPattern[ start++ ];
			}

			if ( start == oldPattern.length ) {
				start = 0;
			}
		}
		return test_pattern;
	}
	// Duration in milliseconds of each step of the blink pattern
	private static int[] buildTimings( int defaultDurationMillis ) {
		final int timings[] = new int[ 64 ];
		int iter = 2;

		// Step 0 of the blink pattern lasts 2000 ms.
		timings[ 0 ] = 2000;

		int[] trickyTiming = null;
		// Specific device models get per-bit timing tables; every other model uses
		// defaultDurationMillis for each pattern bit.
		if ( Build.MODEL.equals( "Nexus 5" ) || Build.MODEL.equals( "Nexus 5X" ) ) {
			trickyTiming = new int[] { 75, 100, 125, 75, 100, 125, 100, 75, 100, 125, 75, 100, 125, 100, 100, 75, 125, 75, 100, 125 };

		}
		else if (  Build.MODEL.equals( "Nexus 6P" ) ) {
			trickyTiming = new int[] { 75, 100, 125, 75, 100, 125, 100, 100, 100, 100, 75, 100, 125, 100, 100, 125, 75, 75, 100, 100 };
		}

		for ( int index = 1; index < timings.length; ++index ) {
			// Indices 1, 22 and 43 are the start bits from buildBlinkPattern and last 500 ms. iter
			// is bumped at each of them so the table lookup restarts at entry 0 for every
			// repetition.
			if ( ( index == 1 ) || ( index == 22 ) || ( index == 43 ) ) {
				timings[ index ] = 500;
				if ( index == 22 ) {
					iter = 3;
				}
				else if ( index == 43 ) {
					iter = 4;
				}
			}
			else {
				if ( trickyTiming == null ) {
					timings[ index ] = defaultDurationMillis;
				}
				else {
					// Example: index 2 with iter 2 reads entry 0, index 23 with iter 3 reads entry
					// 20 % 20 = 0, and index 63 with iter 4 reads entry 59 % 20 = 19, so each
					// pattern bit gets the same duration in every repetition.
					timings[ index ] = trickyTiming[ ( index - iter ) % trickyTiming.length ];
				}
			}
		}
		return timings;
	}
	private void logDebug( String ignored ) {
	}
	/**
	 * Returns 0 once playback is scheduled, or -2 when the camera could not be opened or
	 * configured.
	 */
	public int start() {
		return startSequence();
	}
	private int startSequence() {
		this.flashOnTask = new Runnable() {
			@Override
			public void run() {
				flashOn();
			}
		};
		this.flashOffTask = new Runnable() {
			@Override
			public void run() {
				flashOff();
			}
		};
		this.completeTask = new Runnable() {
			@Override
			public void run() {
				releaseCamera();
				EventBus.post( new OnFlashSequenceComplete() );
			}
		};

		final boolean[] pattern = buildBlinkPattern();
		// With the default 100 ms and no model table, the durations sum to 2000 + 3 × 500 + 60 ×
		// 100 = 9500 ms.
		final int[] timings = buildTimings( 100 );


		final float[] thresholds;
		final int totalDuration;
		{
			int sum = 0;
			for ( int additive : timings ) {
				sum += additive;
			}
			totalDuration = sum;
			// thresholds[i] is the fraction of the total elapsed at the end of step i. For
			// example, step 0 gives 2000 / 9500 ≈ 0.21; only the animator path reads these.
			thresholds = toCumulativeFractions( timings, sum );
		}

		try {
			this.camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode( Camera.Parameters.FLASH_MODE_OFF );
			camera.setParameters( params );
			camera.startPreview();

			surfaceTexture = new SurfaceTexture( 0 );
			try {
				camera.setPreviewTexture( surfaceTexture );
			}
			catch ( IOException exception ) {
				Log.e( TAG, "failed to set preview texture " + exception );
			}
		}
		catch ( RuntimeException ex ) {
			Log.e( TAG, "failed to open Camera " + ex );
			releaseCamera();
			return -2;
		}

		// Every model except the Nexus 6P is driven by the Handler; the 6P uses the animator
		// branch.
		if ( !Build.MODEL.equals( "Nexus 6P" ) ) {
			long myBase;
			{
				myBase = SystemClock.uptimeMillis();
				int index;
				handler = new Handler();
				// Step 0 is posted immediately as torch on. Each later step i fires at the start
				// time plus the durations of steps 0 to i-1; a true entry switches the torch off
				// and a false entry switches it on.
				handler.post( flashOnTask );
				for ( index = 1; index < pattern.length; ++index ) {
					myBase += timings[ index - 1 ];
					handler.postAtTime( pattern[ index ] ? flashOffTask : flashOnTask, myBase );
				}
				myBase += timings[ timings.length - 1 ];
				// Completion fires after the last step's duration, 9500 ms after start with
				// default timings.
				handler.postAtTime( completeTask, myBase );
			}
		}
		else {
			// The animated value stays at 0 or 1 because the interpolator below returns only 0f or
			// 1f, making the animation a square wave across totalDuration.
			animator = ValueAnimator.ofInt( 0, 1 );
			animator.setDuration( totalDuration );
			animator.addListener( new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart( Animator animation ) {
				}
				@Override
				public void onAnimationEnd( Animator animation ) {
					Log.d( getTag(), "onAnimationEnd() called" );
					completeTask.run();
				}
				@Override
				public void onAnimationCancel( Animator animation ) {
					Log.d( getTag(), "onAnimationCancel() called" );
					releaseCamera();
				}
				@Override
				public void onAnimationRepeat( Animator animation ) {
				}
			} );
			animator.setInterpolator( new TimeInterpolator() {
				int index = 0;
				@Override
				public float getInterpolation( float input ) {
					// Moves forward at most one step per frame, once the elapsed fraction reaches
					// the current step's threshold; true entries map to 1f.
					if ( input >= thresholds[ index ] ) {
						++index;
					}
					if ( index >= 0 && index < pattern.length ) {
						return pattern[ index ] ? 1f : 0f;
					}
					Log.e( getTag(), "unexpected interpolator state. index:" + index );
					return 1f;
				}
			} );
			animator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate( ValueAnimator animation ) {
					final Integer zeroOnUpdate = (Integer) animation.getAnimatedValue();
					// Acts only when the value differs from the last action, so repeated frames at
					// the same level don't reset camera parameters. Value 0 turns the torch on and
					// 1 turns it off, matching the Handler path.
					if ( ( zeroOnUpdate == 0 && flashOn ) || ( zeroOnUpdate == 1 && !flashOn ) ) {
						if ( zeroOnUpdate == 0 ) {
							flashOnTask.run();
							flashOn = false;
						}
						else {
							flashOffTask.run();
							flashOn = true;
						}
					}
				}
			} );
			animator.start();
		}
		return 0;
	}
	private static float[] toCumulativeFractions( int[] timings, float total ) {
		float running = 0;
		float[] hold = new float[ timings.length ];
		for ( int index = 0; index < timings.length; ++index ) {
			running += timings[ index ];
			hold[ index ] = running / total;
		}
		return hold;
	}
	/**
	 * The null checks let both completion and stop call this without double-releasing.
	 */
	private void releaseCamera() {
		if ( this.camera != null ) {
			this.camera.stopPreview();
			this.camera.release();
			this.camera = null;
		}
		if ( this.surfaceTexture != null ) {
			this.surfaceTexture.release();
			this.surfaceTexture = null;
		}
	}
	/**
	 * Removes pending Handler tasks so none of them run against the released camera. For the
	 * animator path, cancelling reaches the listener's onAnimationCancel, which releases the
	 * camera.
	 */
	public void stop() {
		if ( this.handler != null ) {
			this.handler.removeCallbacks( flashOffTask );
			this.handler.removeCallbacks( flashOnTask );
			this.handler.removeCallbacks( completeTask );
			releaseCamera();
		}
		if ( this.animator != null ) {
			this.animator.cancel();
			this.animator = null;
		}
	}

	public static String getTag() {
		return TAG;
	}
}

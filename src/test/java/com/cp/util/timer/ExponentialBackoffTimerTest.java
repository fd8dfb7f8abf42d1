/*
 * Checks the default backoff schedule: the intervals start at 30,000 and double on each call up to
 * 240,000. After four intervals, hasNext() is false and nextInterval() returns -1.
 */
package com.cp.util.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ExponentialBackoffTimerTest
{
	@Test
	public void theDefaultRetryWaitDoublesFourTimesThenStops()
	{
		final ExponentialBackoffTimer timer = new ExponentialBackoffTimer();

		assertEquals( 30_000L, timer.nextInterval() );
		assertEquals( 60_000L, timer.nextInterval() );
		assertEquals( 120_000L, timer.nextInterval() );
		assertEquals( 240_000L, timer.nextInterval() );
		assertFalse( timer.hasNext() );
		assertEquals( -1L, timer.nextInterval() );
	}
}

/*
 * Covers MathUtil edge cases: the next multiple strictly above a value, the maximum of
 * all-negative values, and triangle sides computed from angles in degrees.
 */
package com.cp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilTest
{
	@Test
	public void theNextMultipleIsAlwaysAboveTheValueEvenWhenItIsAMultiple()
	{
		assertEquals( 30, MathUtil.nextGreatestMultiple( 23, 10 ) );
		assertEquals( 30, MathUtil.nextGreatestMultiple( 20, 10 ) );
	}

	@Test
	public void theLargestOfOnlyNegativeNumbersIsFound()
	{
		assertEquals( -2f, MathUtil.max( -5f, -2f, -9f ), 0f );
		assertEquals( -2, MathUtil.max( -5, -2, -9 ) );
	}

	@Test
	public void triangleSidesTakeTheAngleInDegrees()
	{
		// cos 60° × 10 = 5 and sin 30° × 10 = 5, so the angles are taken in degrees, not radians.
		assertEquals( 5.0, MathUtil.calculateAdjacent( 60, 10 ), 1e-9 );
		assertEquals( 5.0, MathUtil.calculateOpposite( 30, 10 ), 1e-9 );
		// The missing side from 3 and hypotenuse 5 is √(25 − 9) = 4.
		assertEquals( 4.0, MathUtil.calculatePythagoreanSide( 3, 5 ), 1e-9 );
	}
}

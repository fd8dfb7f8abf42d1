package com.cp.util;

public class MathUtil
{
	/**
	 * A null array returns 0, but an empty one returns Integer.MIN_VALUE.
	 */
	public static int max(int... args)
	{
		if (args == null)
		{
			return 0;
		}
		int max = Integer.MIN_VALUE;

		for (int i : args)
		{
			if (i > max)
			{
				max = i;
			}
		}

		return max;
	}

	public static float max(float... args)
	{
		if (args == null)
		{
			return 0;
		}
		// This uses -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest positive float. NaN
		// arguments are never chosen. A null array returns 0, but an empty one returns
		// -Float.MAX_VALUE.
		float max = -Float.MAX_VALUE;

		for (float i : args)
		{
			if (i > max)
			{
				max = i;
			}
		}

		return max;
	}


	/**
	 * Function to calculate the next greatest multiple of 'number' that is greater then the 'greaterThanThis'
	 */
	public static int nextGreatestMultiple(int greaterThanThis, int number)
	{
		// The result is strictly greater. For example, (23, 10) gives 30 and (20, 10) also gives
		// 30. A number of 0 throws ArithmeticException.
		return ((greaterThanThis / number) + 1) * number;
	}


	/**
	 * Function to calculate the remaining side of a right angle triangle from one side and the hypotenuse
	 */
	public static double calculatePythagoreanSide(double adjacent, double opposite)
	{
		// The second argument is the hypotenuse. For example, (3, 5) gives 4. If the leg is longer
		// than the hypotenuse, the result is NaN.
		return Math.sqrt(opposite * opposite - adjacent * adjacent);
	}


	/**
	 * Function to calculate the adjacent leg of a right angle triangle
	 *
	 * @return adjacent
	 */
	public static double calculateAdjacent(double angle, double hypotenuse)
	{
		// The angle is in degrees.
		return hypotenuse * Math.cos(Math.toRadians(angle));
	}


	/**
	 * Function to calculate the opposite leg of a right angle triangle
	 *
	 * @return opposite
	 */
	public static double calculateOpposite(double angle, double hypotenuse)
	{
		return hypotenuse * Math.sin(Math.toRadians(angle));
	}


	/**
	 * Function to calculate the square distance between two points
	 *
	 * @return squareDistance
	 */
	public static double calculateSquareDistance(double point1X, double point1Y, double point2X, double point2Y)
	{
		final double deltaX = point1X - point2X;
		final double deltaY = point1Y - point2Y;
		// Squared distance avoids a sqrt, so compare it against squared thresholds.
		return deltaX * deltaX + deltaY * deltaY;
	}

}

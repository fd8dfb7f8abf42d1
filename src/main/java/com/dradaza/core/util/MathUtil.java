package com.dradaza.core.util;

/**
 * Math Utility Class
 */

public class MathUtil {
    /**
     * Gets greatest int from variable list.  If list is null, 0 is returned.
     *
     * @param is one or more int numbers
     * @return Greatest int among the numbers
     */
    public static int max(int... is) {
        if (is == null)
            return 0;

        // Empty varargs return Integer.MIN_VALUE, not the 0 that a null array returns.
        int max = Integer.MIN_VALUE;
        for (int i : is) {
            if (i > max)
                max = i;
        }

        return max;
    }

    /**
     * Gets greatest float from variable list.  If list is null, 0 is returned.
     *
     * @param fs one or more float numbers
     * @return Greatest float among the numbers
     */
    public static float max(float... fs) {
        if (fs == null)
            return 0;

        // Float.MIN_VALUE is the smallest positive float, so the lowest start is -Float.MAX_VALUE.
        // NaN entries never win the > test.
        float max = -Float.MAX_VALUE;
        for (float f : fs) {
            if (f > max)
                max = f;
        }

        return max;
    }

    public static double centralAngle(double a) {
        // Takes a haversine term in [0, 1] and returns radians; a rounding overshoot past 1 gives
        // NaN from asin.
        return 2 * Math.asin(Math.sqrt(a));
    }

    public static double haversine(double a) {
        return Math.sin(a * 0.5) * Math.sin(a * 0.5);
    }

    // Haversine term for two latitudes and a longitude difference, all in radians.
    public static double haversineDistance(double phi1, double phi2, double delta_lambda) {
        return haversine(phi1 - phi2)
                + haversine(delta_lambda) * Math.cos(phi1) * Math.cos(phi2);
    }

    public static double calculateAdjacent(double angle, double hypotenuse) {
        return Math.cos(Math.toRadians(angle)) * hypotenuse;
    }

    public static double calculateOpposite(double angle, double hypotenuse) {
        return Math.sin(Math.toRadians(angle)) * hypotenuse;
    }

    public static double calculatePythagoreanSide(double side1, double side2) {
        // side2 is the hypotenuse: (3, 5) gives 4; side1 larger than side2 gives NaN.
        return Math.sqrt(side2 * side2 - side1 * side1);
    }

    public static double calculateSquareDistance(double x1, double y1, double x2, double y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    /**
     * Determine next greatest number that is a multiple of a constant.
     *
     * @param a Number to determine which multiple to shift.
     * @param b Constant multiple to raise
     * @return Next greatest number for 'a', multiple of 'b'.
     */
    public static int nextGreatestMultiple(int a, int b) {
        // For positive a the result is always above a, even when a is already a multiple: (10, 5)
        // gives 15 and (7, 5) gives 10. A b of 0 throws ArithmeticException.
        return ((a / b) + 1) * b;
    }
}

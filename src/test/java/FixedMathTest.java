/*
 * Checks FixedMath's fixed-point sine, cosine, arctangent, two-argument arctangent, multiply and
 * divide against double results. A fixed value is turned into a double by dividing it by
 * FIXED_ONE.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedMathTest
{
    private static final int ONE = FixedMath.FIXED_ONE, PI = FixedMath.PI, PI_HALF = FixedMath.PI_HALF;

    // The tables have 64 steps a quarter turn
    private static void assertNear(double expected, int fixed)
    {
        // A tolerance of 0.03 is a little more than one table step in radians, since π/2 / 64 ≈
        // 0.025.
        assertEquals(expected, fixed / (double) ONE, 0.03);
    }

    @Test
    public void sinAndCosAtZeroAndQuarterTurns()
    {
        // Zero is exact, so no tolerance is used here.
        assertEquals(0, FixedMath.sin(0));
        assertNear(1, FixedMath.sin(PI_HALF));
        assertNear(-1, FixedMath.sin(-PI_HALF));
        assertNear(1, FixedMath.cos(0));
        assertNear(0, FixedMath.cos(PI_HALF));
    }

    @Test
    public void sinFoldsAnglesPastPi()
    {
        assertNear(-1, FixedMath.sin(PI + PI_HALF));
        // PI + PI_HALF / 2 is 225 degrees, where sine is −√0.5 ≈ −0.707.
        assertNear(-Math.sqrt(0.5), FixedMath.sin(PI + PI_HALF / 2));
    }

    @Test
    public void atanBelowAtAndAboveOne()
    {
        assertNear(Math.atan(0.5), FixedMath.atan(ONE / 2));
        // At one, the result must be exactly half of PI_HALF, which is 45 degrees, and the sign
        // must follow the argument.
        assertEquals(PI_HALF / 2, FixedMath.atan(ONE));
        assertEquals(-PI_HALF / 2, FixedMath.atan(-ONE));
        // Arguments above one are checked against the double result as well.
        assertNear(Math.atan(2), FixedMath.atan(2 * ONE));
    }

    @Test
    public void atan2InAllFourQuadrantsAndNearTheYAxis()
    {
        assertNear(Math.PI / 4, FixedMath.atan2(ONE, ONE));
        assertNear(3 * Math.PI / 4, FixedMath.atan2(ONE, -ONE));
        assertNear(-3 * Math.PI / 4, FixedMath.atan2(-ONE, -ONE));
        assertNear(-Math.PI / 4, FixedMath.atan2(-ONE, ONE));
        // An x of 2 is tiny beside a y of ONE, so the result must be exactly ±PI_HALF and not
        // merely near it.
        assertEquals(PI_HALF, FixedMath.atan2(ONE, 2));
        assertEquals(-PI_HALF, FixedMath.atan2(-ONE, -2));
    }

    @Test
    public void multiplyAndDivideFractions()
    {
        // In fixed point, 1/2 × 1/4 must give exactly 1/8 and 1/2 ÷ 1/4 must give exactly 2.
        assertEquals(ONE / 8, FixedMath.multiply(ONE / 2, ONE / 4));
        assertEquals(2 * ONE, FixedMath.divide(ONE / 2, ONE / 4));
    }
}

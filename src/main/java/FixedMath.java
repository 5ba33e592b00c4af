/**
 * Performs 16.16 fixed-point arithmetic and trigonometry, with FIXED_ONE (65536) as 1.0 and angles
 * in radians on the same scale. multiply and divide widen to long before rescaling by 16 bits. sin
 * folds any angle into a quarter turn and reads a 64-entry table, and cos calls sin with the angle
 * shifted by PI_HALF. atan2 takes atan of y/x from a second table and corrects the result by
 * quadrant, and all state is static.
 */
public class FixedMath {
	//math constants
    public static final int MAX_INT = Integer.MAX_VALUE;
    public static final int MIN_INT = Integer.MIN_VALUE;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    // angles in 16.16 fixed point
    public static int PI_HALF = 102944;
    public static int TWO_PI = 411775;
    public static int PI = 205887;
    // 1.0 in 16.16 fixed point
    public static int FIXED_ONE = 65536;

    // precalculated sine
    private static int[] sinT = { 
        0, 1608, 3215, 4821, 6423, 8022, 9616, 11204, 12785, 14359, 15923, 17479, 19024,
        20557, 22078, 23586, 25079, 26557, 28020, 29465, 30893, 32302, 33692, 35061, 36409,
        37736, 39039, 40319, 41575, 42806, 44011, 45189, 46340, 47464, 48558, 49624, 50660,
        51665, 52639, 53581, 54491, 55368, 56212, 57022, 57797, 58538, 59243, 59913, 60547,
        61144, 61705, 62228, 62714, 63162, 63571, 63943, 64276, 64571, 64826, 65043, 65220,
        65358, 65457, 65516,
    };
    
    //precalculated arctangent
    private static int[] aTangent = { 
        0, 1023, 2047, 3069, 4090, 5109, 6126, 7139, 8149, 9155, 10157, 11155, 12146,
        13133, 14113, 15087, 16054, 17015, 17967, 18912, 19849, 20778, 21698, 22610,
        23512, 24405, 25289, 26163, 27027, 27882, 28726, 29561, 30385, 31199, 32003,
        32796, 33579, 34352, 35114, 35866, 36608, 37339, 38060, 38771, 39471, 40161,
        40841, 41512, 42172, 42822, 43463, 44094, 44716, 45328, 45931, 46524, 47109,
        47684, 48251, 48809, 49358, 49899, 50431, 50955,
    };
    
    //sine table resolution
    private static int TABLE_SIZE = 64;
    /**
     * Table length in 16.16 form (64 << 16), so scaling a fraction of a quarter turn by it leaves
     * a table index in the high 16 bits.
     */
    private static int TABLE_SCALE = TABLE_SIZE << 16;
    
    // multiplication for fixed variables
    public static int multiply(int a, int b) {
        // The long product carries 32 fraction bits and the shift restores 16, e.g. 1.5 * 2.0 =
        // 98304 * 131072 >> 16 = 196608, i.e. 3.0.
        return (int) (((long) a * (long) b) >> 16);
    }

    // division for fixed variables
    public static int divide(int a, int b) {
            // Shifting the dividend left by 32 keeps fraction bits through the integer division,
            // e.g. divide(65536, 131072) = 2^48 / 2^17 >> 16 = 32768, i.e. 0.5.
            return (int) ((((long) a << 32) / (long) b) >> 16);
    }

    // sine
    public static int sin(int angle) {
         // be sure we have an angle between -pi and pi
        while (angle >= PI) angle -= TWO_PI;
        while (angle <= -PI) angle += TWO_PI;
        
         // fold into -pi/2..pi/2, since sin(pi - x) = sin(x)
        if (angle >= PI_HALF) angle = PI - angle;
        if (angle <= -PI_HALF) angle = -PI - angle;

        // table lookup
        if (angle < 0) {
            // Index is |angle| / PI_HALF * 64 in 16.16, e.g. angle 51472 gives 3294208 after
            // multiply, which divided by 102944 is 32.0, so entry 32.
            int index = divide(multiply(-angle, TABLE_SCALE), PI_HALF);
            return -sinT[index >> 16];
        } else {
            int index = divide(multiply(angle, TABLE_SCALE), PI_HALF);
            return sinT[index >> 16];
        }
    }

     public static int cos(int angle) {
        return sin(PI_HALF - angle);
    }

     public static int atan(int r) {
        int a = 0;
        boolean is_neg = false;
        try{
                if (r < 0) {
                        is_neg = true;
                        r = -r;
                }
        
                if (r <= FIXED_ONE) {
                        int index;
                        // r * 64 reaches 64 only when r is exactly 1.0, one past the last entry,
                        // so that case returns PI_HALF / 2 directly.
                        if ((index = multiply(r, TABLE_SCALE)) >> 16 == TABLE_SIZE) {
                                a = PI_HALF / 2;
                        } else
                                a = aTangent[index >> 16];
                } else {
                        // Above 1.0 uses atan(r) = PI_HALF - atan(1/r), e.g. r = 2.0 gives 1/r =
                        // 32768 and index 32.
                        int inverse = multiply(divide(FIXED_ONE, r), TABLE_SCALE);
                        a = PI_HALF - aTangent[inverse >> 16];
                }
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
		if (is_neg) return -a;
		return a;
    }

    public static int atan2( int y, int x ) {
        // Avoids dividing by an x below 3 raw units and returns the vertical direction instead; a
        // y of zero or less gives -PI_HALF.
        if (((x < 0) ? -x : x) < 3)
            return ((y > 0) ? 1 : -1) * PI_HALF;
        int arctan = atan(divide(y, x));
        if (y > 0) {
            if (x > 0)
                return arctan; // 1st quadrant
            else
                return PI + arctan; // 2nd quadrant
        } else if (x > 0) //y <= 0
            return arctan; // 4th quadrant
        else // y <= 0, x <= 0
            return arctan - PI; // 3rd quadrant
    }
}

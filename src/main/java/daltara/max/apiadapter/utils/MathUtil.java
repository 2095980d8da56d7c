package daltara.max.apiadapter.utils;

public class MathUtil {

    /** True when a and b are in ascending order (a <= b). */
    public static boolean isSortedAscending(float a, float b) {
        return a <= b;
    }
}

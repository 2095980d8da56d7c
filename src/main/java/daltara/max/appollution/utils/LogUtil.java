package daltara.max.appollution.utils;

/**
 * Logs with the calling class and method as the tag, so callers pass only the message. Hands on
 * to the data layer's LogUtil, which skips the frames of every LogUtil.
 */
public class LogUtil {

    public static void e(String msg) {
        daltara.max.apiadapter.utils.LogUtil.e(msg);
    }

    public static void d(String msg) {
        daltara.max.apiadapter.utils.LogUtil.d(msg);
    }

    public static void i(String msg) {
        daltara.max.apiadapter.utils.LogUtil.i(msg);
    }

    public static void v(String msg) {
        daltara.max.apiadapter.utils.LogUtil.v(msg);
    }
}

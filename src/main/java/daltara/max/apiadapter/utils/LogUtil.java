package daltara.max.apiadapter.utils;

import android.util.Log;

/**
 * Logs under the caller's class and method ("SplashScreenActivity.onCreate"), so callers may log
 * "" just to mark where they are. Frames of any class named LogUtil are skipped, so another
 * LogUtil may hand on to this one.
 */
public class LogUtil {

    public static void e(String message) {
        Log.e(callerTag(), message);
    }

    public static void d(String message) {
        Log.d(callerTag(), message);
    }

    public static void i(String message) {
        Log.i(callerTag(), message);
    }

    public static void v(String message) {
        Log.v(callerTag(), message);
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String simpleName = beforeDollar(element.getClassName().substring(element.getClassName().lastIndexOf('.') + 1));
            if (!simpleName.equals("LogUtil")) {
                return simpleName + "." + beforeDollar(element.getMethodName());
            }
        }
        return "LogUtil";
    }

    /** Drops what the compiler adds for inner classes and lambdas: "Splash$1" -> "Splash". */
    private static String beforeDollar(String name) {
        int dollar = name.indexOf('$');
        return dollar > 0 ? name.substring(0, dollar) : name;
    }
}

/*
 * Four or more characters pass: "abcd" passes, "abc" fails.
 */
package daltara.max.appollution.utils;

public class Validations {

    public static boolean isPasswordValid(String password) {
        return password.length() >= 4;
    }
}

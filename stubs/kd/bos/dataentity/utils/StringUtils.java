/*
 * Stand-in for the host platform's API: the null-safe string checks that the plug-ins call.
 */
package kd.bos.dataentity.utils;

public class StringUtils {

    public static boolean equals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }
}

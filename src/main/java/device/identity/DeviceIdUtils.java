/*
 * Builds random strings of a requested length from either the 52 ASCII letters or the ten digits,
 * both through one helper that draws every character independently from a single shared
 * SecureRandom.
 */
package device.identity;

import java.security.SecureRandom;
import java.util.Random;

public class DeviceIdUtils {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMBERS = "0123456789";
    private static final Random RANDOM = new SecureRandom();

    /**
     * n 個隨機字母
     */
    public static String letterCreator(int n) {
        return randomOf(LETTERS, n);
    }

    /**
     * n 個隨機數字
     */
    public static String numberCreator(int n) {
        return randomOf(NUMBERS, n);
    }

    private static String randomOf(String chars, int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            // Each index is uniform over [0, length), so chars "abc" with n = 2 could give "ca"; n
            // = 0 returns "", and a negative n throws NegativeArraySizeException from the
            // StringBuilder capacity.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}

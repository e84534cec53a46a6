/*
 * Turns a byte array into lowercase hex with two digits per byte, so the result is always twice as
 * long as the input.
 */
package device.identity;

public class HexUtil {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 把字節數組轉成小寫十六進制字符串，每個字節兩位
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask drops the sign bits a negative byte gets from the shift: (byte) 0xa0 is
            // -96, >> 4 gives -6, & 0x0f gives 10, so "a0".
            sb.append(HEX_DIGITS[(b >> 4) & 0x0f]).append(HEX_DIGITS[b & 0x0f]);
        }
        return sb.toString();
    }
}

/*
 * Tests the hex formatting of byte arrays and the shape and randomness of guest account strings.
 */
package device.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

public class IdentityTest {

    @Test
    public void hexIsLowerCaseWithTwoDigitsAByte() throws Exception {
        // Covers a zero byte kept as "00", a small value padded to "0f", and bytes with the high
        // bit set.
        assertEquals("000fa0ff", HexUtil.bytesToHexString(new byte[] {0, 0x0f, (byte) 0xa0, (byte) 0xff}));
        // A known MD5 digest checks that 16 digest bytes become 32 hex characters in order.
        assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69",
                HexUtil.bytesToHexString(MessageDigest.getInstance("MD5").digest("secret".getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void guestAccountsAreRandomLettersThenDigits() {
        String account = DeviceIdUtils.letterCreator(5) + DeviceIdUtils.numberCreator(5);
        assertTrue(account, account.matches("[a-zA-Z]{5}[0-9]{5}"));
        // Two draws of 12 letters from 52 match with probability 52^-12, so equal results almost
        // surely mean no randomness.
        assertNotEquals(DeviceIdUtils.letterCreator(12), DeviceIdUtils.letterCreator(12));
    }
}

/*
 * Checks Md5Util.md5 against the JDK's MessageDigest for texts of several lengths. It also checks
 * one fixed digest of "abc", which pins down the lowercase hex format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The password hash sent in the Basic auth header must be MD5's, whatever the length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Md5UtilTest {

    private static String reference(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            // %02x gives two lowercase hex digits per byte, with a zero in front when needed; a
            // negative byte prints as unsigned, so -1 gives ff.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void digestIsMd5AcrossBlockBoundaries() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
        // 55, 56 and 64 bytes fall on the padding edges; 100 spans two blocks.
        for (int length : new int[]{1, 55, 56, 63, 64, 100}) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < length; i++) {
                // The text cycles through a to z, so a length of 100 runs through the alphabet
                // three times, then a to v.
                text.append((char) ('a' + i % 26));
            }
            assertEquals(reference(text.toString()), Md5Util.md5(text.toString()));
        }
    }
}

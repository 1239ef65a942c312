/*
 * Computes the MD5 hash of a string and returns it as 32 lowercase hex characters, or "" for null
 * or empty input. digest pads the bytes, processes each 64-byte block in four rounds of 16 steps,
 * and writes the four state words little-endian. toHex then formats them.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

@SuppressWarnings("unused")
public final class Md5Util {
    /**
     * Rotation amounts, four per round. A step picks one with index round*4 + step%4.
     */
    private static final int[] SHIFTS = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };

    private static final int[] SINE_TABLE = new int[64];

    static {
        // Each constant is floor(|sin(i+1)| × 2^32). The long-to-int cast keeps the low 32 bits,
        // which can make it negative.
        for (int i = 0; i < 64; i++) {
            SINE_TABLE[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * (1L << 32));
        }
    }

    // ========================================================================================
    // Methods

    private static byte[] digest(byte[] message) {
        // Standard MD5 initial state words.
        int a = 0x67452301;
        int b = 0xEFCDAB89;
        int c = 0x98BADCFE;
        int d = 0x10325476;

        final int len = message.length;
        // Rounds up to a multiple of 64 with room for the 0x80 byte and the 8-byte length. E.g.
        // len 3 gives ((11>>>6)+1)*64 = 64, and len 56 gives ((64>>>6)+1)*64 = 128.
        final int paddedMessageLength = (((len + 8) >>> 6) + 1) * 64;

        final byte[] local = new byte[paddedMessageLength - len];

        local[0] = (byte) 0x80; // padding

        // The bit length goes into the last 8 padding bytes, least significant byte first.
        long lengthInBits = (long) len << 3;
        for (int i = 0; i < 8; i++) {
            local[local.length - 8 + i] = (byte) lengthInBits;
            lengthInBits >>>= 8;
        }

        final int[] m = new int[16];

        // ~ main loop
        for (int i = 0; i < paddedMessageLength / 64; i++) {
            for (int j = 0, k = i * 64; j < 64; j++, k++) {
                byte value = (k < len) ? message[k] : local[k - len];
                // Each byte enters the top of its word while the earlier bytes shift down. After 4
                // bytes, each word holds them little-endian.
                m[j >>> 2] = (value << 24) | (m[j >>> 2] >>> 8);
            }

            // initialize this round
            int aa = a, bb = b, cc = c, dd = d;

            // ~ inner loop (4 * 16)
            for (int o = 0; o < 64; o++) {
                int ff, g;

                // The round number is o/16. g chooses the message word, e.g. o = 17 in round 1
                // gives (85 + 1) & 15 = 6.
                switch (o >>> 4) {
                    case 0:
                        ff = (b & c) | ((~b) & d);
                        g = o;
                        break;
                    case 1:
                        ff = (d & b) | ((~d) & c);
                        g = (5 * o + 1) & 0xF;
                        break;
                    case 2:
                        ff = b ^ c ^ d;
                        g = (3 * o + 5) & 0xF;
                        break;
                    case 3:
                        ff = c ^ (b | (~d));
                        g = (7 * o) & 0xF;
                        break;
                    default:
                        ff = 0; g = o;
                }

                int temp = d;
                d = c;
                c = b;
                // The state rotates: the old d goes to a, and the new b is built from a, the round
                // function, the word, the constant and the rotation.
                b = b + Integer.rotateLeft(a + ff + m[g] + SINE_TABLE[o], SHIFTS[(o >>> 4) << 2 | (o & 3)]);
                a = temp;
            }

            // Adds the block's starting values back, so each block builds on the previous one.
            a += aa;
            b += bb;
            c += cc;
            d += dd;
        }

        final byte[] result = new byte[16];

        int index = 0;
        // Writes a, b, c and d as 16 bytes, each word least significant byte first.
        for (final int abcd : new int[]
                { a, b, c, d }) {
            int tmp = abcd;
            for (int i = 0; i < 4; i++) {
                result[index++] = (byte) tmp;
                tmp >>>= 8;
            }
        }

        return result;
    }

    private static String toHex(final byte[] digest2) {
        final StringBuilder builder = new StringBuilder();
        for(int i = 0; i < digest2.length; i++)
            builder.append(String.format("%02x", 0xff & digest2[i]));
        return builder.toString();
    }

    public static String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        // getBytes uses the platform default charset, so non-ASCII input hashes according to that
        // charset.
        final byte[] digest = digest(string.getBytes());
        return toHex(digest).toLowerCase(Locale.getDefault());
    }
}

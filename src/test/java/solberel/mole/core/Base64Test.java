/*
 * Checks the project's Base64 against fixed vectors and against the JDK's MIME encoder. It also
 * checks that the decoder skips whitespace and rejects malformed input with
 * IllegalArgumentException.
 */
package solberel.mole.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import solberel.mole.AppTest;

/** Job 19: Base64 encode with CRLF line breaks and padding, decode with whitespace and checks. */
public class Base64Test extends AppTest {

    @Test
    public void encodesWithPaddingAndLineBreaksAndDecodesBack() {
        assertEquals("TWFu", Base64.encode("Man".getBytes()));
        assertEquals("TWE=", Base64.encode("Ma".getBytes()));
        assertEquals("TQ==", Base64.encode("M".getBytes()));
        // 57 bytes make 19 groups of 4 characters, 76 in all, and the CRLF after them brings the
        // length to 78.
        String line = Base64.encode(new byte[57]);
        assertEquals(78, line.length());
        assertEquals("\r\n", line.substring(76));

        byte[] all = new byte[256];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) i;
        }
        String encoded = Base64.encode(all);
        // 256 bytes end in a partial line, so this compares the line breaks placed after each full
        // 76-character line.
        assertEquals(java.util.Base64.getMimeEncoder().encodeToString(all), encoded);
        assertArrayEquals(all, Base64.decode(encoded));
        assertArrayEquals("Ma".getBytes(), Base64.decode(" T W\nE\t= "));
        assertArrayEquals("M".getBytes(), Base64.decode("TQ=="));
    }

    @Test
    public void decodeRejectsBadPaddingIllegalCharactersAndTruncatedGroups() {
        // Covers data after a pad, a three-character group, too many pads, a leading pad, an
        // illegal character, and lengths of 3 and 5 that are not multiples of four.
        for (String bad : new String[]{"TQ=x", "TQ=", "T===", "=AAA", "TW*u", "TWF", "TWFuT"}) {
            try {
                Base64.decode(bad);
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // rejected
            }
        }
    }
}

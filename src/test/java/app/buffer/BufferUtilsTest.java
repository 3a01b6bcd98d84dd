package app.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import b7.f_2;
import b7.n_2;
import b7.q_2;
import b7.s_2;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class BufferUtilsTest {

    /** A buffer whose segments hold the given parts, linked in a ring. */
    private static f_2 buffer(String... parts) {
        f_2 buffer = new f_2();
        q_2 tail = null;
        for (String part : parts) {
            byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
            q_2 segment = new q_2(bytes, 0, bytes.length);
            if (tail == null) {
                buffer.a = segment;
            } else {
                tail.f = segment;
            }
            tail = segment;
        }
        tail.f = buffer.a;
        return buffer;
    }

    @Test
    public void readUtf8LineDropsTheTerminatorAcrossSegments() {
        f_2 buffer = buffer("ab\r", "\ncd", "\nef");
        assertEquals("ab", BufferUtils.readUtf8Line(buffer, 3));
        assertEquals("cd", BufferUtils.readUtf8Line(buffer, 2));
        assertEquals('e', buffer.b(0));
        assertEquals("", BufferUtils.readUtf8Line(buffer("\n"), 0));
        assertThrows(IndexOutOfBoundsException.class, () -> BufferUtils.readUtf8Line(buffer("ab"), 2));
    }

    // options 0 "ab", 1 "abcd", 2 "b", in the trie format select's comment gives
    private static final n_2 OPTIONS = new n_2(new int[] {
        2, -1, 'a', 'b', -6, 2,
        -1, -1, 'b', -10,
        -2, 0, 'c', 'd', 1,
    });

    @Test
    public void selectPicksTheMatchingOption() {
        assertEquals(1, BufferUtils.select(buffer("ab", "cdx"), OPTIONS, false));
        assertEquals(2, BufferUtils.select(buffer("bz"), OPTIONS, false));
        assertEquals(0, BufferUtils.select(buffer("abx"), OPTIONS, false));
        assertEquals(-1, BufferUtils.select(buffer("x"), OPTIONS, false));
        assertEquals(0, BufferUtils.select(buffer("a", "bc"), OPTIONS, false));
        assertEquals(-2, BufferUtils.select(buffer("a", "bc"), OPTIONS, true));
        assertEquals(-2, BufferUtils.select(new f_2(), OPTIONS, true));
    }

    @Test
    public void hexHelpers() {
        s_2 byteString = new s_2(new byte[3][], new int[] {3, 7, 10});
        assertEquals(1, HexUtils.findSegmentIndex(byteString, 6));
        assertEquals(1, HexUtils.findSegmentIndex(byteString, 5));
        assertEquals(2, HexUtils.findSegmentIndex(byteString, 7));
        assertEquals(10, HexUtils.hexDigitValue('a'));
        assertEquals(15, HexUtils.hexDigitValue('F'));
        assertEquals(9, HexUtils.hexDigitValue('9'));
        assertThrows(IllegalArgumentException.class, () -> HexUtils.hexDigitValue('g'));
        assertArrayEquals("0123456789abcdef".toCharArray(), HexUtils.HEX_DIGIT_CHARS);
        assertArrayEquals("0123456789abcdef".getBytes(StandardCharsets.UTF_8), BufferUtils.HEX_DIGIT_BYTES);
    }
}

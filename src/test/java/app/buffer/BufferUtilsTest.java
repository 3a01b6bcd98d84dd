/*
 * Checks the buffer line reader, option selection and hex helpers against okio buffers built by
 * hand with one segment per string. Building them this way lets each case put a line terminator or
 * an option prefix exactly on a segment boundary. The buffer helper links the segments into okio's
 * circular list and sets the size itself, so every test starts from a known segment layout.
 */
package app.buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Segment;
import okio.SegmentedByteString;

import org.junit.Test;

public class BufferUtilsTest {

    /** A buffer with one segment for each of the given parts. */
    private static Buffer buffer(String... parts) {
        Buffer buffer = new Buffer();
        for (String part : parts) {
            byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
            // Each segment spans the whole UTF-8 array of one part, from 0 to its length; the last
            // two flags mark it shared and not owned by this buffer.
            Segment segment = new Segment(bytes, 0, bytes.length, true, false);
            // The first segment points to itself both ways, forming the one-element circular list
            // kept at head; later parts are pushed after the current tail, head.prev.
            if (buffer.head == null) {
                segment.next = segment;
                segment.prev = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            // Segments are linked directly, outside the writes that normally keep the size, so the
            // size is raised by each part's byte count here; without it the buffer would read as
            // empty.
            buffer.setSize$okio(buffer.size() + bytes.length);
        }
        return buffer;
    }

    @Test
    public void readUtf8LineDropsTheTerminatorAcrossSegments() throws EOFException {
        // The second argument is the position of the LF: 3 in "ab\r\n", so the CR that sits in
        // another segment is dropped too; then 2 in "cd\n" gives "cd", leaving 'e' at the front.
        Buffer buffer = buffer("ab\r", "\ncd", "\nef");
        assertEquals("ab", BufferUtils.readUtf8Line(buffer, 3));
        assertEquals("cd", BufferUtils.readUtf8Line(buffer, 2));
        assertEquals('e', buffer.getByte(0));
        // A lone LF at 0 gives an empty line, while position 2 in "ab" is past the last byte and
        // throws EOFException.
        assertEquals("", BufferUtils.readUtf8Line(buffer("\n"), 0));
        assertThrows(EOFException.class, () -> BufferUtils.readUtf8Line(buffer("ab"), 2));
    }

    /**
     * The options overlap: "ab" is a prefix of "abcd", so select has to prefer the longer full
     * match, and "b" starts with a different byte.
     */
    private static final Options OPTIONS = Options.of(
            ByteString.encodeUtf8("abcd"), ByteString.encodeUtf8("ab"), ByteString.encodeUtf8("b"));

    @Test
    public void selectPicksTheMatchingOption() {
        // "abcd" matches across the segment boundary for 0; "bz" gives 2, "abx" only completes
        // "ab" so 1, and "x" matches nothing so -1.
        assertEquals(0, BufferUtils.select(buffer("ab", "cdx"), OPTIONS, false));
        assertEquals(2, BufferUtils.select(buffer("bz"), OPTIONS, false));
        assertEquals(1, BufferUtils.select(buffer("abx"), OPTIONS, false));
        assertEquals(-1, BufferUtils.select(buffer("x"), OPTIONS, false));
        // "abc" ends inside "abcd": with false select settles for "ab" (1), with true it answers
        // -2, as it does for an empty buffer.
        assertEquals(1, BufferUtils.select(buffer("a", "bc"), OPTIONS, false));
        assertEquals(-2, BufferUtils.select(buffer("a", "bc"), OPTIONS, true));
        assertEquals(-2, BufferUtils.select(new Buffer(), OPTIONS, true));
    }

    @Test
    public void hexHelpers() {
        // A snapshot of this three-segment buffer is a SegmentedByteString whose segments end at
        // 3, 7 and 10; bytes 5 and 6 lie in segment 1, and byte 7, the 'h' of "hij", starts
        // segment 2.
        SegmentedByteString byteString = (SegmentedByteString) buffer("abc", "defg", "hij").snapshot();
        assertEquals(1, HexUtils.findSegmentIndex(byteString, 6));
        assertEquals(1, HexUtils.findSegmentIndex(byteString, 5));
        assertEquals(2, HexUtils.findSegmentIndex(byteString, 7));
        // Hex letters count in either case; 'g' is out of range and throws
        // IllegalArgumentException.
        assertEquals(10, HexUtils.hexDigitValue('a'));
        assertEquals(15, HexUtils.hexDigitValue('F'));
        assertEquals(9, HexUtils.hexDigitValue('9'));
        assertThrows(IllegalArgumentException.class, () -> HexUtils.hexDigitValue('g'));
        // Both digit tables are lowercase and hold the same sixteen characters, one as chars and
        // one as UTF-8 bytes.
        assertArrayEquals("0123456789abcdef".toCharArray(), HexUtils.HEX_DIGIT_CHARS);
        assertArrayEquals("0123456789abcdef".getBytes(StandardCharsets.UTF_8), BufferUtils.HEX_DIGIT_BYTES);
    }
}

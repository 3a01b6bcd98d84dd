/*
 * Reads from an okio Buffer in two separate ways. readUtf8Line consumes one line whose newline
 * offset the caller has already found. select matches the buffer's leading bytes against an
 * Options trie without consuming anything and returns which option matched. It walks the buffer's
 * circular list of segments from head and stops when it wraps back to head.
 */
package app.buffer;

import java.io.EOFException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okio.Buffer;
import okio.Options;
import okio.Segment;

public abstract class BufferUtils {
    /**
     * Lowercase hex digits encoded as UTF-8, indexed by nibble value 0 to 15.
     */
    public static final byte[] HEX_DIGIT_BYTES;

    static {
        // Each ASCII digit encodes to one UTF-8 byte, so index i holds the digit for nibble i; for
        // example, 10 gives 'a'.
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGIT_BYTES = bytes;
    }

    /**
     * newline is the offset of a '\n' byte from the start of the buffer. For "ab\r\n" with newline
     * 3, the byte at 2 is '\r', so two bytes "ab" are read and two skipped. For "ab\n" with
     * newline 2, two bytes are read and one skipped.
     */
    public static final String readUtf8Line(Buffer buffer, long newline) throws EOFException {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // The guard keeps getByte from reading offset -1 on an empty line; newline 0 reads an
        // empty string and skips the single newline byte.
        if (newline > 0) {
            long beforeNewline = newline - 1;
            // a '\r' before the newline is dropped together with it
            if (buffer.getByte(beforeNewline) == 13) {
                String line = buffer.readString(beforeNewline, Charsets.UTF_8);
                buffer.skip(2L);
                return line;
            }
        }
        String line = buffer.readString(newline, Charsets.UTF_8);
        buffer.skip(1L);
        return line;
    }

    /**
     * Walks the options' trie. Each node holds a step count, then a prefix index or -1. A
     * negative count means that many bytes must match in order, followed by one next step. A
     * non-negative count means that many candidate bytes, followed by as many next steps. Returns
     * the matched index, -1 on no match, or -2 when input ends mid-match and selectTruncated is
     * set.
     */
    public static final int select(Buffer buffer, Options options, boolean selectTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        Segment head = buffer.head;
        if (head == null) {
            // An empty buffer has nothing to match, so it counts as truncated input when that is
            // requested and as no match otherwise.
            return selectTruncated ? -2 : -1;
        }
        byte[] data = head.data;
        int pos = head.pos;
        int limit = head.limit;
        int trieOffset = 0;
        Segment segment = head;
        // Index of the longest option fully matched so far, returned when a later byte fails, so a
        // shorter option wins over a partial longer one.
        int prefixIndex = -1;

        scan:
        while (true) {
            int prefixSlot = trieOffset + 1;
            int[] trie = options.getTrie$okio();
            int scanOrSelect = trie[trieOffset];
            int triePos = prefixSlot + 1;
            int possiblePrefixIndex = trie[prefixSlot];
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            if (scanOrSelect < 0) {
                // scan: every byte must match the trie in sequence
                int trieLimit = (-1 * scanOrSelect) + triePos;
                while (true) {
                    int bytePos = pos + 1;
                    int byteValue = data[pos] & 255;
                    int nextTriePos = triePos + 1;
                    if (byteValue != options.getTrie$okio()[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    // At the end of a segment the read moves to the next one; arriving back at
                    // head means the data has run out.
                    if (bytePos == limit) {
                        Intrinsics.checkNotNull(segment);
                        Segment next = segment.next;
                        Intrinsics.checkNotNull(next);
                        segment = next;
                        data = next.data;
                        bytePos = next.pos;
                        limit = next.limit;
                        if (next == head) {
                            segment = null;
                            // The data ended before all scan bytes matched, so the walk ends as a
                            // truncated match.
                            if (!scanComplete) {
                                break scan;
                            }
                        }
                    }
                    pos = bytePos;
                    if (scanComplete) {
                        nextStep = options.getTrie$okio()[nextTriePos];
                        nextPos = bytePos;
                        break;
                    }
                    triePos = nextTriePos;
                }
            } else {
                // select: pick one of several possible next bytes
                int bytePos = pos + 1;
                int byteValue = data[pos] & 255;
                // Example: a count of 2 at offset 0 puts candidates at trie[2] and trie[3] and
                // their next steps at trie[4] and trie[5], each count slots after its candidate.
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos != selectLimit) {
                        if (byteValue == options.getTrie$okio()[triePos]) {
                            nextStep = options.getTrie$okio()[triePos + scanOrSelect];
                            nextPos = bytePos;
                            if (bytePos == limit) {
                                segment = segment.next;
                                Intrinsics.checkNotNull(segment);
                                nextPos = segment.pos;
                                limit = segment.limit;
                                data = segment.data;
                                if (segment == head) {
                                    segment = null;
                                }
                            }
                            break;
                        } else {
                            triePos++;
                        }
                    } else {
                        return prefixIndex;
                    }
                }
            }
            // A non-negative step is a final option index; a negative one is the negated offset of
            // the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            trieOffset = -nextStep;
            pos = nextPos;
        }
        // Running out of input returns -2 when requested, even if a prefix index was already
        // recorded.
        if (selectTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}

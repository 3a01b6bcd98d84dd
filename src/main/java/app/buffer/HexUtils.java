package app.buffer;

import kotlin.jvm.internal.Intrinsics;

import okio.SegmentedByteString;

public abstract class HexUtils {
    public static final char[] HEX_DIGIT_CHARS;

    static {
        char[] digits = new char[16];
        for (int i = 0; i < 16; i++) {
            // 0 to 9 map to '0' to '9' (48 is '0'), and 10 to 15 map to 'a' to 'f'; for example,
            // 11 gives 'b'.
            char digit = (char) (i < 10 ? i + 48 : (i + 97) - 10);
            digits[i] = digit;
        }
        HEX_DIGIT_CHARS = digits;
    }

    /**
     * Binary search for pos + 1 in the directory's first entries, one per segment. Both outcomes
     * give the index of the first entry that is at least pos + 1. Example: with the entries
     * [3, 7, 10], pos 6 finds 7 at 1, and pos 5 also gives 1.
     */
    public static final int findSegmentIndex(SegmentedByteString byteString, int pos) {
        Intrinsics.checkNotNullParameter(byteString, "<this>");
        int target = pos + 1;
        int length = byteString.getSegments$okio().length;
        int[] directory = byteString.getDirectory$okio();
        Intrinsics.checkNotNullParameter(directory, "<this>");
        int high = length - 1;
        int low = 0;
        while (true) {
            if (low <= high) {
                int mid = (low + high) >>> 1;
                int midValue = directory[mid];
                if (midValue < target) {
                    low = mid + 1;
                } else if (midValue > target) {
                    high = mid - 1;
                } else {
                    return mid < 0 ? ~mid : mid;
                }
            } else {
                // not found: convert the insertion point back to an index
                int insertion = -low - 1;
                return insertion < 0 ? ~insertion : insertion;
            }
        }
    }

    /**
     * Accepts both letter cases; ':' follows '9' and 'g' follows 'f', so the ranges are exclusive.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c < ':') {
            return c - '0';
        }
        if ('a' <= c && c < 'g') {
            return (c - 'a') + 10;
        }
        if ('A' <= c && c < 'G') {
            return (c - 'A') + 10;
        }
        throw new IllegalArgumentException("Unexpected hex digit: " + c);
    }
}

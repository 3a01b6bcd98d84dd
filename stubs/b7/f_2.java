/*
 * Stand-in for a segmented byte buffer: a is the head of its ring of segments (null when empty).
 * Reads consume from the head; reading past the end throws IndexOutOfBoundsException.
 */
package b7;

import java.nio.charset.Charset;

public class f_2 {

    public q_2 a;

    /** The byte at index, without consuming it. */
    public byte b(long index) {
        long offset = index;
        q_2 segment = a;
        while (segment != null && offset >= 0) {
            int count = segment.c - segment.b;
            if (offset < count) {
                return segment.a[segment.b + (int) offset];
            }
            offset -= count;
            segment = segment.f == a ? null : segment.f;
        }
        throw new IndexOutOfBoundsException("No byte at index " + index);
    }

    /** Reads and consumes count bytes as text. */
    public String q(long count, Charset charset) {
        byte[] bytes = new byte[(int) count];
        consume(count, bytes);
        return new String(bytes, charset);
    }

    /** Skips count bytes. */
    public void r(long count) {
        consume(count, null);
    }

    private void consume(long count, byte[] into) {
        long size = 0;
        for (q_2 segment = a; segment != null; segment = segment.f == a ? null : segment.f) {
            size += segment.c - segment.b;
        }
        if (count < 0 || count > size) {
            throw new IndexOutOfBoundsException("size=" + size + " byteCount=" + count);
        }
        int done = 0;
        while (done < count) {
            q_2 head = a;
            int n = (int) Math.min(count - done, head.c - head.b);
            if (into != null) {
                System.arraycopy(head.a, head.b, into, done, n);
            }
            done += n;
            head.b += n;
            if (head.b == head.c) {
                unlinkHead();
            }
        }
    }

    private void unlinkHead() {
        q_2 head = a;
        if (head.f == head) {
            a = null;
            return;
        }
        q_2 tail = head;
        while (tail.f != head) {
            tail = tail.f;
        }
        tail.f = head.f;
        a = head.f;
        head.f = null;
    }
}

/*
 * Stand-in for a byte buffer segment: bytes a readable from pos b up to limit c; f is the next
 * segment, and the segments of a buffer make a ring.
 */
package b7;

public final class q_2 {

    public final byte[] a;
    public int b;
    public int c;
    public q_2 f;

    public q_2(byte[] data, int pos, int limit) {
        this.a = data;
        this.b = pos;
        this.c = limit;
    }
}

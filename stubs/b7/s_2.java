/*
 * Stand-in for a segmented byte string: e holds its segments, f its directory (the cumulative
 * end offset of each segment).
 */
package b7;

public final class s_2 {

    public final byte[][] e;
    public final int[] f;

    public s_2(byte[][] segments, int[] directory) {
        this.e = segments;
        this.f = directory;
    }
}

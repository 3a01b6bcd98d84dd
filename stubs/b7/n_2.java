/*
 * Stand-in for a byte buffer's select options: b is the trie that BufferUtils.select walks.
 */
package b7;

public final class n_2 {

    public final int[] b;

    public n_2(int[] trie) {
        this.b = trie;
    }
}

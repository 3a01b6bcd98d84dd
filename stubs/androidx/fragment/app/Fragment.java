/*
 * Stand-in for AndroidX's Fragment: only its type is used here.
 */
package androidx.fragment.app;

public class Fragment {
}

/*
 * Stand-in for Google Play services' task failure listener.
 */
package Y1;

public interface FailureListener {
    void onFailure(Exception exception);
}

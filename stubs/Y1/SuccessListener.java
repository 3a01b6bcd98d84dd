/*
 * Stand-in for Google Play services' task success listener.
 */
package Y1;

public interface SuccessListener {
    void onSuccess(Object result);
}

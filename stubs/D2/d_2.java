/*
 * Stand-in for Play Integrity's manager. As on a device without Play services, each token request
 * fails with "Integrity API is not available"; only a test's own call to answerForTest makes it
 * give a token. The last request is kept so a test can read it.
 */
package D2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class d_2 {

    private static String testToken;
    public static j lastRequest;

    public static void answerForTest(String token) {
        testToken = token;
    }

    /** Asks for an integrity token; the task gives the token as a String. */
    public Task<String> a(j request) {
        lastRequest = request;
        if (testToken == null) {
            return Tasks.forException(new IllegalStateException("Integrity API is not available"));
        }
        return Tasks.forResult(testToken);
    }
}

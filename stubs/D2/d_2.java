/*
 * Stand-in for Play Integrity's manager. As on a device without Play services, each token request
 * fails with "Integrity API is not available"; only a test's own call to answerForTest makes it
 * give a token. The last request is kept so a test can read it.
 */
package D2;

import Y1.n_2;

public final class d_2 {

    private static String testToken;
    public static j lastRequest;

    public static void answerForTest(String token) {
        testToken = token;
    }

    /** Asks for an integrity token; the task gives the token as a String. */
    public n_2 a(j request) {
        lastRequest = request;
        n_2 task = new n_2();
        if (testToken == null) {
            task.setException(new IllegalStateException("Integrity API is not available"));
        } else {
            task.setResult(testToken);
        }
        return task;
    }
}

/*
 * Adapts a task's success and failure listeners to an IntegrityCallback. A token goes to onToken,
 * and a failure passes only the exception's message, which can be null, to onError.
 */
package guard;

import callbacks.IntegrityCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Both listeners of the integrity token task: a token resolves the call, a failure rejects it.
 */
public class IntegrityTokenListener implements OnSuccessListener<String>, OnFailureListener {

    private final IntegrityCallback callback;

    public IntegrityTokenListener(IntegrityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String token) {
        callback.onToken(token);
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onError(exception.getMessage());
    }
}

package guard;

import Y1.FailureListener;
import Y1.SuccessListener;

import callbacks.IntegrityCallback;

/**
 * Both listeners of the integrity token task: a token resolves the call, a failure rejects it.
 */
public class IntegrityTokenListener implements SuccessListener, FailureListener {

    private final IntegrityCallback callback;

    public IntegrityTokenListener(IntegrityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object token) {
        callback.onToken((String) token);
    }

    @Override
    public void onFailure(Exception exception) {
        callback.onError(exception.getMessage());
    }
}

/*
 * Stand-in for Google Play services' task executors: {@link #a} runs on the main looper.
 */
package Y1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class i implements Executor {

    public static final i a = new i();

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

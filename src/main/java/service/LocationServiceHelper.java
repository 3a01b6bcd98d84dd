/*
 * Turns Task-based location results into suspending calls. awaitWithTimeout starts a
 * current-location request whose callback completes a TaskCompletionSource. It then arms a
 * main-looper timer that cancels the request and fails the task, and waits through awaitResult.
 * awaitResult returns at once if the task is done; otherwise it registers listeners that resume
 * the stored continuation. Failures travel as d6.c_2: thrown when the task had already failed,
 * carried as failure results on resume.
 */
package service;

import android.location.LocationManager;
import android.location.LocationRequest;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import app.location.DelayContinuation;
import app.location.ResultContinuation;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspending waits on location tasks, in Kotlin's compiled form: each method takes its
 * continuation last and returns COROUTINE_SUSPENDED when it must wait.
 */
public final class LocationServiceHelper {

    private final LocationManager manager;

    public LocationServiceHelper(LocationManager manager) {
        this.manager = manager;
    }

    /** Gives the task's result once it completes; throws d6.c_2 when it failed. */
    public Object awaitResult(Task task, Continuation continuation) {
        ResultContinuation state;
        // The continuation is reused only when it is this method's own state with the resume bit
        // set; otherwise a new state wraps the caller's continuation.
        if (continuation instanceof ResultContinuation
                && (((ResultContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (ResultContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ResultContinuation(this, (ContinuationImpl) continuation);
        }
        switch (state.label) {
            case 0:
                // A task that is already complete is answered without suspending. Its exception is
                // rethrown as d6.c_2 with the same message; otherwise its result is returned
                // directly.
                if (task.isComplete()) {
                    if (task.getException() != null) {
                        throw new d6.c_2(task.getException().getMessage());
                    }
                    return task.getResult();
                }
                // label is set before the listeners are added, because Runnable::run can call a
                // listener at once on the completing thread.
                state.label = 1;
                final ResultContinuation resumed = state;
                // With Runnable::run as executor, listeners run on whatever thread completes the
                // task. Success resumes with the plain result, and failure resumes with a failure
                // value wrapping d6.c_2.
                task.addOnSuccessListener(Runnable::run, resumed::resumeWith);
                task.addOnFailureListener(Runnable::run, e -> resumed.resumeWith(ResultKt.createFailure(new d6.c_2(e.getMessage()))));
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                // On resume a failure is rethrown; a success is the value itself.
                ResultKt.throwOnFailure(state.result);
                return state.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Asks the LocationManager for the provider's current location and waits for it; fails with
     * d6.c_2 when timeoutMillis pass first. The location may be null when the provider has none.
     */
    public Object awaitWithTimeout(String provider, LocationRequest request, long timeoutMillis,
            Continuation continuation) {
        DelayContinuation state;
        if (continuation instanceof DelayContinuation
                && (((DelayContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (DelayContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new DelayContinuation(this, (ContinuationImpl) continuation);
        }
        switch (state.label) {
            case 0:
                // The source's task is the shared completion point for getCurrentLocation and the
                // timer. trySetResult ignores a location that arrives after the timeout has
                // already failed the task.
                TaskCompletionSource source = new TaskCompletionSource();
                Task task = source.getTask();
                CancellationSignal signal = new CancellationSignal();
                manager.getCurrentLocation(provider, request, signal, Runnable::run,
                        source::trySetResult);
                // Example: timeoutMillis 10000 posts the check ten seconds later. If the location
                // came first, the task is complete and nothing happens. Otherwise the request is
                // cancelled and the task fails with "Location request timed out".
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!task.isComplete()) {
                        signal.cancel();
                        source.setException(new d6.c_2("Location request timed out"));
                    }
                }, timeoutMillis);
                state.owner = this;
                state.label = 1;
                // If awaitResult suspends, its later resume re-enters this method through state
                // with label 1.
                return awaitResult(task, state);
            case 1:
                ResultKt.throwOnFailure(state.result);
                return state.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}

package app.location;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending {@code LocationController.fetchLocation} call.
 */
public final class LocationFetchContinuation extends ContinuationImpl {

    /** Controller whose method is resumed. */
    public final LocationController delegate;

    /**
     * State kept between resumptions: the last resumed value and the step label.
     */
    public LocationController owner;
    public Object result;
    public int label;

    public LocationFetchContinuation(LocationController delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the state machine that this is a resumed call
        this.label |= Integer.MIN_VALUE;
        // The null and false arguments are placeholders; a resumed call reads its state from this
        // continuation.
        Object outcome = this.delegate.fetchLocation(null, null, false, this);
        // The suspension marker is passed up unchanged; any other outcome is wrapped in f6.g_2.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) return outcome;
        return new f6.g_2(outcome);
    }
}

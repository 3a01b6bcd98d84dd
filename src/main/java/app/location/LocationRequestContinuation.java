package app.location;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for the suspending {@code LocationController.requestLocation} call.
 */
public final class LocationRequestContinuation extends ContinuationImpl {

    /** Controller whose method is resumed. */
    public final LocationController delegate;

    /**
     * State kept between resumptions: the session, the last resumed value and the step label.
     */
    public LocationController owner;
    public d6.f_2 session;
    public Object result;
    public int label;

    public LocationRequestContinuation(LocationController delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the state machine that this is a resumed call
        this.label |= Integer.MIN_VALUE;
        // The null arguments are placeholders; a resumed call reads its state from this
        // continuation.
        Object outcome = this.delegate.requestLocation(null, null, this);
        // The suspension marker is passed up unchanged; any other outcome is wrapped in f6.g_2.
        if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED) return outcome;
        return new f6.g_2(outcome);
    }
}

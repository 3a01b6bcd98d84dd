package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import service.LocationServiceHelper;

/**
 * Continuation state for the suspending {@code LocationServiceHelper.awaitWithTimeout} call.
 */
public final class DelayContinuation extends ContinuationImpl {

    /**
     * State kept between resumptions, with the last resumed value and the step label.
     */
    public LocationServiceHelper owner;

    /** Helper whose method is resumed. */
    public final LocationServiceHelper delegate;
    public Object result;
    public int label;

    public DelayContinuation(LocationServiceHelper delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the state machine that this is a resumed call
        this.label |= Integer.MIN_VALUE;
        // The null and 0L arguments are placeholders; the outcome, suspension marker included, is
        // returned unwrapped.
        return this.delegate.awaitWithTimeout(null, null, 0L, this);
    }
}

package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import service.LocationServiceHelper;

/**
 * Continuation state for the suspending {@code LocationServiceHelper.awaitResult} call.
 */
public final class ResultContinuation extends ContinuationImpl {

    /** Helper whose method is resumed. */
    public final LocationServiceHelper delegate;
    /**
     * State kept between resumptions: the last resumed value and the step label.
     */
    public Object result;
    public int label;

    public ResultContinuation(LocationServiceHelper delegate, ContinuationImpl completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) throws d6.c_2 {
        this.result = result;
        // the sign bit tells the state machine that this is a resumed call
        this.label |= Integer.MIN_VALUE;
        // The null argument is a placeholder; the outcome is returned unwrapped, suspension marker
        // included.
        return this.delegate.awaitResult(null, this);
    }

}

/*
 * Continuation frame for Negotiator.complete that keeps a Url and a label across a suspension,
 * then re-enters complete with only itself when resumed.
 */
package app.contentnegotiation;

import content.Url;

import continuation.ContinuationImpl;

import coroutines.Continuation;

// Holds the suspended state of Negotiator#complete between resumptions.
public final class SecondTaskContinuation extends ContinuationImpl {
    public Url url;
    public Object result;
    public int label;
    public final Negotiator owner;

    public SecondTaskContinuation(Negotiator negotiator, Continuation continuation) {
        super(continuation);
        owner = negotiator;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // Setting the sign bit keeps the low bits of label intact; complete gets this frame and
        // null for every other argument.
        label |= Integer.MIN_VALUE;
        return owner.complete(null, null, null, null, null, this);
    }
}

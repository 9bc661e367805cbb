/*
 * Continuation for ChannelOwner.write: when resumed, it saves the incoming value, sets the state
 * flag and re-enters write on the captured channel with a null first argument and itself; an
 * IOException from write propagates.
 */
package app.dispatch;

import java.io.IOException;

import continuation.Continuation;

import coroutines.ContinuationImpl;

public final class WriteContinuation extends ContinuationImpl {
    public final ChannelOwner channel;
    public Object result;
    public ChannelOwner owner;
    public int state;

    public WriteContinuation(ChannelOwner channel, Continuation continuation) {
        super(continuation);
        this.channel = channel;
    }

    @Override
    public final Object invokeSuspend(Object object) throws IOException {
        this.result = object;
        // high bit marks a resumed call for the suspending function
        this.state |= Integer.MIN_VALUE;
        return channel.write(null, this);
    }
}

/*
 * Continuation for LazyKt.connect: when resumed, it stores the incoming value in result, sets the
 * state flag and calls connect again with three null arguments and this object.
 */
package app.dispatch;

import java.nio.channels.SocketChannel;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import util.LazyKt;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public SocketChannel socket;
    public ChannelOwner owner;
    public int state;

    public ReadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // high bit marks a resumed call for the suspending function
        this.state |= Integer.MIN_VALUE;
        return LazyKt.connect(null, null, null, this);
    }
}

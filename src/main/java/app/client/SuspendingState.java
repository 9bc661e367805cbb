/*
 * Keeps state across suspensions of ClientImpl.execute, with fields holding the closeable,
 * request, response and progress label. invokeSuspend stores the resumed value, sets the sign bit
 * of label, and calls execute again with this object.
 */
package app.client;

import ga.e;

import java.io.Closeable;
import java.io.IOException;

import app.net.support.y_2;

public final class SuspendingState extends ia.c_2 {
    public Closeable closeable;
    public final ClientImpl owner;
    public Object result;
    public m.b_2 request;
    public y_2 response;
    public int label;

    public SuspendingState(ClientImpl client, e completion) {
        super(completion);
        this.owner = client;
    }

    @Override
    public final Object invokeSuspend(Object value) throws IOException {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return owner.execute(null, this);
    }
}

/*
 * Resumes the static BodyReader.readBody: invokeSuspend stores the incoming result, sets the sign
 * bit of label, and calls readBody again with null and this object; no target instance is held.
 */
package app.read;

import app.body.BodyReader;

/**
 * Continuation for BodyReader.readBody.
 */
public final class ParseContinuation extends ia.c_2 {
    public ContentReader reader;
    public int label;
    public Object result;

    public ParseContinuation(ga.e continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return BodyReader.readBody(null, this);
    }
}

/*
 * Resumes ContentReader.read: invokeSuspend stores the incoming result, ORs Integer.MIN_VALUE into
 * label so only its sign bit changes, and calls read again on source with a null first argument
 * and this object.
 */
package app.read;

import app.mapping.ResponseMapper;

/**
 * Continuation for ContentReader.read.
 */
public final class ContentReadContinuation extends ia.c_2 {
    public final ContentReader source;
    public ResponseMapper mapper;
    public ContentReader reader;
    public int label;
    public Object result;

    public ContentReadContinuation(ContentReader source, ga.e continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return source.read(null, this);
    }
}

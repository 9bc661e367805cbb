/*
 * Resumes ChunkProcessor.process: invokeSuspend saves the incoming value, marks label and calls
 * process again with three null arguments and this object as the last one.
 */
package app.decode;

import io.ktor.utils.io.j0_2;

import java.nio.charset.Charset;

/**
 * Continuation for ChunkProcessor.process.
 */
public final class ChunkProcessContinuation extends ia.c_2 {
    public final ChunkProcessor processor;
    public Object value;
    public int label;
    public ChunkProcessor stage;
    public Object input;
    public j0_2 channel;
    public Charset charset;

    public ChunkProcessContinuation(ChunkProcessor processor, ga.e c) {
        super(c);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The OR sets only the sign bit, so the lower 31 bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return processor.process(null, null, null, this);
    }
}

/*
 * Resumes ChunkProcessor.decode, with fields for its input, stage, decoder, charset and mapper:
 * invokeSuspend stores the incoming result, sets the sign bit of label without touching the lower
 * bits, and calls decode again with four null arguments and this object.
 */
package app.decode;

import app.mapping.ResponseMapper;

import java.nio.charset.Charset;

import net.jalvovia.content.TextDecoder;

/**
 * Continuation for ChunkProcessor.decode.
 */
public final class DecodeContinuation extends ia.c_2 {
    public final ChunkProcessor processor;
    public Object input;
    public ChunkProcessor stage;
    public TextDecoder decoder;
    public Charset charset;
    public ResponseMapper mapper;
    public int label;
    public Object result;

    public DecodeContinuation(ChunkProcessor processor, ga.e continuation) {
        super(continuation);
        this.processor = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return processor.decode(null, null, null, null, this);
    }
}

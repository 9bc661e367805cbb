/*
 * Adds a decoding stage over another flow. Each collect call wraps the downstream collector in a
 * DecodingCollector, along with the decoder, charset, mapper and options fixed at construction,
 * and collects the source into it. The outcome of that call is passed on only when it is the
 * suspension marker; otherwise collect returns ca.e0_2.a.
 */
package app.decode;

import app.mapping.ResponseMapper;

import java.nio.charset.Charset;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import net.jalvovia.content.TextDecoder;

/**
 * Flow that wraps each collector in a DecodingCollector and collects the source with it.
 */
public final class DecodingFlow implements Flow {

    public final Flow source;
    public final TextDecoder decoder;
    public final ResponseMapper mapper;
    public final Charset charset;
    public final Object options;

    public DecodingFlow(
        Flow source,
        TextDecoder decoder,
        Charset charset,
        ResponseMapper mapper,
        Object options
    ) {
        this.source = source;
        this.decoder = decoder;
        this.charset = charset;
        this.mapper = mapper;
        this.options = options;
    }

    @Override
    public final Object collect(FlowCollector collector, ga.e continuation) {
        // Because a new wrapper is built on each collect call, two collections never share one
        // DecodingCollector instance.
        final DecodingCollector decodingCollector = new DecodingCollector(
            collector,
            this.decoder,
            this.charset,
            this.mapper,
            this.options
        );
        Object outcome = source.collect(decodingCollector, continuation);
        if (outcome == ha.a.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return ca.e0_2.a;
    }
}

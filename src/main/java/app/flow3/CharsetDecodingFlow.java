/*
 * Flow that does no work itself: each collect subscribes to the source flow with a new
 * ContentEmitter wrapping the downstream collector, charset, ResponseMapper and channel.
 */
package app.flow3;

import app.response.ResponseMapper;

import io.ktor.utils.io.j0_2;

import java.nio.charset.Charset;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CharsetDecodingFlow implements Flow {
    public final Charset charset;
    public final Flow source;
    public final ResponseMapper decoder;
    public final j0_2 channel;

    /**
     * Selects the ContentEmitter variant: 0 passes flag 0, and every other value passes 1.
     */
    public final int mode;

    public CharsetDecodingFlow(Flow flow, Charset charset, ResponseMapper responseMapper, j0_2 channel, int mode) {
        this.mode = mode;
        this.source = flow;
        this.charset = charset;
        this.decoder = responseMapper;
        this.channel = channel;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        int mode = this.mode;
        Flow source = this.source;
        // The source's result is forwarded. COROUTINE_SUSPENDED is returned unchanged so the
        // caller suspends too, and any completed value is replaced by Unit. For example, mode 5
        // collects with flag 1 and returns Unit on completion.
        switch (mode) {
            case 0:
                Object contentCollector = source.collect(new ContentEmitter(flowCollector, this.charset, this.decoder, this.channel, 0), continuation);
                return contentCollector == CoroutineSingletons.COROUTINE_SUSPENDED ? contentCollector : unit;
            default:
                Object trackedCollector = source.collect(new ContentEmitter(flowCollector, this.charset, this.decoder, this.channel, 1), continuation);
                return trackedCollector == CoroutineSingletons.COROUTINE_SUSPENDED ? trackedCollector : unit;
        }
    }
}

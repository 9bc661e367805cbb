/*
 * Continuation frame for KeyEventHandler.find that keeps the alert client, Json instance and
 * handler across suspensions.
 */
package dispatch;

import kotlinx.serialization.json.Json;

import agent.model2.RenderAlert;

public final class ProfileLoadContinuation extends ia.ContinuationImpl {
    public RenderAlert client;
    public Json json;
    public KeyEventHandler owner;
    public final KeyEventHandler source;
    public int label;
    public Object result;

    public ProfileLoadContinuation(KeyEventHandler ref, ga.Continuation cont) {
        super(cont);
        this.source = ref;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        // The sign bit marks this frame as a resumption, so find continues from its stored label.
        return this.source.find(null, this);
    }
}

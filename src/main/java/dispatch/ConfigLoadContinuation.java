/*
 * Continuation frame for IntentHandler.render that keeps the client, Json instance and handler
 * between suspensions.
 */
package dispatch;

import kotlinx.serialization.json.Json;

import agent.model2.StatusHolder;

public final class ConfigLoadContinuation extends ia.ContinuationImpl {
    public StatusHolder client;
    public Json json;
    public IntentHandler owner;
    public final IntentHandler source;
    public int label;
    public Object result;

    public ConfigLoadContinuation(IntentHandler ref, ga.Continuation cont) {
        super(cont);
        this.source = ref;
    }

@Override
public final Object invokeSuspend(Object value) {
    this.result = value;
    this.label |= Integer.MIN_VALUE;
    // Re-enters render with the flagged label so it resumes at the step where it suspended.
    return this.source.render(null, this);
}
}

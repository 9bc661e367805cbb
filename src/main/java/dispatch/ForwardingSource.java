/*
 * Adapts an ActionDispatcher as a Tool and ToolDescriptor by forwarding every call to it.
 */
package dispatch;

public final class ForwardingSource implements agent.model.Tool, agent.model.ToolDescriptor {
    public final agent.model.Tool delegate;

    public ForwardingSource(ActionDispatcher s) {
        this.delegate = s;
    }

    @Override
    public final String getName() {
        return this.delegate.getName();
    }

    @Override
    public final Object call(String name, kotlin.coroutines.Continuation p) {
        // The continuation passes straight through, so suspension happens in the delegate.
        return this.delegate.call(name, p);
    }
}

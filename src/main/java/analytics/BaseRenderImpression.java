/*
 * Common base for impression trackers: it holds the sink that events go to and the name each
 * subclass picks for them.
 */
package analytics;

public abstract class BaseRenderImpression {
    public final AnalyticsSink parent;
    public final String name;

    public BaseRenderImpression(AnalyticsSink parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public final AnalyticsSink getParent() {
        return this.parent;
    }
}

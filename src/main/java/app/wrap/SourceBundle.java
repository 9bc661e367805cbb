package app.wrap;

import config.SourceOptions;

/**
 * Holds a [Source] together with its [SourceOptions].
 */
public final class SourceBundle {
    public final Source source;
    public final SourceOptions options;

    /**
     * Both references are stored as given; neither is checked for null.
     */
    public SourceBundle(Source source, SourceOptions options) {
        this.source = source;
        this.options = options;
    }
}

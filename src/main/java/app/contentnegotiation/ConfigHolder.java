/*
 * Immutable bundle of a chunk processor, a text decoder and a media type filter, each set once by
 * the constructor; TaskContinuation keeps one in its holder field.
 */
package app.contentnegotiation;

import net.jalvovia.content.MediaTypeFilter;
import net.jalvovia.content.TextDecoder;

import app.decode.ChunkProcessor;

public final class ConfigHolder {
    public final ChunkProcessor inputModel;

    public final TextDecoder inputResolver;

    public final MediaTypeFilter inputFactory;

    public ConfigHolder(ChunkProcessor model, TextDecoder resolver, MediaTypeFilter factory) {
        this.inputModel = model;
        this.inputResolver = resolver;
        this.inputFactory = factory;
    }
}

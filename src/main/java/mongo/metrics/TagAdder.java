/*
 * Consumer that, for each string it receives, calls the tags provider's d with the command-started
 * event captured at construction and that string.
 */
package mongo.metrics;

import com.mongodb.event.CommandEvent;
import com.mongodb.event.CommandStartedEvent;

import io.micrometer.core.instrument.binder.mongodb.DefaultMongoCommandTagsProvider;

import java.util.HashSet;
import java.util.function.Consumer;

/**
 * @see DefaultMongoCommandTagsProvider#d(CommandEvent, String)
 */
public final class TagAdder implements Consumer {
    /**
     * Both are captured once, so every accepted string is paired with the same provider and event.
     */
    public final DefaultMongoCommandTagsProvider provider;
    public final CommandStartedEvent event;

    public TagAdder(DefaultMongoCommandTagsProvider defaultMongoCommandTagsProvider, CommandStartedEvent commandStartedEvent) {
        this.provider = defaultMongoCommandTagsProvider;
        this.event = commandStartedEvent;
    }

    @Override
    public final void accept(Object obj) {
        // Input must be a String; any other type throws ClassCastException before d is called.
        String accepted = (String) obj;
        HashSet hashSet = DefaultMongoCommandTagsProvider.b;
        this.provider.d(this.event, accepted);
    }
}

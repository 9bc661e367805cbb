/*
 * Function that casts each argument to BsonString and returns the result of the provider's static
 * c method.
 */
package mongo.metrics;

import io.micrometer.core.instrument.binder.mongodb.DefaultMongoCommandTagsProvider;

import java.util.function.Function;

import org.bson.BsonString;

public final class StringTagMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return DefaultMongoCommandTagsProvider.c((BsonString) obj);
    }
}

/*
 * Function that casts each value to BsonValue and returns the result of the provider's static a
 * method.
 */
package mongo.metrics;

import io.micrometer.core.instrument.binder.mongodb.DefaultMongoCommandTagsProvider;

import java.util.function.Function;

import org.bson.BsonValue;

public final class ValueMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return DefaultMongoCommandTagsProvider.a((BsonValue) obj);
    }
}

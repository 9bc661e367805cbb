/*
 * Predicate that casts each value to BsonValue and returns the result of the provider's static b
 * method.
 */
package mongo.metrics;

import io.micrometer.core.instrument.binder.mongodb.DefaultMongoCommandTagsProvider;

import java.util.function.Predicate;

import org.bson.BsonValue;

public final class ValueFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return DefaultMongoCommandTagsProvider.b((BsonValue) obj);
    }
}

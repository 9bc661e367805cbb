/*
 * Builds a new RequestBuilder on every serialize call, whatever the argument, with JSON Accept and
 * identity Accept-Encoding headers plus the Authorization value given at construction.
 */
package app.callbacks;

import app.cloudwatch.serde.ListFactory;
import app.net.support.Serializer;
import request.RequestBuilder;

public final class AuthHeaderSerializer implements Serializer {
    public final String authorization;

    public AuthHeaderSerializer(String str) {
        this.authorization = str;
    }

    @Override // app.net.support.Serializer
    public final RequestBuilder serialize(Object unit) {
        RequestBuilder builder = new RequestBuilder();
        // Fails here with NullPointerException if headers is null, before any header is added.
        builder.headers.getClass();
        ListFactory.addHeader(builder, "Accept", "application/json");
        ListFactory.addHeader(builder, "Accept-Encoding", "identity");
        // A null authorization leaves the header out entirely.
        if (this.authorization != null) {
            ListFactory.addHeader(builder, "Authorization", this.authorization);
        }
        return builder;
    }
}

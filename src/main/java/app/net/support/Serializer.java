/*
 * Contract converting one input object into a SerializedRequest.
 */
package app.net.support;

import request.SerializedRequest;

public interface Serializer {
    SerializedRequest serialize(Object input);
}

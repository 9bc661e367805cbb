package software.amazon.awssdk.thirdparty.jackson.core.exc;

import software.amazon.awssdk.thirdparty.jackson.core.JsonProcessingException;

/**
 * Intermediate base class for all write-side streaming processing problems.
 */
public abstract class StreamWriteException
    extends JsonProcessingException
{
}

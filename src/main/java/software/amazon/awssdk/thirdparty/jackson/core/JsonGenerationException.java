package software.amazon.awssdk.thirdparty.jackson.core;

import software.amazon.awssdk.thirdparty.jackson.core.exc.StreamWriteException;

/**
 * Generator-side exception; a sub-class of {@link StreamWriteException}.
 */
public class JsonGenerationException extends StreamWriteException
{
}

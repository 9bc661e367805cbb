package software.amazon.awssdk.thirdparty.jackson.core.exc;

import software.amazon.awssdk.thirdparty.jackson.core.JsonProcessingException;

/**
 * Checked exception thrown when attempting to read or write content that
 * violates specified stream processing constraints (for maximum input
 * or output limits).
 *<p>
 * {@link StreamConstraintsException} extends basic
 * Jackson checked exceptions ({@link JsonProcessingException}).
 */
public class StreamConstraintsException extends JsonProcessingException
{
}

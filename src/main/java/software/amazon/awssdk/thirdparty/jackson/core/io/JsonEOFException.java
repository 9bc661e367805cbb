package software.amazon.awssdk.thirdparty.jackson.core.io;

import software.amazon.awssdk.thirdparty.jackson.core.JsonParseException;

/**
 * Specific type of {@link software.amazon.awssdk.thirdparty.jackson.core.JsonParseException} that is typically
 * thrown only when encountering an input EOF (end of input) that occurs prematurely; that is,
 * when parser does not expect end of input.
 * Usually indicates an unexpected end-of-input situation, often due to improperly truncated content
 * or missing handling to prevent parser being called when no more input is available.
 * <p>
 * NOTE: while named "EOF" (and appears like an {@link java.io.EOFException}), this exception
 * should not be matched with such exception by handlers: underlying stream handling of
 * EOF (<code>-1</code>) is separate from exception thrown if it occurs unexpectedly.
 */
public class JsonEOFException extends JsonParseException
{
}

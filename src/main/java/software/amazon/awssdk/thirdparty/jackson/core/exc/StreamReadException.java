package software.amazon.awssdk.thirdparty.jackson.core.exc;

import software.amazon.awssdk.thirdparty.jackson.core.JsonProcessingException;

/**
 * Intermediate base class for all read-side streaming processing problems, including
 * parsing and input value coercion problems.
 */
public abstract class StreamReadException
    extends JsonProcessingException
{
    /**
     * Overridden without change; JsonParseException makes it final, so its subclasses cannot
     * override it.
     */
    @Override
    public String getMessage() { return super.getMessage(); }
}

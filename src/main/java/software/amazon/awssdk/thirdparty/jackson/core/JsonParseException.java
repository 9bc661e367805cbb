/*
 * Parse-side exception whose final getMessage only defers to StreamReadException, which fixes that
 * behaviour for subclasses such as JsonEOFException.
 */
package software.amazon.awssdk.thirdparty.jackson.core;

import software.amazon.awssdk.thirdparty.jackson.core.exc.StreamReadException;

/**
 * Base class for all parsing-related exceptions.
 */
public class JsonParseException extends StreamReadException
{
    @Override
    public final String getMessage() {
        return super.getMessage();
    }
}

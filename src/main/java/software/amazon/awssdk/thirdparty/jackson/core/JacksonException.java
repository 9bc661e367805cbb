package software.amazon.awssdk.thirdparty.jackson.core;

import java.io.IOException;

/**
 * Intermediate base class for all Jackson-produced checked exceptions;
 * does not add any new functionality.
 */
public abstract class JacksonException
    extends IOException
{
}

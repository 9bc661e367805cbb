/*
 * Adds no members to StreamReadException, so only its type lets a catch clause tell it apart.
 */
package software.amazon.awssdk.thirdparty.jackson.core.exc;

public class InputCoercionException extends StreamReadException
{
}

package software.amazon.cloudwatchlogs.emf.exception;

/**
 * This exception is thrown if any invalid namespace are attempted.
 */
public class InvalidNamespaceException extends Exception {
}

package software.amazon.cloudwatchlogs.emf.exception;

/**
 * This exception is thrown if any invalid timestamps are attempted to be set.
 */
public class InvalidTimestampException extends Exception {
}

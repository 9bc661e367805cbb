package software.amazon.cloudwatchlogs.emf.exception;

/**
 * This exception is thrown if any invalid dimensions are attempted to be set.
 */
public class InvalidDimensionException extends Exception {
}

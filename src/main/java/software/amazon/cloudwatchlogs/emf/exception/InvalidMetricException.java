package software.amazon.cloudwatchlogs.emf.exception;

/**
 * This exception is thrown if any invalid metrics are attempted to be set.
 */
public class InvalidMetricException extends Exception {
}

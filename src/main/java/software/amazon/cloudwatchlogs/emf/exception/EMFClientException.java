package software.amazon.cloudwatchlogs.emf.exception;

/**
 * Top level class for all EMF related exceptions. It allows callers to catch all exceptions thrown
 * by package.
 */
public class EMFClientException extends RuntimeException {}

package software.amazon.cloudwatchlogs.emf.exception;

/**
 * This exception is thrown the number of dimensions in a single namespace exceed 30.
 */
public class DimensionSetExceededException extends Exception {

  /** Instantiates a new Exception. */
  public DimensionSetExceededException() {
    // The 30-dimension limit counts default dimensions too unless setDimensions is used, as the
    // message warns.
    super(
        "Maximum number of dimensions allowed are 30. Account for default dimensions if not using setDimensions.");
  }
}

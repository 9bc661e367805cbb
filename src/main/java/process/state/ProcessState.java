package process.state;

/**
 * Three independent status queries; ProcessStateAdapter supplies one implementation.
 */
public interface ProcessState {
    boolean isReady();
    boolean isRunning();
    boolean isDone();
}

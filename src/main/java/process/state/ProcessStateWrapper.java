/*
 * Wraps a single ProcessState given at construction and adds no behavior.
 */
package process.state;

public final class ProcessStateWrapper {
    public final ProcessState state;

    public ProcessStateWrapper(ProcessState state) {
        this.state = state;
    }
}

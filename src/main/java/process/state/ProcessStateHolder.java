/*
 * Holds one ProcessState reference, fixed at construction.
 */
package process.state;

public final class ProcessStateHolder {
    public final ProcessState state;

    public ProcessStateHolder(ProcessState state) {
        this.state = state;
    }
}

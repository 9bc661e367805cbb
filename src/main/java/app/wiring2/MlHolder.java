/*
 * Holds one ProcessState, named model, fixed at construction.
 */
package app.wiring2;

import process.state.ProcessState;

public final class MlHolder {
    public final ProcessState model;

    public MlHolder(ProcessState processState) {
        this.model = processState;
    }
}

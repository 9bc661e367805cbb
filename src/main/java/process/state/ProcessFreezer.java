package process.state;

public final class ProcessFreezer {
    public final ProcessState state;

    public ProcessFreezer(ProcessState state) {
        this.state = state;
    }
}

package process.state;

/**
 * The screen freeze of the panel: query, freeze, unfreeze; ProcessStateAdapter supplies one implementation.
 */
public interface ProcessState {
    boolean isFrozen();
    boolean freeze();
    boolean unfreeze();
}

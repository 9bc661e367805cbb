/*
 * A single callback with no argument and no result.
 */
package app.flow;

public interface Action {
    void invoke();
}

/*
 * Holds one public mutable int count, as an implementation of CollectAction.
 */
package counters;

public final class Counter2 implements CollectAction {

    public int count;
}

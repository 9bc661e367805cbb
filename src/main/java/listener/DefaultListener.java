/*
 * Implements Listener without declaring any members, so inherited Listener behavior applies
 * unchanged.
 */
package listener;

public final class DefaultListener implements Listener {
}

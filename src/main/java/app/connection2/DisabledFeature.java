/*
 * Implements RcuEventHub with no members, so it adds no behavior.
 */
package app.connection2;

public final class DisabledFeature implements RcuEventHub {
}

/*
 * Implements IsChatBotEnabledUseCase with no members or behavior.
 */
package app.connection2;

public final class NoopStore implements IsChatBotEnabledUseCase {
}

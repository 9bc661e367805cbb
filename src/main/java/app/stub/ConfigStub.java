/*
 * Implements DispatcherProvider and declares no members of its own.
 */
package app.stub;

public final class ConfigStub implements DispatcherProvider {
}

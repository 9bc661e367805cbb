/*
 * Subclasses print as their simple class name, or SerialKind when anonymous.
 */
package app.telemetry

public abstract class SerialKindBase {
    override fun toString(): String = this::class.simpleName ?: "SerialKind"
}

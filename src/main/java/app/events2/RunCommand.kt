/*
 * Command value wrapping a single command string; equality compares that string.
 */
package app.events2

data class RunCommand(
    val command: String
) : Command

/*
 * Titled entry that carries only its title and no action.
 */
package app.model

internal data class Disabled(
    override val title: String,
) : Titled

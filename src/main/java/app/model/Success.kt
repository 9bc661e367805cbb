/*
 * OverlayCallback variant that carries a list of custom routines.
 */
package app.model

internal data class Success(
    val routines: List<CustomRoutine>,
) : OverlayCallback

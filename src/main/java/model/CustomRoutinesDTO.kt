/*
 * Serializable wrapper that holds a list of custom routine records.
 */
package model

import kotlinx.serialization.Serializable

@Serializable
data class CustomRoutinesDTO(
    val routines: List<CustomRoutineDTO>
) {}

/*
 * Holds up to four routines, and only the first one may not be null.
 */
package app.model

data class CustomRoutinesViewData(
    val firstRoutine: CustomRoutine,
    val secondRoutine: CustomRoutine?,
    val thirdRoutine: CustomRoutine?,
    val fourthRoutine: CustomRoutine?
)

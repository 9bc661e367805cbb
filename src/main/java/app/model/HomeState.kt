/*
 * Home screen state that holds the routine list; two states are equal when their lists hold equal
 * routines in the same order.
 */
package app.model

class HomeState(val routines: List<CustomRoutine>) : ScreenState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeState) return false

        if (routines != other.routines) return false

        return true
    }

    override fun hashCode(): Int {
        return routines.hashCode()
    }

    override fun toString(): String {
        return "Home(routines=$routines)"
    }

}

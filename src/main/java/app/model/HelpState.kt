/*
 * Help screen state that pairs a FeedbackState page with the routine list; two states are compared
 * field by field.
 */
package app.model

class HelpState(val helpPage: FeedbackState, routines: ArrayList<CustomRoutine>) : ScreenState {

    /**
     * Holds the passed ArrayList itself, typed as a read-only List, and equality compares its
     * elements through List.equals.
     */
    val routines: List<CustomRoutine> = routines

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HelpState) return false

        if (helpPage != other.helpPage) return false
        if (routines != other.routines) return false

        return true
    }

    override fun hashCode(): Int {
        var result = helpPage.hashCode()
        result = 31 * result + routines.hashCode()
        return result
    }

    override fun toString(): String {
        return "Help(helpPage=$helpPage, routines=$routines)"
    }

}

/*
 * Pre-tutorial screen state made of a started flag and the routine list, compared field by field.
 */
package app.model

class PreTutorialState(val isStarted: Boolean, val routines: List<CustomRoutine>) : ScreenState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreTutorialState) return false

        if (isStarted != other.isStarted) return false
        if (routines != other.routines) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so flipping only isStarted
        // changes the final hash by 186, which is 6 times 31.
        var result = isStarted.hashCode()
        result = 31 * result + routines.hashCode()
        return result
    }

    override fun toString(): String {
        return "PreTutorial(isStarted=$isStarted, routines=$routines)"
    }

}

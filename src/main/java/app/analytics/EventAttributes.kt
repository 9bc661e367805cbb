package app.analytics

import model.Pair

class EventAttributes() {
    /**
     * Keeps insertion order; writing an existing key replaces its value but keeps its position.
     */
    val attributes: LinkedHashMap<String,Pair<ValueType,Any>> = LinkedHashMap()
    /**
     * Takes value before key, unlike putString.
     */
    fun putLong(value : Long, key : String) {
        this.attributes[key] = Pair(ValueType.LONG, value)
    }
    fun putString(key : String, value : String) {
        this.attributes[key] = Pair(ValueType.STRING, value)
    }
}

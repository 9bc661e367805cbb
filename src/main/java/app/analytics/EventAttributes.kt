/*
 * Stores typed attributes in insertion order, pairing each value with a ValueType tag; nested
 * EventAttributes and lists of them let one event carry a tree. Putting an existing key replaces
 * its value but keeps its first position.
 */
package app.analytics


class EventAttributes() {
    val attributes: LinkedHashMap<String,Pair<ValueType,Any>> = LinkedHashMap()
    /**
     * Unlike the other put methods, takes the value first and the key second.
     */
    fun putLong(value : Long, key : String) {
        this.attributes[key] = Pair(ValueType.LONG, value)
    }
    fun putString(key : String, value : String) {
        this.attributes[key] = Pair(ValueType.STRING, value)
    }
    fun putInt(key : String, value : Int) {
        this.attributes[key] = Pair(ValueType.INT, value)
    }
    fun putBoolean(key : String, value : Boolean) {
        this.attributes[key] = Pair(ValueType.BOOLEAN, value)
    }
    fun putEvent(key : String, value : EventAttributes) {
        this.attributes[key] = Pair(ValueType.EVENT, value)
    }
    fun putEventList(key : String, value : List<EventAttributes>) {
        this.attributes[key] = Pair(ValueType.EVENT_LIST, value)
    }
}

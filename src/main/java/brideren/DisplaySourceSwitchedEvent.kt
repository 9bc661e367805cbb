/*
 * Event holding one DisplaySource, delivered as a DisplaySourceEvent to listeners.
 */
package brideren

data class DisplaySourceSwitchedEvent(val displaySource: DisplaySource): DisplaySourceEvent

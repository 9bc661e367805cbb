/*
 * Snapshot pairing the selectable displays with the one currently active.
 */
package brideren

data class DisplaySourceState(val availableDisplays: List<DisplaySource>, val activeDisplaySource: DisplaySource)

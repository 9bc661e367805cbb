package app.action

import app.announcement.Option

/**
 * An option with its place in the list it came from.
 */
data class IndexedAction(val index: Int, val action: Option)

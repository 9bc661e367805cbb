package app.auth2

/**
 * Holds the observers of subscription status changes.
 *
 * @property observers A [HashSet] of the currently registered observers.
 */
object SubscriptionStatusHolder {
    /**
     * Shared across the process. Entries are compared by equals and hashCode, so adding an equal
     * observer twice keeps only one.
     */
    @JvmField
    val observers = HashSet<Any>()
}

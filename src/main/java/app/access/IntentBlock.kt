package app.access

import android.content.Intent

/**
 * Intent block that does nothing.
 */
object IntentBlock : Function1<Intent, Unit> {
    /**
     * Does nothing.
     */
    override fun invoke(p1: Intent) {
    }
}

package routing

import app.access.AccessPolicy
import app.access.IntentBlock
import app.launcher.KnownLaunchers

/** Opens the annotation app over the screen (the remote's second shortcut key); answers whether it opened. */
interface ScreenRouter {
    fun open(): Boolean
}

/** Opens it through the access policy, the way the whiteboard's PlotterClient opens the whiteboard. */
class ScreenRouterImpl(private val accessPolicy: AccessPolicy) : ScreenRouter {
    override fun open() = accessPolicy.checkEditAccess(KnownLaunchers.ANNOTATION, IntentBlock)
}

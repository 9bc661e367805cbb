package app.launcher2

/** Tells the panel's own launcher that this app stepped back. */
interface AppSession {
    fun notifyAppStopped()
}

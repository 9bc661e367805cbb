package registry

/** Opens the panel's settings (the remote's settings key). */
fun interface RemoteRegistry {
    fun pointToSource()
}

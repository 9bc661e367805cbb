package app.stub

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Hands out the coroutine dispatchers, so a test can swap them. */
interface DispatcherProvider {
    val IO: CoroutineDispatcher get() = Dispatchers.IO
    val Main: CoroutineDispatcher get() = Dispatchers.Main
}

package instrumentation

import kotlinx.coroutines.CoroutineDispatcher

/** Gives the dispatcher that key injection runs on. */
interface DispatcherProvider {
    val ioDispatcherProvider: CoroutineDispatcher
}

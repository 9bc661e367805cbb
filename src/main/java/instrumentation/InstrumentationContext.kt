/*
 * Holds an optional Instrumentation together with the IO dispatcher it supplies as a
 * DispatcherProvider.
 */
package instrumentation

import android.app.Instrumentation
import kotlinx.coroutines.CoroutineDispatcher

class InstrumentationContext(
    val instrumentation: Instrumentation?,
    override val ioDispatcherProvider: CoroutineDispatcher
) : DispatcherProvider

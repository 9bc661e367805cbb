/*
 * Builds an Observer that throttles emit: it runs at once if more than delayMillis has passed
 * since lastEmitTime, otherwise it is posted on handler after delayMillis, and later changes are
 * ignored while callbackSet is true.
 */
package app.livedata

import android.os.Handler
import androidx.lifecycle.Observer
import kotlin.jvm.internal.Ref

fun <Input>ThrottledObserver(
    callbackSet: Ref.BooleanRef,
    lastEmitTime: Ref.LongRef,
    delayMillis: Long,
    emit: Runnable,
    handler: Handler,
) = Observer<Input> { _ ->
    if (!callbackSet.element) {
        if (lastEmitTime.element + delayMillis < System.currentTimeMillis()) {
            emit.run()
        } else {
            callbackSet.element = true
            handler.postDelayed(emit, delayMillis)
        }
    }
}

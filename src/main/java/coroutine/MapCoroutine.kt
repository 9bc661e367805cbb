/*
 * Forwards the source, the receiver's context and the map args to FlowHelper.execute as one
 * suspend call.
 */
package coroutine

import app.net.support.CoroutineSource
import requests.MapArgs
import app.cloudwatch.serde.FlowHelper

suspend fun FlowOwner.mapCoroutine(source: CoroutineSource, args: MapArgs) =
    FlowHelper.execute(source, context, args)

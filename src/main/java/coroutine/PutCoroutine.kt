/*
 * Hands the put args, the source and the receiver's context to FlowHelper.execute.
 */
package coroutine

import app.net.support.CoroutineSource
import requests.PutArgs
import app.cloudwatch.serde.FlowHelper

suspend fun FlowOwner.putCoroutine(source: CoroutineSource, args: PutArgs) =
    FlowHelper.execute(source, context, args)

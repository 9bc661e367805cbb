/*
 * Hands the StoreArgs and the source, with the receiver's context, to FlowHelper.execute.
 */
package coroutine

import app.net.support.CoroutineSource
import requests.StoreArgs
import app.cloudwatch.serde.FlowHelper

suspend fun FlowOwner.sendCoroutine(source: CoroutineSource, args: StoreArgs) =
    FlowHelper.execute(source, context, args)

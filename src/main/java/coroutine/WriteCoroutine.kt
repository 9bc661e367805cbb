/*
 * Forwards the write args, the source and the owner's context to FlowHelper.execute.
 */
package coroutine

import app.net.support.CoroutineSource
import requests.WriteArgs
import app.cloudwatch.serde.FlowHelper

suspend fun FlowOwner.writeCoroutine(source: CoroutineSource, args: WriteArgs) =
    FlowHelper.execute(source, context, args)

/*
 * Forwards the read args and the source, with the owner's context, to FlowHelper.execute.
 */
package coroutine

import app.net.support.CoroutineSource
import requests.ReadArgs
import app.cloudwatch.serde.FlowHelper

suspend fun FlowOwner.readCoroutine(source: CoroutineSource, args: ReadArgs) =
    FlowHelper.execute(source, context, args)

/*
 * Wraps a handler so that each request is sent, passed through the deserialization interceptors,
 * deserialized under a timer and logged at trace level. Interceptor order is fixed: modify, then
 * read before deserialization, then read after.
 */
package app.net.support

import execution.ExecutionContext
import httpcall.HttpCall
import httpcall.HttpResponse
import interceptor.InterceptorExecutor
import app.log.LogLevel
import operation.Handler
import kotlin.coroutines.coroutineContext
import kotlin.time.ExperimentalTime
import kotlin.time.measureTimedValue

/**
 * Sends the request through [handler], runs the deserialization interceptors around
 * [deserializer] and logs how long deserialization took.
 */
public class TracingMiddleware(
    public val handler: Handler<SdkHttpRequest, HttpCall>,
    public val deserializer: suspend (ExecutionContext, HttpResponse) -> Any?,
    public val interceptors: InterceptorExecutor,
) : Handler<SdkHttpRequest, Any> {

    @OptIn(ExperimentalTime::class)
    override suspend fun call(request: SdkHttpRequest): Any {
        val call = handler.call(request)
        // Interceptors may replace the response, and everything that follows uses the rebuilt
        // call.
        val response = interceptors.modifyBeforeDeserialization(call)
        val modifiedCall = HttpCall.withResponse(call, response)
        interceptors.readBeforeDeserialization(modifiedCall)

        // Only the deserializer is timed, not the network call above.
        val timedResult = measureTimedValue { deserializer(request.context, modifiedCall.response) }

        val loggerProvider = com.bumptech.glide.d.k(coroutineContext)
        val sourceComponent = TracingMiddleware::class.qualifiedName
            ?: throw IllegalArgumentException("log<T> cannot be used on an anonymous object")
        // The message lambda reads the duration recorded by measureTimedValue.
        kotlin.jvm.internal.u_2.N(loggerProvider, LogLevel.Trace, sourceComponent, null) {
            "deserialize took ${timedResult.duration}"
        }

        val result = timedResult.value
        // A null result fails this cast before the interceptors run.
        interceptors.readAfterDeserialization(result as Any, modifiedCall)
        return result
    }
}

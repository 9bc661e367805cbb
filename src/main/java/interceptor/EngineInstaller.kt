package interceptor

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import org.slf4j.Logger

/** Logs each HTTP call of the client (request line, response code and time) to [logger]. */
class EngineInstaller(logger: Logger) : Interceptor by HttpLoggingInterceptor({ logger.debug(it) })
    .apply({ level = HttpLoggingInterceptor.Level.BASIC })

/*
 * Coroutine exception handler that logs each exception reaching it at error level through the
 * given SLF4J logger. The context element key is supplied by the caller rather than fixed here.
 */
package analytics;

import kotlin.coroutines.AbstractCoroutineContextElement;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.slf4j.Logger;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final Logger logger;

    public LoggingExceptionHandler(CoroutineExceptionHandler.Key key, Logger logger) {
        super(key);
        this.logger = logger;
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // The tag always comes from the AnalyticsSink class name, giving "AnalyticsSink exception:
        // ", whichever coroutine failed; the context is not logged.
        String tag = AnalyticsSink.class.getSimpleName().concat(" exception: ");
        logger.error(tag, exception);
    }
}

/*
 * Reads JVM system properties without letting failures escape, and holds a logger that is created
 * lazily on first use.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public abstract class SystemProperties {

    public static final Lazy logger = LazyKt.lazy(LoggerInitializer.INSTANCE);

    /**
     * Reads a system property; returns "unknown" when reading it fails.
     */
    public static String getSystemProperty(String propertyName) {
        Object result;
        try {
            result = System.getProperty(propertyName);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // A missing property yields null from System.getProperty, so only failures, such as a
        // SecurityException, become "unknown".
        return (String) (result instanceof Result.Failure ? (Object) "unknown" : result);
    }
}

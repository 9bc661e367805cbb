package app.util;

import app.core.Failure;
import app.core.LazyValue;
import app.lazy.LazyKt;
import app.util2.ResultKt;

public abstract class SystemProperties {

    public static final LazyValue logger = LazyKt.lazy(LoggerInitializer.INSTANCE);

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
        // An unset property is not a Failure, so null is returned rather than "unknown".
        return (String) (result instanceof Failure ? (Object) "unknown" : result);
    }
}

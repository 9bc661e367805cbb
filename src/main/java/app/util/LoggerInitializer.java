package app.util;

import kotlin.jvm.functions.Function0;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Creates the logger of SystemProperties on first use. */
public final class LoggerInitializer implements Function0<Logger> {
    public static final LoggerInitializer INSTANCE = new LoggerInitializer();

    @Override
    public Logger invoke() {
        return LoggerFactory.getLogger(SystemProperties.class);
    }
}

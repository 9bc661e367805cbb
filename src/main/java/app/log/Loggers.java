/*
 * Holds one shared Operation instance, created when the class first loads.
 */
package app.log;

public abstract class Loggers {
    public static final Operation rootLogger = new Operation();
}

/*
 * Holds one shared SLF4J logger, named after the Version class.
 */
package app.flow4;

public abstract class LoggerHolder {
    public static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(Version.class);
}

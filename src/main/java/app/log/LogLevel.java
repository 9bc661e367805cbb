/*
 * Six log levels, declared in order from Fatal to Trace, so their ordinals run 0 to 5.
 */
package app.log;

public enum LogLevel {
    Fatal,
    Error,
    Warning,
    Info,
    Debug,
    Trace
}

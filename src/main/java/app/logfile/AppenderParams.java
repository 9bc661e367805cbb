package app.logfile;

/**
 * Settings of one LogFileAppender: folder, file name, rotation, cleaning, line format and writer.
 */
public final class AppenderParams {
    public Object logDir;
    public Object config;
    public Object rotationPolicy;
    public Object cleaner;
    public Object formatter;
    public Object fileState;
}

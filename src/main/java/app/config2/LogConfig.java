package app.config2;

/** The one file name the file logger always writes to. */
public final class LogConfig {
    public final String fileName;

    public LogConfig(String fileName) {
        this.fileName = fileName;
    }
}

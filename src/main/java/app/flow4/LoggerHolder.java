package app.flow4;

public abstract class LoggerHolder {
    /**
     * The logger is named after Version, not this class.
     */
    public static final xo.Logger logger = xo.LoggerFactory.getLogger(Version.class);
}

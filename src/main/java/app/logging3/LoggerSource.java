package app.logging3;

/** Something that hands out the app's slf4j logger. */
public interface LoggerSource {
}

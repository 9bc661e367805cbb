package image;

import java.io.File;

/** Writes data to a file based on a given {@link Options}. */
public interface FileEncoder {
  /**
   * Writes data to file according to options; the boolean reports the outcome.
   */
  boolean encode(Object data, File file, Options options);
}

package image;

import java.io.IOException;
import resource.DecodedResource;

/**
 * A resource decoder for classes of data from a particular source, such as an {@link
 * java.io.InputStream} or {@link java.io.File}.
 */
public interface ResourceDecoder {
  /**
   * Checking a source may itself fail with IOException, just like decoding it.
   */
  boolean handles(Object source, Options options) throws IOException;

  DecodedResource decode(Object source, int width, int height, Options options)
      throws IOException;
}

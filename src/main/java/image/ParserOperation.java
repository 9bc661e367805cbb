/*
 * A single parse step that turns an ImageHeaderReader into an int, as FileDescriptorParser does
 * for orientation.
 */
package image;

import java.io.IOException;

public interface ParserOperation {
  int parse(ImageHeaderReader imageHeaderReader) throws IOException;
}

/*
 * Contract for probing image headers, with each query offered for both an InputStream and a
 * ByteBuffer; FileDescriptorParser calls the stream form of getOrientation and passes its pool.
 */
package image;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import pool.ByteArrayPool;

/** Parses image header data to determine image type and orientation. */
public interface ImageHeaderReader {
    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser$ImageType getType(ByteBuffer byteBuffer) throws IOException;

    int getOrientation(ByteBuffer byteBuffer, ByteArrayPool byteArrayPool) throws IOException;

    int getOrientation(InputStream is, ByteArrayPool byteArrayPool) throws IOException;
}

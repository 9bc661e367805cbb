/*
 * Reads an image's orientation from a rewindable file descriptor. parse rewinds it, wraps a
 * FileInputStream over the descriptor in a WrappedStream backed by the byte-array pool, and passes
 * that stream to ImageHeaderReader.getOrientation. The normal path and the failing path both
 * release the wrapper and rewind again before returning or throwing.
 */
package image;

import com.bumptech.glide.SdkUtils;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import pool.ByteArrayPool;
import streams.WrappedStream;

public final class FileDescriptorParser implements ParserOperation {
  public final ParcelFileDescriptorRewinder rewinder;
  public final ByteArrayPool byteArrayPool;

  public FileDescriptorParser(ParcelFileDescriptorRewinder rewinder, ByteArrayPool byteArrayPool) {
    this.rewinder = rewinder;
    this.byteArrayPool = byteArrayPool;
  }

  @Override
  public final int parse(ImageHeaderReader imageHeaderReader) throws IOException {
    ByteArrayPool pool = byteArrayPool;
    ParcelFileDescriptorRewinder streamRewinder = rewinder;
    WrappedStream is = null;
    int orientation;
    try {
      FileDescriptor fileDescriptor = streamRewinder.rewindAndGet().getFileDescriptor();
      is = new WrappedStream(SdkUtils.wrapFileDescriptorStream(new FileInputStream(fileDescriptor), fileDescriptor), pool);
      orientation = imageHeaderReader.getOrientation(is, pool);
    } catch (Throwable throwable) {
      if (is != null) {
        is.release();
      }
      streamRewinder.rewindAndGet();
      throw throwable;
    }
    is.release();
    streamRewinder.rewindAndGet();
    return orientation;
  }
}

package image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key2 {
  /** UTF-8 */
  Charset CHARSET = Charset.forName("UTF-8");

  /** Adds the bytes that identify this key to the given digest. */
  void updateDiskCacheKey(MessageDigest messageDigest);

  /**
   * Implementations must keep equals and hashCode consistent with what updateDiskCacheKey adds.
   */
  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}

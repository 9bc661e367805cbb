package image;

/** An {@link FileEncoder} that can return a specific {@link Encoder}. */
public interface EncoderProvider extends FileEncoder {
  /**
   * Picks the Encoder from options, so different options may yield different encoders.
   */
  Encoder getEncoder(Options options);
}

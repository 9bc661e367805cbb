/*
 * Returns false for every partial decode error, so ImageDecoder fails the decode rather than
 * returning a partial image.
 */
package image.decode;

import android.graphics.ImageDecoder;

public final class IgnoringPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException exception) {
        return false;
    }
}

/*
 * Accepts only files strictly longer than a fixed byte threshold.
 */
package app.filter;

import java.io.File;

public final class SizeThresholdFilter implements SizeFilter {

    public final long threshold;

    public SizeThresholdFilter(long threshold) {
        this.threshold = threshold;
    }

    @Override
    public final boolean accept(File file) {
        // A missing file has length 0, so it passes only when threshold is negative.
        return file.length() > threshold;
    }
}

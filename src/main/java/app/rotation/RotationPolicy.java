package app.rotation;

import java.io.File;

/** When the log file is moved to its .bak copy. */
public final class RotationPolicy {
    public final Condition condition;

    public RotationPolicy(Condition condition) {
        this.condition = condition;
    }

    public interface Condition {
        boolean shouldRotate(File file);
    }

    /** Rotates once the file has grown past maxSize bytes. */
    public static final class MaxSize implements Condition {
        public final long maxSize;

        public MaxSize(long maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public boolean shouldRotate(File file) {
            return file.length() > maxSize;
        }
    }
}

package app.logfile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The log file currently open for appending: its name, file and writer.
 */
public final class DisambiguationViewBinding {
    public Object fileName;
    public Object file;
    public Object writer;

    /** Opens [target] for appending, creating it if missing; false when it can't be opened. */
    public boolean open(File target) {
        fileName = target.getName();
        file = target;
        try {
            if (!target.exists()) {
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) parent.mkdirs();
                target.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(target, true));
            return true;
        } catch (IOException e) {
            fileName = null;
            file = null;
            return false;
        }
    }

    public void close() {
        if (writer != null) {
            try {
                ((BufferedWriter) writer).close();
            } catch (IOException ignored) {
            }
        }
        writer = null;
        fileName = null;
        file = null;
    }
}

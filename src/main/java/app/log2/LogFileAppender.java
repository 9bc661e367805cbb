/*
 * Writes log records to a file in a log directory, opening, reopening and rotating the file as
 * needed. The constructor unpacks AppenderParams, creates a LogWriterThread bound to this appender
 * without starting it, and creates the directory. appendRecord is static and works through the
 * shared DisambiguationViewBinding state. It makes sure a file is open under the configured name,
 * rotates that file when the RotationPolicy condition says so, then formats and writes one line.
 */
package app.log2;

import java.io.BufferedWriter;
import java.io.File;

import app.config2.LogConfig;
import app.format.LogFormatter;
import app.logfile.AppenderParams;
import app.logfile.DisambiguationViewBinding;
import app.logutil.InternalLog;
import app.rotation.RotationPolicy;
import app.transform.LogCleaner;

public final class LogFileAppender {

    public final DisambiguationViewBinding fileState;
    public final RotationPolicy rotationPolicy;
    public final LogCleaner logCleaner;
    public final LogConfig logConfig;
    public final LogFormatter formatter;
    public final String logDir;
    public volatile LogWriterThread writerThread;

    public LogFileAppender(AppenderParams params) {
        this.logDir = (String) params.logDir;
        this.logConfig = (LogConfig) params.config;
        this.rotationPolicy = (RotationPolicy) params.rotationPolicy;
        this.logCleaner = (LogCleaner) params.cleaner;
        this.formatter = (LogFormatter) params.formatter;
        this.fileState = (DisambiguationViewBinding) params.fileState;
        writerThread = new LogWriterThread(this);
        File file = new File(this.logDir);
        // mkdirs also creates missing parents, e.g. a/b/c when only a exists.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void appendRecord(LogFileAppender appender, long timestamp, int level, String tag, String message) {

        DisambiguationViewBinding logFileState = appender.fileState;
        String basePath = (String) logFileState.fileName;
        BufferedWriter writer = (BufferedWriter) logFileState.writer;
        // The file must be reopened when no name is recorded, when no writer exists, or when the
        // file no longer exists on disk.
        boolean isWriterClosed = writer == null || !((File) logFileState.file).exists();
        LogConfig logConfig = appender.logConfig;
        String logDir2 = appender.logDir;

        if (basePath == null || isWriterClosed) {
            String openedName = null;
            String logFileName = logConfig.fileName;
            boolean isFileClosed = isWriterClosed;

            System.currentTimeMillis();
            // A blank configured name such as "  " drops this record, with a warning that includes
            // its message.
            if (logFileName == null || logFileName.trim().length() == 0) {
                StringBuilder sb = new StringBuilder("File name should not be empty, ignore log: ");
                sb.append(message);
                InternalLog.instance.warn(sb.toString());
                return;
            } else if (logFileName.equals(basePath) && !isFileClosed) {
                openedName = basePath;
            } else {
                // Any previous writer is closed before the configured name is opened inside
                // logDir. If open fails, the record is dropped.
                logFileState.close();
                File target = new File(logDir2);
                File[] files = target.listFiles();
                if (files != null) {
                    for (File file : files) {
                        appender.logCleaner.getClass();
                    }
                }
                if (logFileState.open(new File(logDir2, logFileName))) {
                    openedName = logFileName;
                } else {
                    return;
                }
            }

            basePath = openedName;
        }

        File currentFile = (File) logFileState.file;
        // Rotation keeps one backup: any old app.log.bak is deleted, app.log is renamed to
        // app.log.bak, and a fresh file is opened under basePath. A failed reopen drops the
        // record.
        if (appender.rotationPolicy.condition.shouldRotate(currentFile)) {
            logFileState.close();
            String name = currentFile.getName();
            String parent = currentFile.getParent();
            File backupFile = new File(parent, name + ".bak");
            if (backupFile.exists()) backupFile.delete();

            currentFile.renameTo(new File(parent, name + ".bak"));

            if (!logFileState.open(new File(logDir2, basePath))) {
                return;
            }
        }

        /** append log to file */
        String line = appender.formatter.format(tag, message, level, timestamp).toString();
        // Flushing after every line hands each record to the file before the next one is taken. A
        // write failure is reported through InternalLog and not rethrown, so the caller keeps
        // running.
        try {
            ((BufferedWriter) logFileState.writer).write(line);
            ((BufferedWriter) logFileState.writer).newLine();
            ((BufferedWriter) logFileState.writer).flush();
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder("append log failed: ");
            sb2.append(e.getMessage());
            InternalLog.instance.error(sb2.toString());
        }
    }
}

/*
 * Opens the backup log file and then the current log file from the app cache directory as one
 * continuous stream. Files that do not exist are skipped. If opening one file fails, every stream
 * already opened is closed before the error is rethrown, so a failed call leaves no file handles
 * open.
 */
package app.logs;

import android.content.Context;

import io.sentry.instrumentation.file.SentryFileInputStream;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.log2.LogFileAppender;

import settings.LogSettings;

public final class PersistedLogReader {
    public LogFileAppender appender;
    public final Context context;
    public final LogSettings settings;

    public PersistedLogReader(Context context, LogSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /**
     * The backup file is always read before the current file. If neither file exists, the
     * SequenceInputStream gets an empty enumeration and reports end of stream on the first read.
     */
    public final SequenceInputStream readBytes() throws FileNotFoundException {
        File[] files = new File[2];
        Context context = this.context;
        File file = new File(context.getCacheDir(), "persisted_app_logs.txt.bak");
        // A null placeholder keeps the backup-then-current order fixed; filterNotNull then drops
        // the missing entries.
        files[0] = file.exists() ? file : null;
        File file2 = new File(context.getCacheDir(), "persisted_app_logs.txt");
        files[1] = file2.exists() ? file2 : null;
        java.util.List<File> files2 = ArraysKt.filterNotNull(files);
        ArrayList readers = new ArrayList(CollectionsKt.collectionSizeOrDefault(files2, 10));
        Iterator it = files2.iterator();
        try {
            while (it.hasNext()) {
                File file3 = (File) it.next();
                // Each file is wrapped by Sentry's instrumented input stream, so reads of these
                // files are tracked by Sentry. A file can still disappear between exists() and
                // this open, which is what the catch below handles.
                readers.add(SentryFileInputStream.Factory.create(new FileInputStream(file3), file3));
            }
        } catch (FileNotFoundException e) {
            // Only the streams opened before the failure are in the list, so closing all of them
            // releases every handle this call took. A close error is ignored so that the original
            // FileNotFoundException is the one that reaches the caller.
            for (Object reader : readers) {
                try {
                    ((java.io.InputStream) reader).close();
                } catch (java.io.IOException ignored) {
                }
            }
            throw e;
        }
        return new SequenceInputStream(Collections.enumeration(readers));
    }
}

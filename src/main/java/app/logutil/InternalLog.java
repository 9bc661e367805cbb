package app.logutil;

import android.util.Log;

/** Reports the file logger's own problems to logcat. */
public final class InternalLog {
    public static final InternalLog instance = new InternalLog();

    public void warn(String msg) {
        Log.w("LogFileAppender", msg);
    }

    public void error(String msg) {
        Log.e("LogFileAppender", msg);
    }
}

/*
 * Runnable that drains a LinkedBlockingQueue of LogRecord objects. It blocks in take while the
 * queue is empty and passes each record, in queue order, to LogFileAppender.appendRecord on the
 * running thread.
 */
package app.log2;

import java.util.concurrent.LinkedBlockingQueue;

public final class LogWriterThread implements Runnable {
    public final LogFileAppender appender;
    public final LinkedBlockingQueue queue;
    public volatile boolean running;

    public LogWriterThread(LogFileAppender appender) {
        this.appender = appender;
        this.queue = new LinkedBlockingQueue();
    }

    @Override // java.lang.Runnable
    public final void run() {
        while (true) {
            try {
                LogRecord logRecord = (LogRecord) this.queue.take();
                if (logRecord == null) {
                    return;
                } else {
                    LogFileAppender.appendRecord(this.appender, logRecord.timestamp, logRecord.level, logRecord.tag, logRecord.message);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop: running is cleared under this object's lock and run
                // returns.
                e.printStackTrace();
                synchronized (this) {
                    this.running = false;
                    return;
                }
            }
        }
    }
}

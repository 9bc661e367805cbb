/*
 * Closeable logger contract offering parent and child navigation, an id and appender registration.
 */
package app.log;

import java.io.Closeable;

public interface Logger2 extends Closeable {
    void addAppender(OverlayCallback overlayCallback);

    Logger2 getChild(String name);

    String getId();

    Logger2 getParent();
}

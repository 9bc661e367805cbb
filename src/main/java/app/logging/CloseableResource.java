package app.logging;

import java.io.Closeable;

/**
 * Interface indicating that the implementer uses resources that need to be manually closed.
 */
public interface CloseableResource extends Closeable {}

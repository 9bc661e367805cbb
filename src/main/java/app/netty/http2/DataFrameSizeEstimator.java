/*
 * MessageSizeEstimator whose newHandle always returns the one shared DataFrameSizeHandle; sharing
 * works because that handle keeps no state.
 */
package app.netty.http2;

import io.netty.channel.MessageSizeEstimator;

public final class DataFrameSizeEstimator implements MessageSizeEstimator {
    public static final DataFrameSizeEstimator instance = new DataFrameSizeEstimator();
    public static final DataFrameSizeHandle handle = new DataFrameSizeHandle();

    @Override
    public final MessageSizeEstimator.Handle newHandle() {
        return handle;
    }
}

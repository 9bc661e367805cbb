/*
 * Sizes messages: an Http2DataFrame counts its initial flow-controlled bytes plus 9, computed as a
 * long and capped at Integer.MAX_VALUE, so 100 bytes give 109. Any other object counts 9.
 */
package app.netty.http2;

import io.netty.channel.MessageSizeEstimator;
import io.netty.handler.codec.http2.Http2DataFrame;

public final class DataFrameSizeHandle implements MessageSizeEstimator.Handle {
    @Override
    public final int size(Object obj) {
        if (obj instanceof Http2DataFrame) {
            return (int) Math.min(2147483647L, ((Http2DataFrame) obj).initialFlowControlledBytes() + 9L);
        }
        return 9;
    }
}

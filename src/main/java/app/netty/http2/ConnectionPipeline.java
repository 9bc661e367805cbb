/*
 * Pipeline created for one StreamChannel whose overrides j and t forward their size argument to
 * StreamChannel.decrementPendingBytes and incrementPendingBytes on a second StreamChannel, the
 * connection, always with the flag true.
 */
package app.netty.http2;

import io.netty.channel.DefaultChannelPipeline;

public final class ConnectionPipeline extends DefaultChannelPipeline {
    public final StreamChannel connection;

    public ConnectionPipeline(StreamChannel connection, StreamChannel channel) {
        super(channel);
        this.connection = connection;
    }

    @Override // io.netty.channel.DefaultChannelPipeline
    public final void j(long size) {
        StreamChannel.decrementPendingBytes(this.connection, size, true);
    }

    @Override // io.netty.channel.DefaultChannelPipeline
    public final void t(long size) {
        StreamChannel.incrementPendingBytes(this.connection, size, true);
    }
}

/*
 * Settles a Promise from a ChannelFuture for a stream channel. Success completes it with the
 * stream channel, and cancellation cancels it without interrupting. Any other failure closes the
 * stream channel first, then fails the promise with the future's cause.
 */
package app.netty.http2;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.handler.codec.http2.Http2StreamChannel;
import io.netty.util.concurrent.Promise;

public final class StreamCloseListener implements ChannelFutureListener {
    public final Promise promise;
    public final Http2StreamChannel streamChannel;

    public StreamCloseListener(Promise promise, StreamChannel streamChannel) {
        this.promise = promise;
        this.streamChannel = streamChannel;
    }

    @Override // io.netty.util.concurrent.GenericFutureListener
    public final void operationComplete(ChannelFuture channelFuture) {
        if (channelFuture.isSuccess()) {
            this.promise.setSuccess(this.streamChannel);
            return;
        }
        if (!channelFuture.isCancelled()) {
            Http2StreamChannel http2StreamChannel = this.streamChannel;
            // A registered channel is closed through its normal close; an unregistered one is
            // closed through unsafe().closeForcibly().
            if (http2StreamChannel.isRegistered()) {
                http2StreamChannel.close();
            } else {
                http2StreamChannel.unsafe().closeForcibly();
            }
            this.promise.setFailure(channelFuture.cause());
            return;
        }
        this.promise.cancel(false);
    }
}

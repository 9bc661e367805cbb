/*
 * Settles a ChannelPromise when a channel write finishes. With closeAll set, it settles the
 * promise itself and forcibly closes the connection state on failure. Otherwise
 * ViewFactory.onWriteComplete handles the outcome. In both cases the stored long is then passed to
 * StreamChannel.decrementPendingBytes on the connection state's channel with false.
 */
package app.netty.http2;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelPromise;
import io.netty.handler.codec.http2.Http2Error;
import io.netty.handler.codec.http2.Http2Exception;

import java.nio.channels.ClosedChannelException;

public final class GoAwayCloseListener implements ChannelFutureListener {
    public final ViewFactory connectionState;
    public final boolean closeAll;
    public final ChannelPromise promise;
    public final long streamId;

    public GoAwayCloseListener(ViewFactory connectionState, boolean closeAll, ChannelPromise promise, long streamId) {
        this.connectionState = connectionState;
        this.closeAll = closeAll;
        this.promise = promise;
        this.streamId = streamId;
    }

    @Override
    public final void operationComplete(ChannelFuture channelFuture) {
        if (this.closeAll) {
            this.connectionState.getClass();
            Throwable thCause = channelFuture.cause();
            if (thCause == null) {
                this.promise.setSuccess();
            } else {
                this.connectionState.closeForcibly();
                if (thCause instanceof Http2Exception) {
                    if (((Http2Exception) thCause).error() == Http2Error.STREAM_CLOSED) {
                        // An Http2Exception with STREAM_CLOSED is reported as a
                        // ClosedChannelException whose cause keeps the original exception, so
                        // callers see a plain closed-channel failure.
                        thCause = (Throwable) new ClosedChannelException().initCause(thCause);
                    }
                }
                this.promise.setFailure(thCause);
            }
        } else {
            this.connectionState.onWriteComplete(channelFuture, this.promise);
        }
        StreamChannel.decrementPendingBytes(this.connectionState.channel, this.streamId, false);
    }
}

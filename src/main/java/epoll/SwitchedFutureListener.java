/*
 * One listener class that covers nine completion actions, chosen by kind and fed by up to three
 * untyped arguments that each case casts to what it needs. operationComplete sends every kind to
 * handleComplete. Kinds 0 to 2 pass first, the finished future and a promise to static helpers on
 * three socket channel types; 3 cancels a scheduled future and closes the context while the
 * promise is pending; 4 closes a context. Kind 5 removes a named handler on success, 6 adds
 * extension codecs on success, 7 notifies two listeners in order, and any other kind finishes an
 * HTTP/2 stream.
 */
package epoll;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.epoll.AbstractEpollStreamChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.channel.socket.oio.OioSocketChannel;
import io.netty.handler.codec.http.websocketx.extensions.WebSocketExtension;
import io.netty.handler.codec.http.websocketx.extensions.WebSocketExtensionDecoder;
import io.netty.handler.codec.http.websocketx.extensions.WebSocketExtensionEncoder;
import io.netty.handler.codec.http.websocketx.extensions.WebSocketServerExtension;
import io.netty.handler.codec.http2.Http2ConnectionHandler;
import io.netty.handler.codec.http2.Http2Stream;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.ScheduledFuture;
import io.netty.util.internal.logging.InternalLogger;

import java.util.Iterator;
import java.util.List;

public final class SwitchedFutureListener implements ChannelFutureListener {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    /**
     * Argument order differs from field order: (a, b, c, k) stores first = b, second = c, third =
     * a and kind = k.
     */
    public SwitchedFutureListener(Object third, Object first, Object second, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void operationComplete(Future future) throws Exception {
        // Every case makes the same call, so kind only matters inside handleComplete.
        switch (this.kind) {
            case 0:
                handleComplete((ChannelFuture) future);
                return;
            case 1:
                handleComplete((ChannelFuture) future);
                return;
            case 2:
                handleComplete((ChannelFuture) future);
                return;
            case 3:
                handleComplete((ChannelFuture) future);
                return;
            case 4:
                handleComplete((ChannelFuture) future);
                return;
            case 5:
                handleComplete((ChannelFuture) future);
                return;
            case 6:
                handleComplete((ChannelFuture) future);
                return;
            case 7:
                handleComplete((ChannelFuture) future);
                return;
            default:
                handleComplete((ChannelFuture) future);
                return;
        }
    }

    public final void handleComplete(ChannelFuture future) throws Exception {
        switch (this.kind) {
            case 0:
                // For kinds 0 to 2, first holds an earlier ChannelFuture and second the promise to
                // settle; the static helper gets both along with the future that just completed.
                AbstractEpollStreamChannel.J((ChannelFuture) this.first, future, (ChannelPromise) this.second);
                return;
            case 1:
                NioSocketChannel.G((ChannelFuture) this.first, future, (ChannelPromise) this.second);
                return;
            case 2:
                OioSocketChannel.z((ChannelFuture) this.first, future, (ChannelPromise) this.second);
                return;
            case 3:
                ((Future) this.first).cancel(true);
                ChannelPromise channelPromise = (ChannelPromise) this.second;
                if (channelPromise.isDone()) {
                    return;
                }
                ((ChannelHandlerContext) this.third).close(channelPromise);
                return;
            case 4:
                ((ChannelHandlerContext) this.first).close((ChannelPromise) this.second);
                return;
            case 5:
                // On success the handler named by first is removed from the future's channel
                // pipeline before the promise succeeds; on failure the promise fails with the same
                // cause and the pipeline is left as it was.
                if (future.isSuccess()) {
                    future.channel().pipeline().remove((String) this.first);
                    ((ChannelPromise) this.second).setSuccess();
                    return;
                }
                ((ChannelPromise) this.second).setFailure(future.cause());
                return;
            case 6:
                if (future.isSuccess()) {
                    // Both codecs of each extension are added after the context second, using its
                    // name as the anchor; since the encoder is added second, the order becomes
                    // context, encoder, decoder. Handler names are the codec class names, and a
                    // Netty pipeline rejects duplicate names.
                    Iterator it = ((List) this.first).iterator();
                    while (it.hasNext()) {
                        WebSocketExtension webSocketExtension = (WebSocketServerExtension) it.next();
                        WebSocketExtensionDecoder newExtensionDecoder = webSocketExtension.newExtensionDecoder();
                        WebSocketExtensionEncoder newExtensionEncoder = webSocketExtension.newExtensionEncoder();
                        ChannelHandlerContext channelHandlerContext = (ChannelHandlerContext) this.second;
                        String name = channelHandlerContext.name();
                        channelHandlerContext.pipeline().addAfter(name, newExtensionDecoder.getClass().getName(), newExtensionDecoder).addAfter(name, newExtensionEncoder.getClass().getName(), newExtensionEncoder);
                    }
                    return;
                }
                // On failure nothing is added and no one else is notified.
                return;
            case 7:
                // The finally block makes sure second is notified even if first throws; first's
                // exception then still propagates, unless second throws, whose exception replaces
                // it.
                try {
                    ((ChannelFutureListener) this.first).operationComplete(future);
                    return;
                } finally {
                    ((ChannelFutureListener) this.second).operationComplete(future);
                }
            default:
                // Here third holds the handler, first the context and second the stream; success
                // closes the stream with the future, failure passes the context, true and the
                // cause to e0.
                Http2ConnectionHandler http2ConnectionHandler = (Http2ConnectionHandler) this.third;
                ChannelHandlerContext channelHandlerContext2 = (ChannelHandlerContext) this.first;
                Http2Stream http2Stream = (Http2Stream) this.second;
                InternalLogger internalLogger = Http2ConnectionHandler.a1;
                // getClass throws NullPointerException when third is null, before the future is
                // examined.
                http2ConnectionHandler.getClass();
                if (future.isSuccess()) {
                    http2ConnectionHandler.closeStream(http2Stream, future);
                } else {
                    http2ConnectionHandler.e0(channelHandlerContext2, true, future.cause(), null);
                }
                return;
        }
    }

    /**
     * Kind 3 constructor: the scheduled future goes in first, the promise in second and the
     * context in third, matching what case 3 reads.
     */
    public SwitchedFutureListener(ScheduledFuture scheduledFuture, ChannelPromise channelPromise, ChannelHandlerContext channelHandlerContext) {
        this.kind = 3;
        this.first = scheduledFuture;
        this.second = channelPromise;
        this.third = channelHandlerContext;
    }
}

/*
 * Unsafe for an epoll server channel that accepts connections instead of reading bytes: connect
 * always fails its promise, and s drains pending accepts. When the channel's B check on the config
 * is true, s hands off to p and stops. Otherwise it loops on a1.accept, builds a child with C from
 * each result and fires it down the pipeline, until accept returns -1 or the handle says stop. It
 * then fires read complete, then any caught error, and calls r with the config even if firing
 * throws.
 */
package epoll;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;
import io.netty.channel.epoll.AbstractEpollChannel$AbstractEpollUnsafe;
import io.netty.channel.epoll.AbstractEpollServerChannel;
import io.netty.channel.epoll.EpollChannelConfig;
import io.netty.channel.epoll.Native;

import java.net.SocketAddress;

public final class EpollServerUnsafe extends AbstractEpollChannel$AbstractEpollUnsafe {
    public final AbstractEpollServerChannel serverChannel;
    /**
     * One 26-byte scratch buffer reused by every accept; C receives its first byte and the whole
     * array right after each accept, before the next call overwrites it.
     */
    public final byte[] acceptedAddress = new byte[26];

    public EpollServerUnsafe(AbstractEpollServerChannel channel) {
        super(channel);
        serverChannel = channel;
    }

    @Override
    public final void connect(SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise channelPromise) {
        // A listening channel has no remote peer, so every connect attempt fails the promise with
        // UnsupportedOperationException.
        channelPromise.setFailure(new UnsupportedOperationException());
    }

    @Override
    public final void s() {
        byte[] acceptedAddress = this.acceptedAddress;
        AbstractEpollServerChannel abstractEpollServerChannel = this.serverChannel;
        EpollChannelConfig config = abstractEpollServerChannel.config();
        if (abstractEpollServerChannel.B(config)) {
            p();
            return;
        }
        final RecvHandle recvBufAllocHandle = recvBufAllocHandle();
        recvBufAllocHandle.flags = abstractEpollServerChannel.x(Native.EPOLLET);
        final ChannelPipeline pipeline = abstractEpollServerChannel.pipeline();
        recvBufAllocHandle.reset(config);
        recvBufAllocHandle.attemptedBytesRead(1);
        this.g = false;
        Throwable th;
        try {
            while (true) {
                recvBufAllocHandle.lastBytesRead(abstractEpollServerChannel.a1.accept(acceptedAddress));
                // A result of -1 ends the loop without counting a message or firing a read.
                if (recvBufAllocHandle.lastBytesRead() != -1) {
                    recvBufAllocHandle.incMessagesRead(1);
                    this.f = false;
                    pipeline.fireChannelRead(abstractEpollServerChannel.C(recvBufAllocHandle.lastBytesRead(), acceptedAddress[0], acceptedAddress));
                    // continueReading, fed the handle's count, decides whether another accept is
                    // tried; false ends the loop like -1 does.
                    if (recvBufAllocHandle.continueReading(recvBufAllocHandle.count)) {
                        continue;
                    }
                }
                th = null;
                break;
            }
        } catch (Throwable e) {
            // The throwable is held, not rethrown, so readComplete and fireChannelReadComplete
            // still run before it is fired with fireExceptionCaught.
            th = e;
        }
        try {
            recvBufAllocHandle.readComplete();
            pipeline.fireChannelReadComplete();
            if (th != null) {
                pipeline.fireExceptionCaught(th);
            }
        } finally {
            r(config);
        }
    }
}

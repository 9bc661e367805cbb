/*
 * Runnable that calls K on an epoll stream channel with the promise it was built with. Both
 * branches of the switch on kind make the same call, so the value of kind does not change the
 * outcome.
 */
package epoll;

import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelPromise;
import io.netty.channel.epoll.AbstractEpollStreamChannel;

/**
 * @see AbstractEpollStreamChannel#K
 */
public final class DeferredRegisterTask implements Runnable {
    public final int kind;
    public final AbstractEpollStreamChannel channel;
    public final ChannelPromise promise;

    /**
     * Any int is accepted for kind, since 0 and every other value reach the same call.
     */
    public DeferredRegisterTask(AbstractEpollStreamChannel abstractEpollStreamChannel, int kind, ChannelPromise channelPromise) {
        this.kind = kind;
        this.channel = abstractEpollStreamChannel;
        this.promise = channelPromise;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChannelMetadata channelMetadata = AbstractEpollStreamChannel.p1;
                this.channel.K(this.promise);
                return;
            default:
                ChannelMetadata channelMetadata2 = AbstractEpollStreamChannel.p1;
                this.channel.K(this.promise);
                return;
        }
    }
}

/*
 * Runnable that defers an output shutdown: run hands the stored promise to shutdownOutput on the
 * channel's unsafe, and that call then completes it.
 */
package epoll;

import io.netty.channel.AbstractChannel;
import io.netty.channel.ChannelPromise;
import io.netty.channel.epoll.AbstractEpollStreamChannel;

public final class ShutdownOutputTask implements Runnable {
    public final AbstractEpollStreamChannel channel;
    public final ChannelPromise promise;

    public ShutdownOutputTask(AbstractEpollStreamChannel abstractEpollStreamChannel, ChannelPromise channelPromise) {
        this.channel = abstractEpollStreamChannel;
        this.promise = channelPromise;
    }

    @Override
    public final void run() {
        ((AbstractChannel.AbstractUnsafe) this.channel.unsafe()).shutdownOutput(this.promise);
    }
}

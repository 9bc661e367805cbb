/*
 * Runnable that, when run, takes the stream channel's unsafe as an AbstractEpollUnsafe and calls
 * its g method.
 */
package epoll;

import io.netty.channel.epoll.AbstractEpollChannel$AbstractEpollUnsafe;
import io.netty.channel.epoll.AbstractEpollStreamChannel;

public final class FlushTask implements Runnable {
    public final AbstractEpollStreamChannel channel;

    public FlushTask(AbstractEpollStreamChannel abstractEpollStreamChannel) {
        this.channel = abstractEpollStreamChannel;
    }

    @Override
    public final void run() {
        ((AbstractEpollChannel$AbstractEpollUnsafe) this.channel.unsafe()).g();
    }
}

/*
 * Holder pairing two epoll stream channels with a closed flag fixed at construction and a count
 * that callers may change later.
 */
package epoll;

import io.netty.channel.epoll.AbstractEpollStreamChannel;

public final class ReadState {
    public final AbstractEpollStreamChannel owner;

    public final AbstractEpollStreamChannel channel;

    public final boolean closed;
    public int count;

    public ReadState(AbstractEpollStreamChannel owner, AbstractEpollStreamChannel channel, int count, boolean closed) {
        this.owner = owner;
        this.channel = channel;
        this.count = count;
        this.closed = closed;
    }
}

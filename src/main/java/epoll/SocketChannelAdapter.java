/*
 * Adapts an epoll stream channel's socket a1 to SocketWritableByteChannel: b supplies buffers from
 * the channel's allocator, and c writes through a1.send and returns its count.
 */
package epoll;

import io.netty.buffer.ByteBufAllocator;
import io.netty.channel.epoll.AbstractEpollStreamChannel;
import io.netty.channel.unix.SocketWritableByteChannel;

import java.nio.ByteBuffer;

public final class SocketChannelAdapter extends SocketWritableByteChannel {
    public final AbstractEpollStreamChannel channel;

    public SocketChannelAdapter(AbstractEpollStreamChannel abstractEpollStreamChannel) {
        super(abstractEpollStreamChannel.a1);
        this.channel = abstractEpollStreamChannel;
    }

    @Override
    public final ByteBufAllocator b() {
        return this.channel.alloc();
    }

    @Override
    public final int c(ByteBuffer byteBuffer, int i, int j) {
        int sent;
        try {
            sent = this.channel.a1.send(byteBuffer, i, j);
        } catch (Throwable th) {
            // Any throwable from send, checked or not, reaches the caller unchanged without c
            // declaring it.
            throw rethrow(th);
        }
        return sent;
    }

    // Rethrows the given throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}

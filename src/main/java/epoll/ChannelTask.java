/*
 * Runnable that stores one channel operation, picked by kind, with its arguments and promise so it
 * can run later. Kinds 0 and 1 call z or A on an epoll datagram channel's a1 with two addresses
 * and a network interface, then complete the promise with success or with the caught IOException.
 * Any other kind, which the second constructor always sets to 2, calls connectNow on an
 * EndpointChannel and passes the promise on to it.
 */
package epoll;

import io.netty.channel.ChannelMetadata;
import io.netty.channel.ChannelPromise;
import io.netty.channel.epoll.EpollDatagramChannel;
import io.netty.util.internal.logging.InternalLogger;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketAddress;

import transport.EndpointChannel;

public final class ChannelTask implements Runnable {
    public final int kind;
    public final Object channel;

    public final Object first;
    public final Object second;

    public final Serializable third;
    public final ChannelPromise promise;

    /**
     * Callers pass 0 or 1 here to pick the datagram operation; any other value sends run to the
     * default branch, which expects an EndpointChannel in first.
     */
    public ChannelTask(EpollDatagramChannel epollDatagramChannel, InetAddress address, NetworkInterface networkInterface, InetAddress secondAddress, ChannelPromise channelPromise, int i) {
        this.kind = i;
        this.channel = epollDatagramChannel;
        this.first = address;
        this.second = networkInterface;
        this.third = secondAddress;
        this.promise = channelPromise;
    }

    /**
     * The two addresses are stored crossed and read back crossed: given (c, e, a, b, p), third
     * holds a and second holds b, so run calls e.connectNow(a, b, p). The channel field holds c,
     * but run uses e from first.
     */
    public ChannelTask(EndpointChannel endpointChannel, EndpointChannel first, SocketAddress second, SocketAddress third, ChannelPromise channelPromise) {
        this.kind = 2;
        this.channel = endpointChannel;
        this.first = first;
        this.third = second;
        this.second = third;
        this.promise = channelPromise;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ChannelMetadata channelMetadata = EpollDatagramChannel.m1;
                ChannelPromise channelPromise = this.promise;
                try {
                    ((EpollDatagramChannel) this.channel).a1.z((InetAddress) this.first, (NetworkInterface) this.second, (InetAddress) this.third);
                    channelPromise.setSuccess();
                    return;
                } catch (IOException e) {
                    channelPromise.setFailure(e);
                    return;
                }
            case 1:
                ChannelMetadata channelMetadata2 = EpollDatagramChannel.m1;
                ChannelPromise channelPromise2 = this.promise;
                try {
                    ((EpollDatagramChannel) this.channel).a1.A((InetAddress) this.first, (NetworkInterface) this.second, (InetAddress) this.third);
                    channelPromise2.setSuccess();
                    return;
                } catch (IOException e2) {
                    channelPromise2.setFailure(e2);
                    return;
                }
            default:
                EndpointChannel endpointChannel = (EndpointChannel) this.first;
                SocketAddress socketAddress4 = (SocketAddress) this.third;
                SocketAddress socketAddress5 = (SocketAddress) this.second;
                InternalLogger internalLogger = EndpointChannel.logger;
                // This branch does not complete the promise itself; connectNow receives it.
                endpointChannel.connectNow(socketAddress4, socketAddress5, this.promise);
                return;
        }
    }
}

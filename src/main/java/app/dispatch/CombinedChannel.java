/*
 * Merges ClosableHandle, ChannelFactory and WriterFactory into a single interface.
 */
package app.dispatch;

public interface CombinedChannel extends ClosableHandle, ChannelFactory, WriterFactory {}

/*
 * ChannelId that combines a parent ChannelId with an int index. Both text forms are the parent's
 * text followed by "/" and the index, e.g. "abc/3".
 */
package app.netty.http2;

import io.netty.channel.ChannelId;

public final class IndexedChannelId implements ChannelId {
    public final ChannelId parentId;
    public final int index;

    public IndexedChannelId(ChannelId channelId, int index) {
        this.parentId = channelId;
        this.index = index;
    }

    @Override
    public final String asLongText() {
        return this.parentId.asLongText() + "/" + this.index;
    }

    @Override
    public final String asShortText() {
        return this.parentId.asShortText() + "/" + this.index;
    }

    @Override
    public final int compareTo(ChannelId channelId) {
        // Against any other kind of ChannelId, only the parent ids are compared. Between indexed
        // ids, the parent decides first and the index difference breaks ties; indices 5 and 2 give
        // 3.
        if (!(channelId instanceof IndexedChannelId)) {
            return this.parentId.compareTo(channelId);
        }
        IndexedChannelId indexedChannelId = (IndexedChannelId) channelId;
        int iCompareTo = this.parentId.compareTo(indexedChannelId.parentId);
        return iCompareTo != 0 ? iCompareTo : this.index - indexedChannelId.index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof IndexedChannelId)) {
            return false;
        }
        IndexedChannelId indexedChannelId = (IndexedChannelId) obj;
        return this.index == indexedChannelId.index && this.parentId.equals(indexedChannelId.parentId);
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, which needs both parent and index to match; index 2 adds 62 to the
        // parent's hash.
        return this.parentId.hashCode() + (this.index * 31);
    }

    public final String toString() {
        return asShortText();
    }
}

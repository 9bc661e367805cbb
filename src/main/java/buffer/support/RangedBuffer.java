/*
 * Wraps a ByteBuf with an offset and the range [index, end) it covers, end being index plus its
 * readable bytes at construction.
 */
package buffer.support;

import io.netty.buffer.ByteBuf;

public final class RangedBuffer extends ForwardingByteBuf
{
    public final int offset;
    public final int index;
    public final int end;

    public RangedBuffer(int offset, ByteBuf buf, int index)
    {
        super(buf);
        this.offset = offset;
        this.index = index;
        this.end = index + buf.readableBytes();
    }
}

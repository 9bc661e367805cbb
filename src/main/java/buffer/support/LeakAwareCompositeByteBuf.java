/*
 * Wraps a CompositeByteBuf and ties it to one ResourceLeakTracker. Every derived view, retained or
 * not, comes back from wrapDerived as a LeakAwareByteBuf tracked against the composite with this
 * same tracker. The tracker is closed on the composite when a release call reports that the count
 * reached zero.
 */
package buffer.support;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.CompositeByteBuf;
import io.netty.util.ResourceLeakTracker;
import io.netty.util.internal.ObjectUtil;

import java.nio.ByteOrder;

public class LeakAwareCompositeByteBuf extends ForwardingCompositeByteBuf
{
    public final ResourceLeakTracker leakTracker;

    public LeakAwareCompositeByteBuf(CompositeByteBuf trackedByteBuf, ResourceLeakTracker leak)
    {
        super(trackedByteBuf);
        this.leakTracker = ObjectUtil.checkNotNull(leak, "leak");
    }

    /**
     * Overridable factory behind wrapDerived, letting a subclass return another LeakAwareByteBuf
     * type.
     */
    public LeakAwareByteBuf newWrapper(ByteBuf buf, ByteBuf trackedBuf, ResourceLeakTracker leakTracker)
    {
        return new LeakAwareByteBuf(buf, trackedBuf, leakTracker);
    }

    public final LeakAwareByteBuf wrapDerived(ByteBuf buf)
    {
        return newWrapper(buf, composite, leakTracker);
    }

    @Override
    public ByteBuf slice()
    {
        return wrapDerived(composite.slice());
    }

    @Override
    public ByteBuf retainedSlice()
    {
        // Unlike LeakAwareByteBuf, a retained view gets no fresh tracker; when its own release
        // reaches zero it closes this shared tracker against the composite.
        return wrapDerived(composite.retainedSlice());
    }

    @Override
    public ByteBuf retainedDuplicate()
    {
        return wrapDerived(composite.retainedDuplicate());
    }

    @Override
    public ByteBuf readRetainedSlice(int length)
    {
        return wrapDerived(composite.readRetainedSlice(length));
    }

    @Override
    public ByteBuf readSlice(int length)
    {
        return wrapDerived(composite.readSlice(length));
    }

    @Override
    public ByteBuf asReadOnly()
    {
        return wrapDerived(composite.asReadOnly());
    }

    @Override
    public ByteBuf duplicate()
    {
        return wrapDerived(composite.duplicate());
    }

    @Override
    public ByteBuf slice(int index, int length)
    {
        return wrapDerived(composite.slice(index, length));
    }

    @Override
    public ByteBuf retainedSlice(int index, int length)
    {
        return wrapDerived(composite.retainedSlice(index, length));
    }

    @Override
    public ByteBuf order(ByteOrder endianness)
    {
        // Same byte order: no new view or wrapper.
        if (composite.order() == endianness) {
            return this;
        }
        return wrapDerived(composite.order(endianness));
    }

    @Override
    public boolean release()
    {
        if (composite.release()) {
            leakTracker.close(composite);
            return true;
        }
        return false;
    }

    @Override
    public boolean release(int decrement)
    {
        if (composite.release(decrement)) {
            leakTracker.close(composite);
            return true;
        }
        return false;
    }
}

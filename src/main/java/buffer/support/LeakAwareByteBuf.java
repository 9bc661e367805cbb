/*
 * Wraps a ByteBuf so that the release which brings its count to zero closes a ResourceLeakTracker,
 * and keeps that link across derived views. Plain views (slice, duplicate, readSlice, asReadOnly,
 * order) are rewrapped by wrapDerived with the same tracker and tracked buffer, so releasing any
 * of them to zero closes the original's tracker. Retained views go through wrapTracked, which
 * gives a DerivedByteBuf result a new, forcibly created tracker of its own. touch calls record
 * nothing and return this.
 */
package buffer.support;

import io.netty.buffer.AbstractByteBuf;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.SwappedByteBuf;
import io.netty.util.ResourceLeakTracker;
import io.netty.util.internal.ObjectUtil;

import java.nio.ByteOrder;

public class LeakAwareByteBuf extends ForwardingByteBuf
{
    /**
     * The buffer passed to leakTracker.close on final release; shared by every view produced
     * through wrapDerived.
     */
    public final ByteBuf trackedBuf;
    public final ResourceLeakTracker leakTracker;

    public LeakAwareByteBuf(ByteBuf buf, ByteBuf trackedBuf, ResourceLeakTracker leak)
    {
        super(buf);
        this.trackedBuf = ObjectUtil.checkNotNull(trackedBuf, "trackedByteBuf");
        this.leakTracker = ObjectUtil.checkNotNull(leak, "leak");
    }

    /**
     * Factory behind both wrap methods; overriding it changes the wrapper type of every derived
     * view.
     */
    public LeakAwareByteBuf newWrapper(ByteBuf buf, ByteBuf trackedBuf, ResourceLeakTracker leakTracker)
    {
        return new LeakAwareByteBuf(buf, trackedBuf, leakTracker);
    }

    public final LeakAwareByteBuf wrapTracked(ByteBuf buf)
    {
        // Swapped-order layers are peeled only to decide how to track; the outer swapped buffer is
        // still the one tracked and wrapped.
        if (buf instanceof SwappedByteBuf)
        {
            ByteBuf unwrapped = buf;
            do
            {
                unwrapped = unwrapped.unwrap();
            } while (unwrapped instanceof SwappedByteBuf);
            if (unwrapped instanceof DerivedByteBuf) {
                ((DerivedByteBuf) unwrapped).parent = this;
                ResourceLeakTracker leak = AbstractByteBuf.leakDetector.trackForcibly(buf);
                return newWrapper(buf, buf, leak);
            }
            return wrapDerived(buf);
        }
        if (buf instanceof DerivedByteBuf) {
            final DerivedByteBuf buffer = (DerivedByteBuf) buf;
            buffer.parent = this;
            ResourceLeakTracker leak = AbstractByteBuf.leakDetector.trackForcibly(buf);
            return newWrapper(buf, buf, leak);
        }
        return wrapDerived(buf);
    }

    public final LeakAwareByteBuf wrapDerived(ByteBuf buf) {
        return newWrapper(buf, trackedBuf, leakTracker);
    }

    @Override
    public ByteBuf slice()
    {
        return wrapDerived(delegate.slice());
    }

    @Override
    public ByteBuf retainedSlice()
    {
        return wrapTracked(delegate.retainedSlice());
    }

    @Override
    public ByteBuf retainedDuplicate()
    {
        return wrapTracked(delegate.retainedDuplicate());
    }

    @Override
    public ByteBuf readRetainedSlice(int length)
    {
        return wrapTracked(delegate.readRetainedSlice(length));
    }

    @Override
    public ByteBuf readSlice(int length)
    {
        return wrapDerived(delegate.readSlice(length));
    }

    @Override
    public ByteBuf touch()
    {
        return this;
    }

    @Override
    public ByteBuf touch(Object hint)
    {
        return this;
    }

    @Override
    public ByteBuf asReadOnly()
    {
        return wrapDerived(delegate.asReadOnly());
    }

    @Override
    public ByteBuf duplicate()
    {
        return wrapDerived(delegate.duplicate());
    }

    @Override
    public ByteBuf slice(int index, int length)
    {
        return wrapDerived(delegate.slice(index, length));
    }

    @Override
    public ByteBuf retainedSlice(int index, int length)
    {
        return wrapTracked(delegate.retainedSlice(index, length));
    }

    @Override
    public ByteBuf order(ByteOrder endianness)
    {
        // Same order: return this rather than allocate another wrapper.
        if (delegate.order() == endianness) {
            return this;
        }
        return wrapDerived(delegate.order(endianness));
    }

    @Override
    public boolean release()
    {
        // close runs only when release reports that the count reached zero; earlier releases leave
        // the tracker open.
        if (delegate.release()) {
            leakTracker.close(trackedBuf);
            return true;
        }
        return false;
    }

    @Override
    public boolean release(int decrement)
    {
        if (delegate.release(decrement)) {
            leakTracker.close(trackedBuf);
            return true;
        }
        return false;
    }
}

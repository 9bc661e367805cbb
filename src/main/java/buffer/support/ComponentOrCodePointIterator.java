/*
 * Iterates either over the components of a Netty CompositeByteBuf or over the code points of a
 * CodePointSequence's string, with mode choosing the branch in hasNext, next and remove. In
 * component mode the component count is captured once and rechecked on each next, so a change to
 * the components during iteration raises ConcurrentModificationException.
 */
package buffer.support;

import io.netty.buffer.CompositeByteBuf;
import text.CodePointSequence;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ComponentOrCodePointIterator implements Iterator
{
    /**
     * 0 selects buffer components; any other value, as the code-point constructor's 1, selects
     * code points.
     */
    public int mode;
    public final Iterable source;
    /**
     * Component mode: the component count at construction, serving as both end and modification
     * check. Code-point mode: char index of the next code point.
     */
    public int position;
    /**
     * Component mode: index of the next component, starting from the default 0. Code-point mode:
     * the string length in chars.
     */
    public int limit;

    public ComponentOrCodePointIterator(CompositeByteBuf buf)
    {
        this.mode = 0;
        this.source = buf;
        this.position = buf.numComponents();
    }

    // the extra argument is not used
    public ComponentOrCodePointIterator(CompositeByteBuf buf, int ignored)
    {
        this(buf);
    }

    public ComponentOrCodePointIterator(CodePointSequence seq)
    {
        this.mode = 1;
        this.source = seq;
        this.position = 0;
        this.limit = ((String) seq.value).length();
    }

    @Override
    public final boolean hasNext()
    {
        switch (this.mode)
        {
            case 0:
                return position > limit;
            default:
                return position < limit;
        }
    }

    @Override
    public final Object next()
    {
        final int mode = this.mode;
        final Iterable source = this.source;
        switch (mode)
        {
            case 0:
                if (this.position != ((CompositeByteBuf) source).numComponents())
                {
                    throw new ConcurrentModificationException();
                }
                if (!hasNext())
                {
                    throw new NoSuchElementException();
                }
                try
                {
                    return ((CompositeByteBuf) source).components[limit++].c();
                }
                catch (IndexOutOfBoundsException e)
                {
                    throw new ConcurrentModificationException();
                }
            default:
                final int point = ((String) ((CodePointSequence) source).value).codePointAt(this.position);
                // Advancing by 1 or 2 chars returns a surrogate pair as one int, so position can
                // end exactly on limit.
                position += Character.charCount(point);
                return point;
        }
    }

    @Override
    public final void remove()
    {
        switch (mode)
        {
            case 0:
                throw new UnsupportedOperationException("Read-Only");
            default:
                throw new UnsupportedOperationException();
        }
    }
}

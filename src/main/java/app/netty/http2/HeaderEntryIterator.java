/*
 * Read-only iterator over a ReadOnlyHttp2Headers that is also its own Map.Entry. next returns
 * this, with key and value taken from two consecutive slots of the array in field e and then of
 * the array in field s. Callers must copy key and value before the next call, because each call to
 * next overwrites them.
 */
package app.netty.http2;

import io.netty.handler.codec.http2.ReadOnlyHttp2Headers;
import io.netty.util.AsciiString;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class HeaderEntryIterator implements Iterator, Map.Entry {
    public final ReadOnlyHttp2Headers headers;
    public AsciiString[] array;
    public AsciiString key;
    public AsciiString value;
    public int index;

    public HeaderEntryIterator(ReadOnlyHttp2Headers readOnlyHttp2Headers) {
        this.headers = readOnlyHttp2Headers;
        AsciiString[] asciiStringArr = readOnlyHttp2Headers.e;
        // An empty e starts iteration directly on s.
        this.array = asciiStringArr.length == 0 ? readOnlyHttp2Headers.s : asciiStringArr;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final boolean hasNext() {
        return this.index != this.array.length;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            AsciiString[] asciiStringArr = this.array;
            int i = this.index;
            AsciiString asciiString = asciiStringArr[i];
            this.key = asciiString;
            this.value = asciiStringArr[i + 1];
            int i2 = i + 2;
            this.index = i2;
            ReadOnlyHttp2Headers readOnlyHttp2Headers = this.headers;
            // after the first array is exhausted, continue with the second one
            if (i2 == this.array.length && asciiStringArr == readOnlyHttp2Headers.e) {
                this.array = readOnlyHttp2Headers.s;
                this.index = 0;
                return this;
            }
            return this;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("read only");
    }

    @Override
    public final Object setValue(Object obj) {
        CharSequence charSequence = (CharSequence) obj;
        throw new UnsupportedOperationException("read only");
    }

    public final String toString() {
        return this.key.toString() + "=" + this.value.toString();
    }

}

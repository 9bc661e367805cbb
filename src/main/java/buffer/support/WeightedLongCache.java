/*
 * Both modes share every field with different meanings: table is a long[] or a HeaderField[], and
 * mask, head and totalWeight change role with it. Map mode stores each key at an even index with
 * its value after it, uses 0 as the free marker and probes a bounded number of pairs before
 * doubling. Ring mode keeps entries from head (oldest) up to mask (tail), and setCapacity evicts
 * from the front while summed entry sizes exceed capacity.
 */
package buffer.support;

import app.netty.http2.HeaderField;

/**
 * Works in one of two modes chosen by the constructor: an open-addressing table of
 * long keys and long values, or a ring of <code>HeaderField</code> entries whose
 * total size is bounded by a capacity.
 */
public final class WeightedLongCache
{
    public Object table;

    /**
     * Map mode: even bit mask over table indexes. Ring mode: index of the next free slot.
     */
    public int mask;

    /**
     * Map mode: how many pairs a probe visits. Ring mode: index of the oldest entry.
     */
    public int head;

    public long capacity;

    /**
     * Map mode: value stored for key 0. Ring mode: sum of the sizes of the entries held.
     */
    public long totalWeight;

    public final void clear() {
        while (head != mask) {
            ((HeaderField[]) table)[head] = null;
            head = head + 1;
            if (head == ((HeaderField[]) table).length) {
                head = 0;
            }
        }
        this.totalWeight = this.mask = this.head = 0;
    }

    public final void updateMask()
    {
        int length = ((long[]) table).length;
        // Clearing bit 0 keeps hash positions on key slots; the probe count is floor(ln length),
        // e.g. 32 gives mask 30 and 3 probes, 64 gives 62 and 4.
        this.mask = (length - 1) & ~1;
        this.head = (int) Math.log(length);
    }

    public final int hashIndex(long key) {
        key ^= key >>> 33;
        key *= 0xff51afd7ed558ccdL;
        key ^= key >>> 33;
        key *= 0xc4ceb9fe1a85ec53L;
        key ^= key >>> 33;
        return (int) key & mask;
    }

    public WeightedLongCache(long capacity, int mode)
    {
        if (mode != 1) {
            this.capacity = this.totalWeight = capacity;
            this.table = new long[32];
            this.mask = 31;
            this.updateMask();
            return;
        }
        this.capacity = -1L;
        setCapacity(capacity);
    }

    public final int size()
    {
        // Wrapped example: length 8, head 6, mask 2 gives 8 - 6 + 2 = 4 entries.
        return mask < head ? ((HeaderField[]) table).length - head + mask : mask - head;
    }

    public final HeaderField entryAt(int index) {
        if (index <= 0 || index > size())
            throw new IndexOutOfBoundsException(
                    "Index " + index + " out of bounds for length " + size()
            );

        // Index 1 is the newest entry, just before the tail; e.g. mask 0 in a length-8 table gives
        // -1, wrapped to slot 7.
        index = mask - index;
        if (index < 0) {
            return ((HeaderField[]) table)[index + ((HeaderField[]) table).length];
        }
        return ((HeaderField[]) table)[index];
    }

    public final void put(long key, long weight)
    {
        // Key 0 marks free slots, so its value lives in totalWeight rather than in the table.
        if (key == 0) {
            this.totalWeight = weight;
            return;
        }
        long capacity;
        while (true)
        {
            int index = 0;
            int index2 = hashIndex(key);
            while (index < head) {
                capacity = ((long[]) table)[index2];
                if (capacity == key || capacity == 0) {
                    long previous = 0;
                    if (capacity != 0) {
                        previous = ((long[]) table)[index2 + 1];
                    }

                    ((long[]) table)[index2] = key;
                    ((long[]) table)[index2 + 1] = weight;
                    // Scan the rest of the probe window to clear a later copy of the same key,
                    // left behind when an earlier slot was emptied by remove.
                    while (index < head) {
                        index2 = (index2 + 2) & mask;
                        if (((long[]) table)[index2] == key) {
                            previous = ((long[]) table)[index2 + 1];
                            ((long[]) table)[index2] = 0;
                            break;
                        }
                        index++;
                    }
                    return;
                }
                index++;
                index2 = (index2 + 2) & mask;
            }

            // No match or free slot within head probes: double the table, reinsert the old pairs
            // via put, then retry.
            final long[] table = ((long[]) this.table);
            this.table = new long[table.length * 2];
            this.updateMask();
            index2 = 0;
            while (index2 < ((long[]) table).length)
            {
                long j = table[index2];
                if (j != 0) {
                    put(j, table[index2 + 1]);
                }

                index2 += 2;
            }
        }
    }

    public final void evictHead()
    {
        HeaderField entry = ((HeaderField[]) table)[head];
        if (entry == null) {
            return;
        }
        totalWeight -= entry.size();
        ((HeaderField[]) table)[head] = null;
        head += 1;
        if (head == ((HeaderField[]) table).length) {
            head = 0;
        }
    }

    public final void remove(long key) {
        if (key == 0L) {
            this.totalWeight = capacity;
            return;
        }
        int index = hashIndex(key);
        int j = 0;
        while (j < head) {
            if (((long[]) table)[index] == key) {
                ((long[]) table)[index] = 0;
                return;
            }
            j++;
            index = (index + 2) & mask;
        }
    }

    public final void setCapacity(long capacity)
    {
        if (capacity < 0 || capacity > 0xffffffffL) {
            throw new IllegalArgumentException("capacity is invalid: " + capacity);
        }
        if (this.capacity == capacity) {
            return;
        }
        this.capacity = capacity;
        // Zero drops every entry; otherwise the oldest entries are evicted until the summed sizes
        // fit.
        if (capacity == 0)
            clear();
        else
            while (totalWeight > capacity)
                evictHead();
        // One slot per 32 units, rounded up: capacity 100 gives 4 slots, 4096 gives 128.
        int len = (int) (capacity / 32);
        if (capacity % 32 != 0) {
            len++;
        }
        HeaderField[] table = ((HeaderField[]) this.table);
        if (table == null || table.length != len) {
            // Entries are copied oldest first to the array start, so afterwards head is 0 and the
            // tail equals the entry count.
            HeaderField[] newTable = new HeaderField[len];
            final int mask = this.size();
            int i = 0;
            if (((HeaderField[]) this.table) != null) {
                int index = head;
                while (i < mask) {
                    newTable[i] = ((HeaderField[]) this.table)[index];
                    index = index + 1;
                    if (index == ((HeaderField[]) this.table).length) {
                        index = 0;
                    }
                    i++;
                }
            }
            this.head = 0;
            this.mask = mask;
            this.table = newTable;
        }
    }
}

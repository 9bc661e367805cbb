/*
 * Append-only storage built from a chain of Object[] chunks, each with chunkSize element slots
 * plus one spare last slot that points to the next chunk. currentChunk is the chunk being filled
 * and count is the number of its slots in use. getServiceName returns serviceName cast to String.
 */
package app.netty.http2;

import app.service.ServiceNameProvider;

import java.io.Serializable;

public final class ChunkedList implements ServiceNameProvider {
    public final int chunkSize;
    public Object serviceName;
    public Object currentChunk;
    public int count;

    public ChunkedList(int capacity, int count, Serializable serviceName, Serializable currentChunk) {
        this.chunkSize = capacity;
        this.serviceName = serviceName;
        this.currentChunk = currentChunk;
        this.count = count;
    }

    /**
     * Chunks hold 4 elements in 5-slot arrays, and serviceName keeps the first chunk as the head
     * of the chain while currentChunk moves forward.
     */
    public ChunkedList() {
        this.chunkSize = 4;
        Object instance = new Object[4 + 1];
        this.serviceName = instance;
        this.currentChunk = this.serviceName;
    }

    public ChunkedList(int chunkSize, CharSequence currentChunk, int count, ChunkedList serviceName) {
        this.chunkSize = chunkSize;
        this.currentChunk = currentChunk;
        this.count = count;
        this.serviceName = serviceName;
    }

    public final void add(Object element) {
        Object[] newObject;
        int curser = this.count, capacity = this.chunkSize;

        Object currentChunk = this.currentChunk;

        if (curser == capacity) {
            // chunk is full: link a new chunk from its spare last slot and continue there
            capacity++;
            // With chunkSize 4, the fifth add allocates a 5-slot array, stores it in slot 4 of the
            // full chunk, and writes the element at index 0, so count becomes 1.
            newObject = new Object[capacity];
            ((Object[]) currentChunk)[capacity - 1] = newObject;
            this.currentChunk = newObject;
            currentChunk = newObject;
            curser = 0;
        }

        ((Object[]) currentChunk)[curser] = element;
        this.count = curser + 1;
    }

    @Override
    public final String getServiceName() {
        return (String) this.serviceName;
    }
}

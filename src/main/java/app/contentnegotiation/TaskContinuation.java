/*
 * Continuation frame for Negotiator.resume that keeps an iterator, a ConfigHolder, an entry, a
 * value, a decoder and a list alive across a suspension.
 */
package app.contentnegotiation;

import net.jalvovia.content.TextDecoder;

import continuation.ContinuationImpl;

import coroutines.Continuation;

import java.util.Iterator;
import java.util.List;

import model.Entry;

// Holds the suspended state of Negotiator#resume between resumptions.
public final class TaskContinuation extends ContinuationImpl {
    public Iterator iterator;
    public ConfigHolder holder;
    public Object result;
    public int label;
    public Entry entry;
    public Object value;
    public TextDecoder decoder;
    public List list;
    public final Negotiator owner;

    public TaskContinuation(Negotiator negotiator, Continuation cont) {
        super(cont);
        owner = negotiator;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        result = o;
        // The resumed value goes into result first and the sign bit of label is set without
        // touching its low bits; resume then gets only this frame, with both other arguments null.
        label |= Integer.MIN_VALUE;
        return owner.resume(null, null, this);
    }
}

/*
 * MediatorLiveData registered on two sources: the first through a SourceValueObserver and the
 * second through a LiveDataObserver built with 1. The CombineFunction is stored as scope, and
 * observer is a ValueCallback built over this instance with 15.
 */
package app.livedata;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import callbacks.ValueCallback;

import combine.CombineFunction;

import functions.ConfigBuilderBlock;

import observers.LiveDataObserver;

public final class MergedLiveData extends MediatorLiveData {
    public static final int INITIAL_VERSION = 0;
    public final ConfigBuilderBlock scope;
    public final ValueCallback observer;
    public Object value;

    public MergedLiveData(MediatorLiveData mutable1, MutableLiveData mutable2, CombineFunction scope) {
        this.scope = scope;
        this.observer = new ValueCallback(this, 15);
        addSource(mutable1, new SourceValueObserver(this, mutable1));
        addSource(mutable2, new LiveDataObserver(this, 1));
    }
}

package net.dralafen;

/**
 * Combines read and write access in one type and adds no methods.
 */
public interface Storage extends ReadableStore, WritableStore {
}

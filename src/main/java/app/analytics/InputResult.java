package app.analytics;

import app.model.SharedHelpers;
import collections.ExtendedList;

public enum InputResult {
    CONSUMED("CONSUMED"),
    UNRECOGNIZED("UNRECOGNIZED"),
    UNSUPPORTED("UNSUPPORTED"),
    BLOCKED("BLOCKED"),
    FAILED("FAILED");

    private static final ExtendedList<InputResult> ENTRIES = SharedHelpers.enumEntries(values());
    /**
     * Each text equals its constant name, yet the value exposed is read through getText.
     */
    private final String text;

    InputResult(String str) {
        this.text = str;
    }

    public static ExtendedList<InputResult> getEntries() {
        return ENTRIES;
    }

    public final String getText() {
        return this.text;
    }
}

/*
 * Lists three scope kinds and serves their entries as one shared list.
 */
package app.scope;

import kotlin.enums.EnumEntries;

import app.model.p_2;

public enum Scope {
    Singleton,
    Factory,
    Scoped;

    /**
     * Built once when the class loads, so every getEntries call returns the same object.
     */
    private static final EnumEntries $ENTRIES = p_2.p(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

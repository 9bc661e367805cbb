/*
 * Pairs a string with a kind code that decides how it prints.
 */
package config;

public final class Phase {
    public final int kind;
    public final String value;

    /**
     * Every branch stores str unchanged; only kind changes behaviour.
     */
    public Phase(String str, int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.value = str;
                return;
            case 2:
                this.value = str;
                return;
            default:
                this.value = str;
                return;
        }
    }

    @Override
    public final String toString() {
        // For kind 1, new Phase("init", 1) prints Phase('init'); kind 2 prints just init; any
        // other kind uses Object.toString.
        switch (this.kind) {
            case 1: {
                return "Phase('" + this.value + "')";
            }
            case 2: {
                return this.value;
            }
            default:
                return super.toString();
        }
    }
}

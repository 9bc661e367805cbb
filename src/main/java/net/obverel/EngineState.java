/*
 * Four setup states of an engine: not initialized, initialized, explicit config, explicit engine.
 */
package net.obverel;

public enum EngineState {
    NOT_INITIALIZED, INITIALIZED, EXPLICIT_CONFIG, EXPLICIT_ENGINE
}

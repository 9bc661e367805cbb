package app.result;

/**
 * Declaration order fixes each ordinal, so append new kinds at the end.
 */
public enum FailureKind {

    /**
     * Server side error
     */
    ServerSide,

    /**
     * Client side error
     */
    ClientSide,

    Throttling,

    Transient
}

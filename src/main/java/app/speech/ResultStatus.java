/*
 * Marks a result as either succeeded or failed.
 */
package app.speech;

public enum ResultStatus {
    SUCCESS,
    FAILURE
}

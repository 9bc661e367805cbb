/*
 * Marker interface with no members, implemented by singletons such as NoUpdateAvailable and
 * UpdateFinished.
 */
package firmware;

public interface UpdateState {
}

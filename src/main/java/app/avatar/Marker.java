package app.avatar;

/**
 * Marker interface extended by {@link StateTransform}.
 */
public interface Marker {
}

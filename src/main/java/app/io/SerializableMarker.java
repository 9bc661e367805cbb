package app.io;

import java.io.Serializable;

/**
 * Marker interface extending [Serializable].
 */
public interface SerializableMarker extends Serializable {}

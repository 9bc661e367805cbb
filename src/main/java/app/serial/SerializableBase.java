/*
 * Empty abstract base whose only effect is to make its subclasses java.io.Serializable.
 */
package app.serial;

import java.io.Serializable;

public abstract class SerializableBase implements Serializable {
}

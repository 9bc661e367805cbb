/*
 * Empty interface that declares no methods and serves only as a type tag.
 */
package marker;

public interface Marker {
}

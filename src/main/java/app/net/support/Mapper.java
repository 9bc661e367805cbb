/*
 * Contract for a suspending map of one object, resumed through MapContinuation.
 */
package app.net.support;

import mapsupport.MapContinuation;

public interface Mapper {
    Object map(Object obj, MapContinuation continuation);
}

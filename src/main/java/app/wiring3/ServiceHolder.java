/*
 * Immutable wrapper holding a single Service reference.
 */
package app.wiring3;

public final class ServiceHolder {
    public final Service service;

    public ServiceHolder(Service service) {
        this.service = service;
    }
}

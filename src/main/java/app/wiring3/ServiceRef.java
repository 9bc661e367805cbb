/*
 * Immutable wrapper holding a single Service reference.
 */
package app.wiring3;

public final class ServiceRef {
    public final Service service;

    public ServiceRef(Service service) {
        this.service = service;
    }
}

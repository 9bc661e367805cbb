/*
 * Contract for turning a request context into a resolved value.
 */
package app.net.support;

public interface Resolver {
    Object resolve(RequestContext context);
}

/*
 * Declares an empty interface that Wrapper holds and DelegatingWrapper implements.
 */
package app.wrap;

public interface Source {}

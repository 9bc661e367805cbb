/*
 * Marks a type that exposes its Headers through getHeaders().
 */
package net.jalvovia.content;

public interface HasHeaders {
    Headers getHeaders();
}

/*
 * A test of whether a TextDecoder content type meets some condition.
 */
package net.jalvovia.content;

public interface MediaTypeFilter {
    boolean matches(TextDecoder contentType);
}

/*
 * Single-method interface for objects that produce a result through build(), typed as Object.
 */
package net.dralafen;

public interface Builder {
    Object build();

}

/*
 * Interface that extends k and adds no members of its own.
 */
package app.client;

import app.logging.k;

public interface ClientBuilderFactory extends k {
}

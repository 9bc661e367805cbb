/*
 * Single-method predicate deciding whether a given File is accepted.
 */
package app.filter;

import java.io.File;

public interface SizeFilter {

    boolean accept(File file);

}

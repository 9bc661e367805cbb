/*
 * Declares a final subclass of CommonBase that adds no members of its own.
 */
package app.ext;

import common.CommonBase;

public final class Placeholder extends CommonBase {}

/*
 * Abstract base class with no members beyond a no-argument constructor.
 */
package app.base;

abstract public class Base {

    public Base() { }

}

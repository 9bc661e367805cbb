/*
 * Declares an abstract class that adds no members to BaseObject.
 */
package app.core;

import base.BaseObject;

public abstract class BaseComponent extends BaseObject {}

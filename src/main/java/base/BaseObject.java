package base;

/**
 * The base of app.core.BaseComponent, which app.di2.ModuleDefinition5 (10) resolves; the code shows no member of it.
 */
public abstract class BaseObject {
}

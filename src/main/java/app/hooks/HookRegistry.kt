package app.hooks

import briletix.IBaseSetting

/** Holds the vendor's IAudio binder once the IRSSetting service has handed it out. */
class HookRegistry {
    @JvmField
    var setting: IBaseSetting? = null
}

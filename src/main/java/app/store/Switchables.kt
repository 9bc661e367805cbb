package app.store

import apps.AppSwitch

/** The app store that OPEN starts. */
class SwitchableRef(val target: AppSwitch)

/** The app store that CLOSE stops. */
class SwitchableHolder(val target: AppSwitch)

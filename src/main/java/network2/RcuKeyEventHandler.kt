package network2

/** The network state: a [NetworkState] or [NoneState]. */
interface RcuKeyEventHandler

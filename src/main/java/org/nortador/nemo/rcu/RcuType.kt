package org.nortador.nemo.rcu

enum class RcuType { RCU, VIRTUAL }

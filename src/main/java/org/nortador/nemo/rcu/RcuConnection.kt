package org.nortador.nemo.rcu

enum class RcuConnection { USB, BT, VIRTUAL }

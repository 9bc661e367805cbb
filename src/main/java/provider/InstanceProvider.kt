package provider

import java.util.concurrent.atomic.AtomicInteger

/** Numbers the instances built from it; app.di2.DefinitionFactory 13 counts each new Counter2 with the shared one. */
class InstanceProvider private constructor() {
    private val made = AtomicInteger()

    fun newInstance(): Int = made.incrementAndGet()

    companion object {
        private val shared = InstanceProvider()

        @JvmStatic
        fun getInstance(): InstanceProvider = shared
    }
}

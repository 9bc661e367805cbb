package app.livedata

import android.app.Application
import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThrottledObserverTest {
    private val pending = Ref.BooleanRef()
    private val last = Ref.LongRef()
    private var emits = 0
    private val observer = ThrottledObserver<Int>(pending, last, 1000, { emits++; pending.element = false }, Handler(Looper.getMainLooper()))

    @Test
    fun emitsAtOnceAfterAQuietPeriod() {
        observer.onChanged(1)
        assertEquals(1, emits)
    }

    @Test
    fun changesWithinTheDelayGiveOneDelayedEmit() {
        last.element = System.currentTimeMillis()
        observer.onChanged(1)
        observer.onChanged(2)
        assertEquals(0, emits)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals(1, emits)
    }
}

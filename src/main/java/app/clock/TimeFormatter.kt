package app.clock

import android.content.Context
import android.text.format.DateFormat
import androidx.lifecycle.Lifecycle
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The clock of the panel's header: the current time in a pattern, anew at each minute. */
class TimeFormatter(val context: Context, val lifecycle: Lifecycle) {
    val calendar: Calendar = Calendar.getInstance()

    fun format(pattern: String): Flow<String> = flow {
        while (true) {
            calendar.timeInMillis = System.currentTimeMillis()
            emit(DateFormat.format(pattern, calendar).toString())
            delay(60_000L - calendar.timeInMillis % 60_000L)
        }
    }
}

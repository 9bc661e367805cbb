/*
 * Sets processing to true only while the view model holds a non-empty token and its state is a
 * teacher session. The value is recomputed in the given scope each time the teacher-or-not flag
 * changes.
 */
package app.auth

import app.auth.session.TeacherSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ProcessingTracker(
    private val viewModel: SessionViewModel,
    scope: CoroutineScope
) {
    val processing = MutableStateFlow(false)

    init {
        scope.launch {
            val inTeacher = viewModel.state.map { it is TeacherSession }
                .distinctUntilChanged()

            inTeacher.collect { isTeacher ->
                processing.value = viewModel.hasMessage && isTeacher
            }
        }
    }
}

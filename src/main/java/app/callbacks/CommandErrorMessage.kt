/*
 * Turns a payload and exit code into a callback whose behaviour the kind selects. Kind 0 formats a
 * nonzero-exit message for a command string. Kind 1 runs an ExitCodeAction on a session's target.
 * Any other kind fetches a tracker by the exit code.
 */
package app.callbacks

import app.process.ExitCodeAction
import app.process.ProcessSession
import app.recording.RecordingPlayerElementKt
import app.recording.Tracker

class CommandErrorMessage(
  private val payload: Any,
  private val exitCode: Int,
  private val kind: Int,
) : Function0<Any?> {

  /**
   * Fixes kind to 0, so the payload is always the command string that the kind 0 branch casts.
   */
  constructor(exitCode: Int, command: String) : this(command, exitCode, 0)

  override operator fun invoke(): Any? = when (kind) {
    0 -> {
      val commandString = payload as String
      "Command completed with nonzero exit code $exitCode: $commandString"
    }

    1 -> {
      val state = (payload as ProcessSession).state
      // The exit code is passed to ExitCodeAction with kind 0, and the result is discarded in
      // favour of Unit.
      ExitCodeAction(exitCode, 0).invoke(state.target)
      Unit
    }

    else -> {
      val appendDiscardedCommandResultEvent = payload as RecordingPlayerElementKt
      appendDiscardedCommandResultEvent.trackers()[exitCode] as Tracker
    }
  }
}

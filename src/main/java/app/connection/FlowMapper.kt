package app.connection

import app.auth.session.TeacherAuthSession
import app.auth2.JwtToken
import app.connection2.PairingState
import app.messages.PostProcessedTranscript
import app.connection2.UserProfile
import app.messages.Transcript
import app.usb.rcu.Connected
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each value of [upstream] by kind; each kind is the collector case of SwitchingCollector one
 * above it (4 -> 5, 6 -> 7, 17 -> 18, 25 -> 26, 26 -> 27, 27 -> 28; 18 is SwitchingFlowCollector's 19), which stays
 * out of the build with the rest of that hub.
 */
class FlowMapper(private val upstream: Flow<*>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { value ->
        when (kind) {
            // The transcript of the user's words as the cloud made it out, its text, and that text unless blank.
            4 -> if (value is PostProcessedTranscript) collector.emit(value)
            26 -> collector.emit((value as PostProcessedTranscript).text)
            27 -> if (!(value as String).isBlank()) collector.emit(value)
            // The request id of a transcript (SwitchingCollector 7 takes it from a render item).
            6 -> collector.emit((value as Transcript).requestId)
            17 -> collector.emit((value as Set<*>).toSet())
            // A teacher's profile: the id token's picture, empty when the claim is missing or the token
            // can't be read; any other session gets the default profile.
            18 -> collector.emit(
                if (value is TeacherAuthSession) UserProfile(runCatching { JwtToken(value.idToken).getClaim("picture") }.getOrDefault(""))
                else UserProfile(),
            )
            // The remote's state as pairing: a connected dongle and remote, else not paired.
            else -> collector.emit(if (value is Connected) PairingState.Connected else PairingState.NotPaired)
        }
    }
}

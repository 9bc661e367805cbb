package speech

/** A segment of a session's audio stream: [index] orders it within session [sessionIndex]. */
sealed class SessionEvent(val index: Int, session: AudioSession) {
    val sessionIndex = session.sessionIndex
    val sessionId = session.sessionId
    val settings = session.settings
}

class OpenEvent(session: AudioSession) : SessionEvent(0, session)

class AudioEvent(val data: ByteArray, index: Int, session: AudioSession) : SessionEvent(index, session)

class CloseEvent(index: Int, session: AudioSession) : SessionEvent(index, session)

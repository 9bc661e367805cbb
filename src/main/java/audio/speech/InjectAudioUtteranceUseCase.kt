package audio.speech

import app.connection.AccountStore
import app.connection.AccountStoreImpl
import app.speech.playback.SpeechPlayer
import app.speech.playback.SpeechSynthesizer
import app.usb.rcu.RcuStateHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import org.slf4j.LoggerFactory

class InjectAudioUtteranceUseCase(
    private val synthesizer: SpeechSynthesizer,
    private val player: SpeechPlayer,
    rcuStateHolder: RcuStateHolder,
    private val accountStore: AccountStore
) {

    private val logger = LoggerFactory.getLogger(InjectAudioUtteranceUseCase::class.java)
    /**
     * Coroutines in this scope share a dispatcher limited to one at a time, so they never run in
     * parallel with each other.
     */
    private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1))

    init {
        // Construction throws ClassCastException unless accountStore is an AccountStoreImpl.
        accountStore as AccountStoreImpl
    }

    /**
     * There is no replay or buffer, so emit waits for every subscriber and drops the value when
     * there are none.
     */
    val utterances = MutableSharedFlow<Utterance>()

}

package audio.speech

/** One utterance that InjectAudioUtteranceUseCase hands out; the code shows no member of it. */
class Utterance

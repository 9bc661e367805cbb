/*
 * Builds a sealed-class serializer for Transcript that pairs each of the three subclasses with the
 * serializer at the same array position. The two arrays must therefore stay in matching order, so
 * FinalTranscript uses the first serializer listed.
 */
package app.messages

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
object TranscriptSerializer {
    /**
     * Builds a new SealedClassSerializer on every call; nothing here caches it.
     */
    fun serializer(): KSerializer<Transcript> {
        return SealedClassSerializer(
            "org.nortador.core.spacecontextservice.model.Transcript",
            Transcript::class,
            arrayOf(
                FinalTranscript::class,
                PartialTranscript::class,
                PostProcessedTranscript::class
            ),
            arrayOf(
                ClovaFinalTranscriptSerializer,
                PartialTranscriptSerializer,
                PostProcessedTranscriptSerializer
            )
        )
    }
}

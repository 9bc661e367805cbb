package announcement

import android.content.Context
import org.nortador.nemo.metrics.MetricsClient
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/** What the overlay needs to let the system's overlay announcement through or hold it back. */
class HideAppAnnouncementUseCase(val context: Context, val metricsClient: MetricsClient) {
    val logger: Logger = LoggerFactory.getLogger(HideAppAnnouncementUseCase::class.java)
}

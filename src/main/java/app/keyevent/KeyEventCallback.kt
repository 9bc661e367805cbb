package app.keyevent

import org.nortador.nemo.metrics.MetricName

/** Controls the browser's tabs: opens a URL, closes tabs, and counts browser errors. */
interface KeyEventCallback {
    fun openUrl(url: String)
    fun softCloseTabs()
    fun closeTabs(softClose: Boolean): Boolean
    fun incrementCounter(metricName: MetricName)
}

package app.keyevent

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.access.AccessPolicy
import app.external.ExternalAppInfo
import app.model.SharedHelpers
import org.nortador.nemo.metrics.MetricName
import org.nortador.nemo.metrics.MetricsClient

/** Read by app.di2.DefinitionFactory 22; the code shows no member of it. */
class ServiceState

/**
 * The browser agent's tab controller (app.di2.DefinitionFactory 22): opens URLs in the browser the selector picks and
 * closes its tabs by stopping it.
 */
class UrlHandler(
    val context: Context,
    val serviceState: ServiceState,
    val policy: AccessPolicy,
    val metricsClient: MetricsClient,
    val browserSelector: BrowserSelector,
) : KeyEventCallback {
    // The selected browser agent's installed app, else its first.
    private fun browser(): ExternalAppInfo =
        browserSelector.current().apps.let { apps -> apps.firstOrNull { policy.isReserved(it.packageName) } ?: apps.first() }

    override fun openUrl(url: String) {
        check(policy.checkEditAccess(browser()) { it.action = Intent.ACTION_VIEW; it.data = Uri.parse(url) }) { "The browser did not open $url" }
    }

    override fun softCloseTabs() {
        closeTabs(softClose = true)
    }

    /** Stops the browser, which closes its tabs; unless [softClose], opens it again, and tells whether it opened. */
    override fun closeTabs(softClose: Boolean): Boolean {
        val browser = browser()
        val stopped = SharedHelpers.forceStopExternalApp(context, browser.packageName)
        return if (softClose) stopped else policy.checkEditAccess(browser) {}
    }

    override fun incrementCounter(metricName: MetricName) = metricsClient.counterIncrement(metricName)
}

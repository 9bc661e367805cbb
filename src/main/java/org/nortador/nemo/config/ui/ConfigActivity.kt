/*
 * Shows a device configuration screen in Jetpack Compose, or a notice instead when the injected
 * SettingsSource reports the feature as off. onCreate makes that choice inside setContent. The
 * full view reads the current environment, device id and alternate id from Koin-injected stores
 * and lays them out as bordered sections in two scrolling columns. Most section bodies come from
 * outside composables that receive this activity. The activity also offers a helper that hides the
 * soft keyboard.
 */
package org.nortador.nemo.config.ui

import app.alternateid.AlternateId
import app.alternateid.AlternateIdStore
import app.alternateid.FromBezelSerialNumber
import app.alternateid.FromUserOverride
import app.alternateid.RuntimeGenerated
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import config.ui.compose.EnvironmentListSection
import config.ui.compose.OpenLogsSection
import config.ui.compose.PasswordField
import config.ui.compose.PasswordFieldSection
import config.ui.compose.VersionInfoSection
import config.ui.compose.VersionTextSection
import app.contracts.SettingsSource
import app.device.VersionInfoSource
import app.storage.DeviceId
import app.storage.DeviceIdStore
import app.storage.MacAddressDeviceId
import app.storage.RuntimeDeviceId
import app.storage.UserOverrideDeviceId
import app.environment.EnvironmentProvider
import app.environment.DevelopmentEnvironment
import app.environment.PreProductionEnvironment
import app.environment.ProductionEnvironment
import app.environment.StagingEnvironment
import org.koin.android.ext.android.inject
import org.slf4j.LoggerFactory

class ConfigActivity : ComponentActivity() {

    val logger = LoggerFactory.getLogger(ConfigActivity::class.java)

    /**
     * Koin's inject delegate resolves each dependency lazily on first read, which here happens
     * while the content composes rather than at construction.
     */
    val settings by inject<EnvironmentProvider>()
    val deviceIdSource by inject<DeviceIdStore>()
    val alternateIdSource by inject<AlternateIdStore>()
    val ipAddressSource by inject<VersionInfoSource>()
    val environmentSource by inject<SettingsSource>()

    /**
     * Puts contents in a full-width Column with a 1dp border in color and a 12sp label of the same
     * color above them. Contents runs with this Column's ColumnScope as receiver, and the section
     * builders below are invoked with that same scope.
     */
    @Composable
    fun Section(
        label: String,
        color: Color = Color.Gray,
        contents: @Composable ColumnScope.() -> Unit
    ) = Column(
        modifier = Modifier
            .fillMaxWidth()
            .border(BorderStroke(1.dp, SolidColor(color))),
    ) {
        Text(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp),
            text = label,
            color = color,
            fontSize = 12.sp
        )
        contents()
    }

    /**
     * Centered notice shown in place of the whole screen when the flag is off.
     */
    @Composable
    fun DisabledContent() = Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "Config Activity is disabled. Please contact support to enable this feature remotely.",
            fontSize = MaterialTheme.typography.h4.fontSize,
            textAlign = TextAlign.Center
        )
    }

    @Composable
    fun Content() {
        // The environments go to EnvironmentListSection in exactly this order.
        val allEnvironments = listOf(
            ProductionEnvironment.INSTANCE,
            PreProductionEnvironment.INSTANCE,
            StagingEnvironment.INSTANCE,
            DevelopmentEnvironment.INSTANCE,
        )
        // These three values are read on each composition of Content and passed to the sections
        // below.
        val currentEnvironment = settings.current()

        val deviceId: DeviceId = deviceIdSource.getDeviceId()

        val alternateId: AlternateId = alternateIdSource.currentId

        // The transparent background and indicators let the fields blend into the bordered
        // sections, while the unfocused indicator keeps its default.
        val textFieldColors = TextFieldDefaults.textFieldColors(
            backgroundColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent
        )

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {

            // The padding is applied outside the fixed 300dp width, so each column takes 332dp of
            // the row. Each column has its own rememberScrollState, so the two scroll
            // independently.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .width(300.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Section(
                    label = "Version",
                ) {
                    VersionInfoSection()
                }

                // This when is an expression with no else, so it compiles only while it covers
                // every subtype of DeviceId. A new kind needs a label here. A MacAddressDeviceId,
                // for example, yields "Device Id (Mac Address)".
                Section(
                    label = "Device Id (${
                        when (deviceId) {
                            is MacAddressDeviceId -> "Mac Address"
                            is UserOverrideDeviceId -> "Override"
                            is RuntimeDeviceId -> "Runtime generated"
                        }
                    })",
                ) {
                    // Unlike the other section bodies, this one is called directly in the
                    // Section's ColumnScope instead of being built first and then invoked.
                    PasswordField(
                        textFieldColors,
                        deviceId,
                        this@ConfigActivity
                    )
                }

                // The same exhaustive-when rule applies to the AlternateId subtypes.
                Section(
                    label = "Alternate Id (${
                        when (alternateId) {
                            is FromBezelSerialNumber -> "Bezel SN"
                            is FromUserOverride -> "Override"
                            is RuntimeGenerated -> "Runtime generated"
                        }
                    })",
                ) {
                    // PasswordFieldSection returns a value that is invoked with this Section's
                    // ColumnScope, which places its output inside the bordered column.
                    PasswordFieldSection(
                        textFieldColors,
                        alternateId,
                        this@ConfigActivity
                    )(this)
                }

                Section(
                    label = "Ip Address",
                ) {
                    VersionTextSection(this@ConfigActivity)(this)
                }

                Section(
                    label = "Environment",
                ) {
                    EnvironmentListSection(
                        allEnvironments,
                        this@ConfigActivity,
                        currentEnvironment
                    )(this)
                }
            }

            // The second column holds only the logs entry and uses the same sizing as the first.
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .width(300.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Section(
                    label = "View logs"
                ) {
                    OpenLogsSection(this@ConfigActivity)(this)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logger.debug("Created")

        // The flag is read inside composition, so the choice between the full screen and the
        // notice is made when this content composes.
        setContent {
            val enabled = environmentSource.isConfigActivityEnabled
            if (enabled) {
                Content()
            } else {
                DisabledContent()
            }
        }
    }

    /**
     * Hides the soft keyboard for the window owning this activity's decor view. Flags 0 asks for
     * hiding without the implicit-only or not-always restrictions.
     */
    fun hideSoftInputFromWindow() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.debug("Destroyed")
    }
}

package brideren.codes

import brideren.DisplayPortSource
import brideren.DisplaySource
import brideren.ExternalSource
import brideren.FrontHdmiSource
import brideren.FrontUsbCSource
import brideren.HdmiSource
import brideren.HomeSource
import brideren.UnknownSource
import brideren.UsbCSource
import source.SourcePreset

/** The vendor's inputs by preset index (source.SourcePreset) and the display source each is. */
private val presets = listOf(
    1 to DisplayPortSource, 2 to FrontHdmiSource("1"), 3 to HdmiSource("2"), 4 to HdmiSource("3"),
    5 to ExternalSource, 6 to FrontUsbCSource, 7 to UsbCSource("2"), 0 to HomeSource,
)

/** The display source of the vendor's input [code] (a SourcePreset ordinal); an unknown code keeps its number. */
fun sourceForCode(code: Int): DisplaySource =
    presets.firstOrNull { SourcePreset(it.first).ordinal == code }?.second ?: UnknownSource(code.toString())

/** The vendor input that shows [source], or null where the panel has none. */
fun mapDisplaySource(source: DisplaySource): SourcePreset? =
    presets.firstOrNull { it.second == source }?.let { SourcePreset(it.first) }

/*
 * Feeds each emission of secondaryClockTicker's flow to a StateCollector, suspending for as long
 * as collection lasts.
 */
package app.viewmodel

class StateFlowCollector(
    private val viewModel: AppViewModel
) {
    suspend fun collectState() {
        val clockTicker = viewModel.secondaryClockTicker.flow
        val flowCollector = StateCollector(viewModel,12)
        clockTicker.collect(flowCollector)
    }
}

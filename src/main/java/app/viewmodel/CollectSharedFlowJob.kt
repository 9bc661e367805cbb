/*
 * Collects avatarStateFlow through a SwitchingFlowCollector that also receives the given source
 * and 20.
 */
package app.viewmodel

import app.connection.SwitchingFlowCollector
import app.connection2.AdditionalBehavior

private suspend fun collectSharedFlowJob(viewModel: AppViewModel, source: AdditionalBehavior) {
    viewModel.avatarStateFlow.collect(SwitchingFlowCollector(viewModel, source, 20))
}

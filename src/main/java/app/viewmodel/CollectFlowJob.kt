/*
 * Collects sharedUiStateAlt, passing each emitted value to a CollectAction built with 15.
 */
package app.viewmodel

private suspend fun collectFlowJob(viewModel: AppViewModel) {
    viewModel.sharedUiStateAlt.collect(CollectAction(viewModel, 15))
}

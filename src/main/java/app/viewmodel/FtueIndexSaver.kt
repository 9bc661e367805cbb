package app.viewmodel

internal suspend fun ftueIndexSaver(owner: OverlayViewModel, index: Int) {
    // The index is saved first; if that throws, the started flag stays unset.
    owner.overlayPrefsUseCase.saveCurrentIndex(index)
    owner.overlayPrefsUseCase.setFtueStarted(true)
}

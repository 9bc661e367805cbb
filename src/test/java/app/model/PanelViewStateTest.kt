package app.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PanelViewStateTest {
    @After
    fun stop() = org.koin.core.context.stopKoin()

    @Test
    fun panelPagesMoveThroughPairingTutorialAndProfile() {
        val start = PanelViewState.initial
        assertEquals(ScreenType.NORMAL, start.panelPage)
        assertEquals(9, start.ftueBackgroundList.backgrounds.size)
        assertEquals(ScreenType.PROFILE, start.toggleProfilePage().panelPage)
        assertEquals(ScreenType.NORMAL, start.toggleProfilePage().toggleProfilePage().panelPage)

        val pairing = start.copy(currentPairRCUPageIdx = 3).startTutorial(pairRcu = false)
        assertEquals(ScreenType.PAIR_STEPS, pairing.panelPage)
        assertEquals(0, pairing.currentPairRCUPageIdx)
        // Pairing done and FTUE not yet done: the FTUE tutorial opens at its first page.
        val ftue = pairing.copy(currentFTUETutorialPageIdx = 5).advanceTutorial()
        assertEquals(ScreenType.FTUE_TUTORIAL, ftue.panelPage)
        assertTrue(ftue.isPairRcuTutorialCompleted)
        assertEquals(0, ftue.currentFTUETutorialPageIdx)
        // On the FTUE page, advancing only asks to close.
        val closing = ftue.advanceTutorial()
        assertEquals(ScreenType.FTUE_TUTORIAL, closing.panelPage)
        assertTrue(closing.isFTUETutorialCloseDialogVisible)
        // With FTUE already completed, pairing returns home.
        assertEquals(ScreenType.NORMAL, pairing.copy(isFTUETutorialCompleted = true).advanceTutorial().panelPage)
        assertFalse(start.copy(panelPage = ScreenType.INIT_AUTH, isCloseApplicationDialogVisible = true)
            .resetIfInitAuth().isCloseApplicationDialogVisible)
        assertFalse(start.teacherLoginEnabled())
    }
}

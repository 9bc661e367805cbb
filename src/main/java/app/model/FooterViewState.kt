/*
 * Holds one immutable snapshot of what the footer shows: visibility flags for each button and the
 * brand logo, enabled flags and alpha values for the same six buttons, whether the footer is
 * minimized, whether the profile is selected, and the profile image as a string. Being a data
 * class, it compares by value.
 */
package app.model

data class FooterViewState(
    val isMinimizeButtonVisible: Boolean,
    val isBackButtonVisible: Boolean,
    val isFindRemoteButtonVisible: Boolean,
    val isFindRemoteButtonEnabled: Boolean,
    val isHelpButtonVisible: Boolean,
    val isHelpButtonEnabled: Boolean,
    val isMinimized: Boolean,
    val isCloseButtonVisible: Boolean,
    val isFTUETutorialButtonVisible: Boolean,
    val isChatButtonVisible: Boolean,
    val isChatButtonEnabled: Boolean,
    val isExploreButtonVisible: Boolean,
    val isExploreButtonEnabled: Boolean,
    val isProfileButtonVisible: Boolean,
    val isProfileButtonEnabled: Boolean,
    val isTeacherToolkitVisible: Boolean,
    val isTeacherToolkitEnabled: Boolean,
    val isBrandLogoVisible: Boolean,
    val isProfileSelected: Boolean,
    val exploreButtonAlpha: Float,
    val helpButtonAlpha: Float,
    val chatButtonAlpha: Float,
    val findRemoteButtonAlpha: Float,
    val profileButtonAlpha: Float,
    val teacherToolkitButtonAlpha: Float,
    val userProfileImage: String,
)

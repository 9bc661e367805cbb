/*
 * Picks a fixed list of background drawables for the package currently in the foreground.
 * backgroundsFor compares the package against known launcher entries in a set order and returns
 * one of the shared lists held in the companion object. When nothing matches, it falls back to a
 * default list.
 */
package backgrounds

import app.launcher.KnownLaunchers
import launcher.UserRepository
import org.nortador.nemo.R

class BackgroundSource(val source: UserRepository) : BackgroundLookup {

    /**
     * Branches are tried top to bottom and the first match wins, so a package equal to a named
     * entry gets that entry's list even if it also appears in CHROME_LIST; a null package, meaning
     * nothing is in front, returns the four drawables of noForegroundBackgrounds.
     */
    override fun backgroundsFor(foregroundPackage: String?) = foregroundPackage.let {
        when (it) {
            null -> noForegroundBackgrounds
            KnownLaunchers.ANNOTATION.packageName -> annotationBackgrounds
            KnownLaunchers.WHITEBOARD.packageName -> whiteboardBackgrounds
            KnownLaunchers.DESK_CLOCK.packageName -> deskClockBackgrounds
            KnownLaunchers.NEWLINE_CAST.packageName -> screenCastBackgrounds
            // Matches on EMPTY_PACKAGE's packageId, while the other named branches compare
            // packageName.
            KnownLaunchers.EMPTY_PACKAGE.packageId -> emptyPackageBackgrounds
            in KnownLaunchers.CHROME_LIST.map { launchers -> launchers.packageName } -> containedBackgrounds
            else -> defaultBackgrounds
        }
    }

    /**
     * These lists are built once with the class, and the same list objects are handed to every
     * caller and every instance.
     */
    companion object {

        /**
         * Returned for any non-null package that no branch above matches.
         */
        private val defaultBackgrounds = listOf(
            BackgroundResource(R.drawable.de_1_1),
            BackgroundResource(R.drawable.de_1_2),
            BackgroundResource(R.drawable.de_1_4),
            BackgroundResource(R.drawable.de_1_5)
        )

        private val containedBackgrounds = listOf(
            BackgroundResource(R.drawable.de_8_1),
            BackgroundResource(R.drawable.de_8_2),
            BackgroundResource(R.drawable.de_8_3),
            BackgroundResource(R.drawable.de_8_4),
            BackgroundResource(R.drawable.de_8_5)
        )

        private val deskClockBackgrounds = listOf(
            BackgroundResource(R.drawable.de_4_1),
            BackgroundResource(R.drawable.de_4_2),
            BackgroundResource(R.drawable.de_4_3),
            BackgroundResource(R.drawable.de_4_4)
        )

        private val emptyPackageBackgrounds = listOf(
            BackgroundResource(R.drawable.de_5_3),
            BackgroundResource(R.drawable.de_5_5)
        )

        private val screenCastBackgrounds = listOf(
            BackgroundResource(R.drawable.de_7_1),
            BackgroundResource(R.drawable.de_7_2),
            BackgroundResource(R.drawable.de_7_4),
            BackgroundResource(R.drawable.de_7_5)
        )

        private val annotationBackgrounds = listOf(
            BackgroundResource(R.drawable.de_2_1),
            BackgroundResource(R.drawable.de_2_2),
            BackgroundResource(R.drawable.de_2_3),
            BackgroundResource(R.drawable.de_2_4),
            BackgroundResource(R.drawable.de_2_5)
        )

        private val whiteboardBackgrounds = listOf(
            BackgroundResource(R.drawable.de_3_1),
            BackgroundResource(R.drawable.de_3_2),
            BackgroundResource(R.drawable.de_3_3),
            BackgroundResource(R.drawable.de_3_4)
        )

        private val noForegroundBackgrounds = listOf(
            BackgroundResource(R.drawable.de_0_2),
            BackgroundResource(R.drawable.de_0_3),
            BackgroundResource(R.drawable.de_0_4),
            BackgroundResource(R.drawable.de_0_5)
        )

    }

}

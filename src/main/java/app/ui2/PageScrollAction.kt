/*
 * When invoked, moves the ViewPager2 held in a binding by one page with smooth scrolling: forward
 * for SCROLL_FORWARD, back for any other direction value.
 */
package app.ui2

import androidx.viewpager2.widget.ViewPager2
import ui.binding.DisambiguationViewBinding

class PageScrollAction(
    private val binding: DisambiguationViewBinding,
    private val direction: Int,
) : () -> Unit {

    override fun invoke() = scroll()

    private fun scroll() {
        val viewPager = binding.content as ViewPager2
        // From page 2, forward targets page 3 and back targets page 1.
        when (direction) {
            SCROLL_FORWARD -> viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            else -> viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }
    }

    companion object {
        const val SCROLL_FORWARD = 0
    }
}

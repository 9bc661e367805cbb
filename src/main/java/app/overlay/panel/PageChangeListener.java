/*
 * ViewPager2 callback that forwards each selected page position unchanged to setSelectedDot on the
 * binding's mpiCustomRoutines, keeping that indicator in step with the pager.
 */
package app.overlay.panel;

import androidx.viewpager2.widget.ViewPager2;

import ui.binding.OverlayLayoutBinding;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final OverlayLayoutBinding owner;

    public PageChangeListener(OverlayLayoutBinding overlayLayoutBinding) {
        this.owner = overlayLayoutBinding;
    }

    @Override
    public final void onPageSelected(int position) {
        this.owner.mpiCustomRoutines.setSelectedDot(position);
    }
}

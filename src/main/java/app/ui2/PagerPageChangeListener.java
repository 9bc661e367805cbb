package app.ui2;

import androidx.viewpager2.widget.ViewPager2;

import org.nortador.nemo.overlay.panel.newdesigns.NortadorPagerIndicatorView;

import ui.binding.DisambiguationViewBinding;

/**
 * ViewPager2 callback: forwards the selected page to the pager indicator.
 */
public final class PagerPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DisambiguationViewBinding binding;
    
    public PagerPageChangeListener(DisambiguationViewBinding binding) {
        this.binding = binding;
    }
    
    /**
     * Position is passed on unchanged, so indicator dots must be indexed from zero like the pages.
     */
    @Override
    public final void onPageSelected(int position) {
        // Throws ClassCastException if pagerIndicator is not a NortadorPagerIndicatorView.
        NortadorPagerIndicatorView indicator = (NortadorPagerIndicatorView) this.binding.pagerIndicator;
        indicator.setSelectedDot(position);
    }
}

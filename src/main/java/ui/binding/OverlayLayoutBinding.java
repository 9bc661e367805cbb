package ui.binding;

import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.nortador.nemo.auth.ui.NortadorFailAuthView;
import org.nortador.nemo.auth.ui.NortadorInitGuestAuthView;
import org.nortador.nemo.auth.ui.NortadorInitTeacherAuthView;
import org.nortador.nemo.auth.ui.NortadorSuccessfulAuthView;
import org.nortador.nemo.auth.ui.NortadorSuccessfulTeacherAuthView;
import org.nortador.nemo.ftue.FtueStarterView;
import org.nortador.nemo.overlay.panel.newdesigns.NortadorFooterButton;
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayHelpView;
import org.nortador.nemo.overlay.panel.newdesigns.NortadorOverlayProfileView;
import org.nortador.nemo.overlay.panel.newdesigns.NortadorPagerIndicatorView;
import org.nortador.nemo.overlay.panel.newdesigns.NortadorProfilePopup;
import org.nortador.nemo.soltalio.SoltaLioView;

/**
 * Holds every named view of the overlay layout. All fields are final and set once by the
 * constructor, so a binding never points at a different view later.
 */
public final class OverlayLayoutBinding implements ViewBinding {

    public final ConstraintLayout constraintLayout;

    public final ImageSwitcher imageSwitcher;

    public final NortadorInitGuestAuthView initGuestAuthView;

    public final NortadorInitTeacherAuthView initTeacherAuthView;

    public final NortadorFailAuthView failAuthView;

    public final ImageView logoImage;

    public final NortadorSuccessfulAuthView successfulAuthView;

    public final NortadorSuccessfulTeacherAuthView successfulTeacherAuthView;

    public final ImageView closeImage;

    public final ImageView backImage;

    public final ImageView helpImage;

    public final ImageView settingsImage;

    /**
     * The first indicator is declared apart from the second and third, so field order carries no
     * meaning here.
     */
    public final NortadorPagerIndicatorView pagerIndicatorFirst;

    public final ViewPager2 pager;

    public final ImageView avatarImage;

    public final TextView subtitleText;

    public final TextView titleText;

    public final SoltaLioView soltaLioView;

    public final NortadorPagerIndicatorView pagerIndicatorSecond;

    public final NortadorPagerIndicatorView pagerIndicatorThird;

    public final LinearLayout contentLayout;

    public final ImageView micImage;

    public final ImageView keyboardImage;

    public final ImageView menuImage;

    public final LinearLayout footerLayout;

    public final NortadorProfilePopup profilePopup;

    public final TextView bodyText;

    public final ImageView arrowImage;

    public final TextView captionText;

    public final ImageView checkImage;

    public final NortadorFooterButton footerButtonFirst;

    public final NortadorFooterButton footerButtonSecond;

    public final TextView hintText;

    public final TextView labelText;

    public final TextView footerText;

    public final TextView footerSubText;

    public final NortadorOverlayHelpView overlayHelpView;

    public final LinearLayout statusLayout;

    public final NortadorFooterButton footerButtonThird;

    public final NortadorFooterButton footerButtonFourth;

    public final NortadorFooterButton footerButtonFifth;

    public final NortadorFooterButton footerButtonSixth;

    public final LinearLayout buttonLayout;

    public final TextView detailText;

    public final TextView counterText;

    public final FtueStarterView ftueStarterView;

    public final ImageView iconImage;

    public final NortadorOverlayProfileView overlayProfileView;

    /**
     * Root is kept separately from constraintLayout, and each is passed in on its own.
     */
    public final View root;

    @NonNull
    @Override
    public View getRoot() {
        // Returns root, not constraintLayout.
        return this.root;
    }

    /**
     * Parameter order differs from field declaration order. Many neighbouring parameters share a
     * type (ImageView, TextView, LinearLayout, NortadorFooterButton). Swapped arguments still
     * compile but bind the wrong view, so pass them exactly in this order.
     */
    public OverlayLayoutBinding(
            View root,
            ImageSwitcher imageSwitcher,
            ConstraintLayout constraintLayout,
            ImageView logoImage,
            ImageView closeImage,
            ImageView backImage,
            ImageView helpImage,
            ImageView settingsImage,
            ImageView avatarImage,
            ImageView micImage,
            ImageView keyboardImage,
            ImageView menuImage,
            LinearLayout footerLayout,
            LinearLayout contentLayout,
            LinearLayout buttonLayout,
            LinearLayout statusLayout,
            NortadorFailAuthView failAuthView,
            FtueStarterView ftueStarterView,
            NortadorOverlayHelpView overlayHelpView,
            NortadorInitGuestAuthView initGuestAuthView,
            NortadorInitTeacherAuthView initTeacherAuthView,
            NortadorProfilePopup profilePopup,
            NortadorOverlayProfileView overlayProfileView,
            NortadorSuccessfulAuthView successfulAuthView,
            NortadorSuccessfulTeacherAuthView successfulTeacherAuthView,
            NortadorFooterButton footerButtonFirst,
            NortadorFooterButton footerButtonSecond,
            NortadorFooterButton footerButtonThird,
            NortadorFooterButton footerButtonFourth,
            NortadorFooterButton footerButtonFifth,
            NortadorFooterButton footerButtonSixth,
            NortadorPagerIndicatorView pagerIndicatorFirst,
            NortadorPagerIndicatorView pagerIndicatorSecond,
            NortadorPagerIndicatorView pagerIndicatorThird,
            SoltaLioView soltaLioView,
            ImageView iconImage,
            TextView titleText,
            TextView subtitleText,
            TextView bodyText,
            ImageView arrowImage,
            TextView captionText,
            ImageView checkImage,
            TextView hintText,
            TextView labelText,
            TextView footerText,
            TextView footerSubText,
            TextView detailText,
            TextView counterText,
            ViewPager2 pager
    ) {
        // Each field takes the parameter of the same name. None is checked for null, so a missing
        // view shows up only when it is first used.
        this.root = root;
        this.imageSwitcher = imageSwitcher;
        this.constraintLayout = constraintLayout;
        this.logoImage = logoImage;
        this.closeImage = closeImage;
        this.backImage = backImage;
        this.helpImage = helpImage;
        this.settingsImage = settingsImage;
        this.avatarImage = avatarImage;
        this.micImage = micImage;
        this.keyboardImage = keyboardImage;
        this.menuImage = menuImage;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.buttonLayout = buttonLayout;
        this.statusLayout = statusLayout;
        this.failAuthView = failAuthView;
        this.ftueStarterView = ftueStarterView;
        this.overlayHelpView = overlayHelpView;
        this.initGuestAuthView = initGuestAuthView;
        this.initTeacherAuthView = initTeacherAuthView;
        this.profilePopup = profilePopup;
        this.overlayProfileView = overlayProfileView;
        this.successfulAuthView = successfulAuthView;
        this.successfulTeacherAuthView = successfulTeacherAuthView;
        // Footer buttons are numbered First to Sixth in both the parameters and the fields; keep
        // that numbering aligned when adding or removing one.
        this.footerButtonFirst = footerButtonFirst;
        this.footerButtonSecond = footerButtonSecond;
        this.footerButtonThird = footerButtonThird;
        this.footerButtonFourth = footerButtonFourth;
        this.footerButtonFifth = footerButtonFifth;
        this.footerButtonSixth = footerButtonSixth;
        // Pager indicators First to Third follow the same rule, and mixing them up still compiles
        // because they share a type.
        this.pagerIndicatorFirst = pagerIndicatorFirst;
        this.pagerIndicatorSecond = pagerIndicatorSecond;
        this.pagerIndicatorThird = pagerIndicatorThird;
        this.soltaLioView = soltaLioView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.arrowImage = arrowImage;
        this.captionText = captionText;
        this.checkImage = checkImage;
        this.hintText = hintText;
        this.labelText = labelText;
        this.footerText = footerText;
        this.footerSubText = footerSubText;
        this.detailText = detailText;
        this.counterText = counterText;
        this.pager = pager;
    }
}

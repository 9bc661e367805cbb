/*
 * Looks up every required child of the overlay panel layout inside a given root, one field at a
 * time in declaration order. The private constructor runs the lookups through find, which throws
 * on the first missing ID. The value is narrowed to each field's type at the assignment. bind is
 * the only way to build an instance, and it does no inflating itself.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import org.nortador.nemo.R;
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
 * Holds every named view of the overlay panel layout (layout_nortador_overlay_panel_view), under the
 * names the panel view reads. All fields are final and set once by bind.
 */
public final class OverlayLayoutBinding implements ViewBinding {

    /** The panel view the layout was merged into. */
    public final View root;

    /**
     * Each field must be assigned exactly once in the constructor, so a new field needs both a
     * declaration here and a matching find call.
     */
    public final ImageSwitcher backgroundPager;
    /**
     * Typed only as View, so whatever view class sits under this ID passes.
     */
    public final View topSurfaceAction;
    public final LinearLayout llNormalContainer;
    public final LinearLayout llFtueContainer;
    public final LinearLayout llPopup;
    public final LinearLayout llDoNotShowPopup;
    public final FrameLayout flFtueIndicatorContainer;
    public final ViewPager2 vpCustomRoutines;
    /**
     * These three indicators share one type, so swapping two of their IDs would still bind without
     * error; only the ID decides which field gets which view.
     */
    public final NortadorPagerIndicatorView mpiCustomRoutines;
    public final NortadorPagerIndicatorView mpiBackgrounds;
    public final NortadorPagerIndicatorView mpiFtuePages;
    /**
     * The six footer buttons also share a type, so the ID in each find call alone decides which
     * button each field holds.
     */
    public final NortadorFooterButton mfbtnHelp;
    public final NortadorFooterButton mfbtnFindMyRemote;
    public final NortadorFooterButton mfbtnExplore;
    public final NortadorFooterButton mfbtnChat;
    public final NortadorFooterButton mfbtnTeacherToolkit;
    public final NortadorFooterButton mfbtnProfile;
    /**
     * The ImageView fields are told apart only by their IDs; a wrong ID yields a wrong but
     * silently accepted view.
     */
    public final ImageView ivMinMax;
    public final ImageView ivBack;
    public final ImageView ivClose;
    public final ImageView ivNortador;
    public final ImageView ivUserAvatar;
    public final ImageView ivPopupDim;
    public final ImageView ivClosePopup;
    public final ImageView ivDoNotShowPopupDim;
    public final ImageView ivDoNotShowPopup;
    /**
     * The TextView block works the same way: any TextView under the listed ID is accepted.
     */
    public final TextView tvTime;
    public final TextView tvTimeMeridiem;
    public final TextView tvDate;
    public final TextView tvSeeMore;
    public final TextView tvStartFtue;
    public final TextView tvFtueNext;
    public final TextView tvFtueBack;
    public final TextView tvFtueDone;
    public final TextView tvGotIt;
    public final TextView tvRemindMeLater;
    public final TextView tvDoNotShowCancel;
    public final TextView tvDoNotShowContinue;
    /**
     * The remaining fields have distinct custom types, so a view of another class under one of
     * these IDs throws ClassCastException in the constructor.
     */
    public final NortadorOverlayHelpView nortadorHelpView;
    public final NortadorOverlayProfileView nortadorProfileView;
    public final NortadorProfilePopup nortadorProfilePopup;
    public final FtueStarterView nortadorFtueStarterView;
    public final SoltaLioView soltaLioView;
    /**
     * The view under R.id.nortador_init_auth_view must be a NortadorInitGuestAuthView, or the
     * assignment in the constructor throws.
     */
    public final NortadorInitGuestAuthView nortadorInitAuthView;
    public final NortadorInitTeacherAuthView nortadorInitTeacherAuthView;
    public final NortadorSuccessfulAuthView nortadorSuccessfulAuthView;
    public final NortadorSuccessfulTeacherAuthView nortadorSuccessfulTeacherAuthView;
    public final NortadorFailAuthView nortadorFailAuthView;

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Runs 48 lookups, one per field. Each one searches root and its whole subtree.
     */
    private OverlayLayoutBinding(View root) {
        this.root = root;
        // The unchecked cast in find is erased, so a view of the wrong class throws
        // ClassCastException at this assignment rather than inside find.
        this.backgroundPager = find(root, R.id.background_pager);
        this.topSurfaceAction = find(root, R.id.top_surface_action);
        this.llNormalContainer = find(root, R.id.ll_normal_container);
        this.llFtueContainer = find(root, R.id.ll_ftue_container);
        this.llPopup = find(root, R.id.ll_popup);
        this.llDoNotShowPopup = find(root, R.id.ll_do_not_show_popup);
        this.flFtueIndicatorContainer = find(root, R.id.fl_ftue_indicator_container);
        this.vpCustomRoutines = find(root, R.id.vp_custom_routines);
        this.mpiCustomRoutines = find(root, R.id.mpi_custom_routines);
        this.mpiBackgrounds = find(root, R.id.mpi_backgrounds);
        this.mpiFtuePages = find(root, R.id.mpi_ftue_pages);
        this.mfbtnHelp = find(root, R.id.mfbtn_help);
        this.mfbtnFindMyRemote = find(root, R.id.mfbtn_find_my_remote);
        this.mfbtnExplore = find(root, R.id.mfbtn_explore);
        this.mfbtnChat = find(root, R.id.mfbtn_chat);
        this.mfbtnTeacherToolkit = find(root, R.id.mfbtn_teacher_toolkit);
        this.mfbtnProfile = find(root, R.id.mfbtn_profile);
        this.ivMinMax = find(root, R.id.iv_min_max);
        this.ivBack = find(root, R.id.iv_back);
        this.ivClose = find(root, R.id.iv_close);
        this.ivNortador = find(root, R.id.iv_nortador);
        this.ivUserAvatar = find(root, R.id.iv_user_avatar);
        this.ivPopupDim = find(root, R.id.iv_popup_dim);
        this.ivClosePopup = find(root, R.id.iv_close_popup);
        this.ivDoNotShowPopupDim = find(root, R.id.iv_do_not_show_popup_dim);
        this.ivDoNotShowPopup = find(root, R.id.iv_do_not_show_popup);
        this.tvTime = find(root, R.id.tv_time);
        this.tvTimeMeridiem = find(root, R.id.tv_time_meridiem);
        this.tvDate = find(root, R.id.tv_date);
        this.tvSeeMore = find(root, R.id.tv_see_more);
        this.tvStartFtue = find(root, R.id.tv_start_ftue);
        this.tvFtueNext = find(root, R.id.tv_ftue_next);
        this.tvFtueBack = find(root, R.id.tv_ftue_back);
        this.tvFtueDone = find(root, R.id.tv_ftue_done);
        this.tvGotIt = find(root, R.id.tv_got_it);
        this.tvRemindMeLater = find(root, R.id.tv_remind_me_later);
        this.tvDoNotShowCancel = find(root, R.id.tv_do_not_show_cancel);
        this.tvDoNotShowContinue = find(root, R.id.tv_do_not_show_continue);
        this.nortadorHelpView = find(root, R.id.nortador_help_view);
        this.nortadorProfileView = find(root, R.id.nortador_profile_view);
        this.nortadorProfilePopup = find(root, R.id.nortador_profile_popup);
        this.nortadorFtueStarterView = find(root, R.id.nortador_ftue_starter_view);
        this.soltaLioView = find(root, R.id.solta_lio_view);
        this.nortadorInitAuthView = find(root, R.id.nortador_init_auth_view);
        this.nortadorInitTeacherAuthView = find(root, R.id.nortador_init_teacher_auth_view);
        this.nortadorSuccessfulAuthView = find(root, R.id.nortador_successful_auth_view);
        this.nortadorSuccessfulTeacherAuthView = find(root, R.id.nortador_successful_teacher_auth_view);
        this.nortadorFailAuthView = find(root, R.id.nortador_fail_auth_view);
    }

    /** Binds the views that inflating the layout into rootView attached; a missing one throws. */
    @NonNull
    public static OverlayLayoutBinding bind(@NonNull View rootView) {
        // rootView must already contain the layout's children. Nothing is inflated here.
        return new OverlayLayoutBinding(rootView);
    }

    /**
     * T is inferred from the field each result is assigned to, so one helper serves every field.
     * The suppressed unchecked cast checks nothing at run time.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric ID into its package:type/name form, so the message
            // names the exact layout entry that is absent.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}

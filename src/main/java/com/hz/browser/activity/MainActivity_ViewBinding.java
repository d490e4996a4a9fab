/*
 * Binds MainActivity's views and click handling with Butter Knife. The constructor looks up each
 * view by id under the given root, casts it and stores it in a package-visible field of the
 * activity. It also gives eighteen clickable views a debouncing listener that forwards to the
 * activity's OnClick method. Those clickable views are held in this object's own fields so that
 * unbind can later detach their listeners, null every field set on the activity and drop the
 * activity reference. unbind may run at most once, after the constructor.
 */
package com.hz.browser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hz.browser.R;
import com.hz.browser.view.DragView;
import com.hz.browser.view.stackview.widget.UCStackView;

/**
 * T is bounded by MainActivity so the constructor can assign the activity's fields directly, which
 * only works while those fields are not private and the activity stays in this package.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;
    /**
     * These references exist only so unbind can remove the click listeners. Six of them
     * (rl_show_pages and the five *_full containers near the end) have no matching field on the
     * activity, so this class is the only holder.
     */
    private View viewIvAddWindow;
    private View viewIvDrag;
    private View viewIvWebRefreshFull;
    private View viewIvWebStoploadingFull;
    private View viewRlHome;
    private View viewRlMenu;
    private View viewRlWebBack;
    private View viewRlWebEnter;
    private View viewRlWebSearchFull;
    private View viewTvCompelete;
    private View viewTvCompeleteEdit;
    private View viewTvDeleteAll;
    private View viewRlShowPages;
    private View viewRlWebBackFull;
    private View viewRlWebEnterFull;
    private View viewRlMenuFull;
    private View viewRlHomeFull;
    private View viewRlShowPagesFull;

    /**
     * Must run on the main thread because it touches views and sets listeners. Butter Knife's bind
     * call reaches it with the activity as target and its root view as source.
     */
    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredView throws IllegalStateException, quoting this description, when the id is
        // missing under source. A layout lacking any of these ids therefore fails at bind time
        // rather than on first use.
        View view = Utils.findRequiredView(source, R.id.iv_add_window, "field 'iv_add_window' and method 'OnClick'");
        // The same View instance is both cast into the activity field and given the listener.
        // castView throws if the layout declares a type other than ImageView for this id.
        target.iv_add_window = Utils.castView(view, R.id.iv_add_window, "field 'iv_add_window'", ImageView.class);
        this.viewIvAddWindow = view;
        // DebouncingOnClickListener drops clicks until the main thread re-enables it on its next
        // loop pass. Its flag is shared by all such listeners, so two buttons tapped in the same
        // frame also yield only one OnClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view forwards the clicked View itself, so OnClick has to tell
                // the buttons apart from the argument.
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_drag, "field 'iv_drag' and method 'OnClick'");
        // The layout must declare iv_drag as a DragView, or the cast throws here.
        target.iv_drag = Utils.castView(view, R.id.iv_drag, "field 'iv_drag'", DragView.class);
        this.viewIvDrag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        // Views with no click handling use findRequiredViewAsType, which does the lookup and the
        // type check in one call and keeps no extra reference here.
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.iv_home_full = Utils.findRequiredViewAsType(source, R.id.iv_home_full, "field 'iv_home_full'", ImageView.class);
        target.iv_loading_bg = Utils.findRequiredViewAsType(source, R.id.iv_loading_bg, "field 'iv_loading_bg'", ImageView.class);
        target.iv_menu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'iv_menu'", ImageView.class);
        target.iv_menu_full = Utils.findRequiredViewAsType(source, R.id.iv_menu_full, "field 'iv_menu_full'", ImageView.class);
        target.iv_web_go_back = Utils.findRequiredViewAsType(source, R.id.iv_web_go_back, "field 'iv_web_go_back'", ImageView.class);
        target.iv_web_go_back_full = Utils.findRequiredViewAsType(source, R.id.iv_web_go_back_full, "field 'iv_web_go_back_full'", ImageView.class);
        target.iv_web_go_forward = Utils.findRequiredViewAsType(source, R.id.iv_web_go_forward, "field 'iv_web_go_forward'", ImageView.class);
        target.iv_web_go_forward_full = Utils.findRequiredViewAsType(source, R.id.iv_web_go_forward_full, "field 'iv_web_go_forward_full'", ImageView.class);
        target.iv_web_icon_full = Utils.findRequiredViewAsType(source, R.id.iv_web_icon_full, "field 'iv_web_icon_full'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_web_refresh_full, "field 'iv_web_refresh_full' and method 'OnClick'");
        target.iv_web_refresh_full = Utils.castView(view, R.id.iv_web_refresh_full, "field 'iv_web_refresh_full'", ImageView.class);
        this.viewIvWebRefreshFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_web_stoploading_full, "field 'iv_web_stoploading_full' and method 'OnClick'");
        target.iv_web_stoploading_full = Utils.castView(view, R.id.iv_web_stoploading_full, "field 'iv_web_stoploading_full'", ImageView.class);
        this.viewIvWebStoploadingFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.iv_window = Utils.findRequiredViewAsType(source, R.id.iv_window, "field 'iv_window'", ImageView.class);
        target.iv_window_full = Utils.findRequiredViewAsType(source, R.id.iv_window_full, "field 'iv_window_full'", ImageView.class);
        target.ll_bottom_menu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'll_bottom_menu'", LinearLayout.class);
        target.ll_full_screen_bottom = Utils.findRequiredViewAsType(source, R.id.ll_full_screen_bottom, "field 'll_full_screen_bottom'", LinearLayout.class);
        target.ll_mode_full = Utils.findRequiredViewAsType(source, R.id.ll_mode_full, "field 'll_mode_full'", LinearLayout.class);
        target.ll_mode_windows = Utils.findRequiredViewAsType(source, R.id.ll_mode_windows, "field 'll_mode_windows'", LinearLayout.class);
        target.ll_nor_menu = Utils.findRequiredViewAsType(source, R.id.ll_nor_menu, "field 'll_nor_menu'", LinearLayout.class);
        target.ll_web_contain = Utils.findRequiredViewAsType(source, R.id.ll_web_contain, "field 'll_web_contain'", LinearLayout.class);
        target.rl_full_screen_top = Utils.findRequiredViewAsType(source, R.id.rl_full_screen_top, "field 'rl_full_screen_top'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_home, "field 'rl_home' and method 'OnClick'");
        target.rl_home = Utils.castView(view, R.id.rl_home, "field 'rl_home'", RelativeLayout.class);
        this.viewRlHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu, "field 'rl_menu' and method 'OnClick'");
        target.rl_menu = Utils.castView(view, R.id.rl_menu, "field 'rl_menu'", RelativeLayout.class);
        this.viewRlMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_web_back, "field 'rl_web_back' and method 'OnClick'");
        target.rl_web_back = Utils.castView(view, R.id.rl_web_back, "field 'rl_web_back'", RelativeLayout.class);
        this.viewRlWebBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_web_enter, "field 'rl_web_enter' and method 'OnClick'");
        target.rl_web_enter = Utils.castView(view, R.id.rl_web_enter, "field 'rl_web_enter'", RelativeLayout.class);
        this.viewRlWebEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_web_search_full, "field 'rl_web_search_full' and method 'OnClick'");
        target.rl_web_search_full = Utils.castView(view, R.id.rl_web_search_full, "field 'rl_web_search_full'", RelativeLayout.class);
        this.viewRlWebSearchFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.rl_window_bottom = Utils.findRequiredViewAsType(source, R.id.rl_window_bottom, "field 'rl_window_bottom'", RelativeLayout.class);
        // The field name differs from the id tv_download_tip, and the description quotes the field
        // name, so error messages point at the Java field.
        target.tvDownloadTip = Utils.findRequiredViewAsType(source, R.id.tv_download_tip, "field 'tvDownloadTip'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_compelete, "field 'tv_compelete' and method 'OnClick'");
        target.tv_compelete = Utils.castView(view, R.id.tv_compelete, "field 'tv_compelete'", TextView.class);
        this.viewTvCompelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_compelete_edit, "field 'tv_compelete_edit' and method 'OnClick'");
        target.tv_compelete_edit = Utils.castView(view, R.id.tv_compelete_edit, "field 'tv_compelete_edit'", TextView.class);
        this.viewTvCompeleteEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_all, "field 'tv_delete_all' and method 'OnClick'");
        target.tv_delete_all = Utils.castView(view, R.id.tv_delete_all, "field 'tv_delete_all'", TextView.class);
        this.viewTvDeleteAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        target.tv_web_address_full = Utils.findRequiredViewAsType(source, R.id.tv_web_address_full, "field 'tv_web_address_full'", TextView.class);
        target.tv_window_num = Utils.findRequiredViewAsType(source, R.id.tv_window_num, "field 'tv_window_num'", TextView.class);
        target.tv_window_num_full = Utils.findRequiredViewAsType(source, R.id.tv_window_num_full, "field 'tv_window_num_full'", TextView.class);
        target.ucStackView = Utils.findRequiredViewAsType(source, R.id.ucStackView, "field 'ucStackView'", UCStackView.class);
        // view_line is stored as a plain View, so any widget type in the layout is accepted for
        // this id.
        target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
        // These six views get a listener but no activity field. The description mentions only the
        // method, and the reference kept here is needed solely for unbind.
        view = Utils.findRequiredView(source, R.id.rl_show_pages, "method 'OnClick'");
        this.viewRlShowPages = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_web_back_full, "method 'OnClick'");
        this.viewRlWebBackFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_web_enter_full, "method 'OnClick'");
        this.viewRlWebEnterFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_menu_full, "method 'OnClick'");
        this.viewRlMenuFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_home_full, "method 'OnClick'");
        this.viewRlHomeFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_show_pages_full, "method 'OnClick'");
        this.viewRlShowPagesFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.OnClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // target is nulled at the end of this method, so a second call lands here and throws
        // instead of failing on null views.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the activity's fields stops it from keeping views of a torn-down layout
        // reachable.
        t.iv_add_window = null;
        t.iv_drag = null;
        t.iv_home = null;
        t.iv_home_full = null;
        t.iv_loading_bg = null;
        t.iv_menu = null;
        t.iv_menu_full = null;
        t.iv_web_go_back = null;
        t.iv_web_go_back_full = null;
        t.iv_web_go_forward = null;
        t.iv_web_go_forward_full = null;
        t.iv_web_icon_full = null;
        t.iv_web_refresh_full = null;
        t.iv_web_stoploading_full = null;
        t.iv_window = null;
        t.iv_window_full = null;
        t.ll_bottom_menu = null;
        t.ll_full_screen_bottom = null;
        t.ll_mode_full = null;
        t.ll_mode_windows = null;
        t.ll_nor_menu = null;
        t.ll_web_contain = null;
        t.rl_full_screen_top = null;
        t.rl_home = null;
        t.rl_menu = null;
        t.rl_web_back = null;
        t.rl_web_enter = null;
        t.rl_web_search_full = null;
        t.rl_window_bottom = null;
        t.tvDownloadTip = null;
        t.tv_compelete = null;
        t.tv_compelete_edit = null;
        t.tv_delete_all = null;
        t.tv_web_address_full = null;
        t.tv_window_num = null;
        t.tv_window_num_full = null;
        t.ucStackView = null;
        t.view_line = null;
        // Each anonymous listener captures the activity through the final constructor parameter.
        // Removing the listener before dropping the view reference is what breaks the link from
        // the view back to the activity.
        this.viewIvAddWindow.setOnClickListener(null);
        this.viewIvAddWindow = null;
        this.viewIvDrag.setOnClickListener(null);
        this.viewIvDrag = null;
        this.viewIvWebRefreshFull.setOnClickListener(null);
        this.viewIvWebRefreshFull = null;
        this.viewIvWebStoploadingFull.setOnClickListener(null);
        this.viewIvWebStoploadingFull = null;
        this.viewRlHome.setOnClickListener(null);
        this.viewRlHome = null;
        this.viewRlMenu.setOnClickListener(null);
        this.viewRlMenu = null;
        this.viewRlWebBack.setOnClickListener(null);
        this.viewRlWebBack = null;
        this.viewRlWebEnter.setOnClickListener(null);
        this.viewRlWebEnter = null;
        this.viewRlWebSearchFull.setOnClickListener(null);
        this.viewRlWebSearchFull = null;
        this.viewTvCompelete.setOnClickListener(null);
        this.viewTvCompelete = null;
        this.viewTvCompeleteEdit.setOnClickListener(null);
        this.viewTvCompeleteEdit = null;
        this.viewTvDeleteAll.setOnClickListener(null);
        this.viewTvDeleteAll = null;
        this.viewRlShowPages.setOnClickListener(null);
        this.viewRlShowPages = null;
        this.viewRlWebBackFull.setOnClickListener(null);
        this.viewRlWebBackFull = null;
        this.viewRlWebEnterFull.setOnClickListener(null);
        this.viewRlWebEnterFull = null;
        this.viewRlMenuFull.setOnClickListener(null);
        this.viewRlMenuFull = null;
        this.viewRlHomeFull.setOnClickListener(null);
        this.viewRlHomeFull = null;
        this.viewRlShowPagesFull.setOnClickListener(null);
        this.viewRlShowPagesFull = null;
        // Nulled last, so the guard above treats the binding as cleared only after all listeners
        // are gone.
        this.target = null;
    }
}

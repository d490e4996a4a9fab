/*
 * Shows a full-width menu anchored to the bottom of the screen, with four on/off modes (picMode,
 * dayNightMode, footMode, screenMode), eight action rows and a cancel row, and passes each tap on
 * to a MenuClickListener. The constructor loads the four modes from SpUtils. builder() must then
 * run to create and show the dialog, find the views and draw the icons; show(), cancle(),
 * setCanCollect() and setHasCollect() all depend on it. A mode tap flips its value, writes it back
 * under the same key, redraws its icon and closes the menu before notifying the listener; an
 * action tap only closes the menu and notifies. Every icon picks its day or night drawable by
 * re-reading the stored dayNightMode.
 */
package com.hz.browser.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

/**
 * The class is itself the click listener for all its rows, so onClick tells them apart by view id;
 * builder() registers all thirteen rows with it.
 */
public class MainMenuDiaog implements View.OnClickListener {
    private Context context;
    private AlertDialog alertDialog;
    private RelativeLayout rl_menu_cancle;
    private RelativeLayout rl_nopic;
    private RelativeLayout rl_night_change;
    private RelativeLayout rl_nofoot_change;
    private RelativeLayout rl_full_screen_change;
    private LinearLayout ll_collection_histroy;
    private LinearLayout ll_add_collect;
    private LinearLayout ll_refresh;
    private LinearLayout ll_share;
    private LinearLayout ll_setting;
    private LinearLayout ll_download;
    private LinearLayout ll_advice;
    private LinearLayout ll_exit_app;
    private ImageView iv_pic_mode;
    private ImageView iv_daynight_mode;
    private ImageView iv_read_mode;
    private ImageView iv_screen_mode;
    private ImageView iv_add_collect;
    private TextView tv_add_collect;

    /**
     * Each mode holds 0 for off and 1 for on. The toggles map 0 to 1 and any other value to 0, so
     * a stored 2 would show the open icon and flip to 0 on the next tap.
     */
    public int picMode = 0;//0否.1是
    public int dayNightMode = 0;//0否.1是
    public int footMode = 0;//0否.1是
    public int screenMode = 0;//0否.1 是

    /**
     * Set by setHasCollect and passed unchanged to the listener's addCollect when the collect row
     * is tapped.
     */
    private boolean hasCollect;

    /**
     * Each mode defaults to 0, so a first run with nothing stored starts with every mode off. No
     * views exist yet; builder() creates them.
     */
    public MainMenuDiaog(Context context) {
        this.context = context;
        picMode = SpUtils.getInstance(context).getInt("picMode", 0);
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
        footMode = SpUtils.getInstance(context).getInt("footMode", 0);
        screenMode = SpUtils.getInstance(context).getInt("screenMode", 0);
    }

    public MainMenuDiaog builder() {
        // The ContextThemeWrapper applies the mycustom_dialog style to the AlertDialog it builds.
        alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.mycustom_dialog)).create();
        // The dialog is shown before its window is configured. By then the AlertDialog has
        // installed its own content, so the setContentView call below replaces that content with
        // the menu layout.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.mystyle);//添加动画
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将窗口放在屏幕底部居中
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        // The lookups below search this layout, so it has to be installed before them.
        window.setContentView(R.layout.dialog_main_menu);
        rl_menu_cancle = (RelativeLayout) window.findViewById(R.id.rl_menu_cancle);
        rl_nopic = (RelativeLayout) window.findViewById(R.id.rl_nopic);
        rl_night_change = (RelativeLayout) window.findViewById(R.id.rl_night_change);
        rl_nofoot_change = (RelativeLayout) window.findViewById(R.id.rl_nofoot_change);
        rl_full_screen_change = (RelativeLayout) window.findViewById(R.id.rl_full_screen_change);
        ll_collection_histroy = (LinearLayout) window.findViewById(R.id.ll_collection_histroy);
        ll_add_collect = (LinearLayout) window.findViewById(R.id.ll_add_collect);
        ll_refresh = (LinearLayout) window.findViewById(R.id.ll_refresh);
        ll_share = (LinearLayout) window.findViewById(R.id.ll_share);
        ll_setting = (LinearLayout) window.findViewById(R.id.ll_setting);
        ll_download = (LinearLayout) window.findViewById(R.id.ll_download);
        ll_advice = (LinearLayout) window.findViewById(R.id.ll_advice);
        ll_exit_app = (LinearLayout) window.findViewById(R.id.ll_exit_app);

        iv_pic_mode = (ImageView) window.findViewById(R.id.iv_pic_mode);
        iv_daynight_mode = (ImageView) window.findViewById(R.id.iv_daynight_mode);
        iv_read_mode = (ImageView) window.findViewById(R.id.iv_read_mode);
        iv_screen_mode = (ImageView) window.findViewById(R.id.iv_screen_mode);
        iv_add_collect = (ImageView) window.findViewById(R.id.iv_add_collect);
        tv_add_collect = (TextView) window.findViewById(R.id.tv_add_collect);

        // Chooses the day or night drawable set from the stored dayNightMode, not from the field;
        // right after construction the two agree. Example: a stored dayNightMode of 1 with picMode
        // 0 gives night_function_nopic_close.
        if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
            iv_pic_mode.setImageResource(picMode == 0 ? R.drawable.function_nopic_close : R.drawable.function_nopic_open);
            iv_daynight_mode.setImageResource(dayNightMode == 0 ? R.drawable.function_night_close : R.drawable.function_night_open);
            iv_read_mode.setImageResource(footMode == 0 ? R.drawable.function_nofoot_close : R.drawable.function_nofoot_open);
            iv_screen_mode.setImageResource(screenMode == 0 ? R.drawable.function_fullscreen_close : R.drawable.function_fullscreen_open);
        } else {
            iv_pic_mode.setImageResource(picMode == 0 ? R.drawable.night_function_nopic_close : R.drawable.night_function_nopic_open);
            iv_daynight_mode.setImageResource(dayNightMode == 0 ? R.drawable.night_function_night_close : R.drawable.night_function_night_open);
            iv_read_mode.setImageResource(footMode == 0 ? R.drawable.night_function_nofoot_close : R.drawable.night_function_nofoot_open);
            iv_screen_mode.setImageResource(screenMode == 0 ? R.drawable.night_function_fullscreen_close : R.drawable.night_function_fullscreen_open);
        }

        // Registering this object on every row routes all taps through the switch in onClick.
        rl_menu_cancle.setOnClickListener(this);
        rl_nopic.setOnClickListener(this);
        rl_night_change.setOnClickListener(this);
        rl_nofoot_change.setOnClickListener(this);
        rl_full_screen_change.setOnClickListener(this);
        ll_collection_histroy.setOnClickListener(this);
        ll_add_collect.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_download.setOnClickListener(this);
        ll_advice.setOnClickListener(this);
        ll_exit_app.setOnClickListener(this);

        // Returning this allows chaining such as builder().setHasCollect(true). builder() has
        // already shown the dialog, so show() is only needed to bring the menu back after it was
        // cancelled.
        return this;
    }

    /**
     * Reuses the dialog that builder() made; called before builder(), alertDialog is still null
     * and this throws NullPointerException.
     */
    public void show() {
        alertDialog.show();
    }

    public void cancle() {
        alertDialog.cancel();
    }

    /**
     * Acts only on false: it greys the collect label and sets the disabled icon in the palette
     * that matches the stored dayNightMode. With true the views are left as they are.
     */
    public MainMenuDiaog setCanCollect(boolean canCollect) {
        if (!canCollect) {
            if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                tv_add_collect.setTextColor(context.getResources().getColor(R.color.color_day_disable));
                iv_add_collect.setImageResource(R.drawable.function_addcollecct_disabled);
            } else {
                tv_add_collect.setTextColor(context.getResources().getColor(R.color.color_night_disable));
                iv_add_collect.setImageResource(R.drawable.night_function_addcollecct_disabled);
            }
        }
        return this;
    }

    /**
     * Keeps the flag for the addCollect callback. On true it shows the added icon and main text
     * colour in the current palette and the label 已收藏; on false it sets the label 添加收藏. Needs
     * builder() to have run first.
     */
    public MainMenuDiaog setHasCollect(boolean hasCollect) {
        this.hasCollect = hasCollect;
        if (hasCollect) {
            if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                tv_add_collect.setTextColor(context.getResources().getColor(R.color.day_main_text));
                iv_add_collect.setImageResource(R.drawable.function_addcollecct_added);
            } else {
                tv_add_collect.setTextColor(context.getResources().getColor(R.color.night_main_text));
                iv_add_collect.setImageResource(R.drawable.night_function_addcollecct_added);
            }
            tv_add_collect.setText("已收藏");
        } else {
            setCanCollect(true);
            tv_add_collect.setText("添加收藏");
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // Every branch closes the menu before calling the listener, and every listener call is
        // guarded by a null check, so taps still close the menu when no listener is set.
        switch (v.getId()) {
            case R.id.rl_menu_cancle:
                cancle();
                break;
            case R.id.rl_nopic:
                // The order is flip, persist, redraw. The new value is saved before the listener
                // runs, so the next menu built reads it. Example: picMode 0 becomes 1, is saved
                // under picMode and shows the open icon.
                picMode = picMode == 0 ? 1 : 0;
                SpUtils.getInstance(context).setInt("picMode", picMode);
                if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                    iv_pic_mode.setImageResource(picMode == 0 ? R.drawable.function_nopic_close : R.drawable.function_nopic_open);
                } else {
                    iv_pic_mode.setImageResource(picMode == 0 ? R.drawable.night_function_nopic_close : R.drawable.night_function_nopic_open);

                }
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.changeNoPic(picMode);
                }
                break;
            case R.id.rl_night_change:
                dayNightMode = dayNightMode == 0 ? 1 : 0;
                SpUtils.getInstance(context).setInt("dayNightMode", dayNightMode);
                // The stored value was just overwritten, so the icon is drawn in the new palette.
                // Turning night on (0 to 1) shows night_function_night_open; turning it off (1 to
                // 0) shows function_night_close.
                if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                    iv_daynight_mode.setImageResource(dayNightMode == 0 ? R.drawable.function_night_close : R.drawable.function_night_open);

                } else {
                    iv_daynight_mode.setImageResource(dayNightMode == 0 ? R.drawable.night_function_night_close : R.drawable.night_function_night_open);
                }
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.changeNight(dayNightMode);
                }
                break;
            case R.id.rl_nofoot_change:
                // Same flip, persist and redraw sequence as the picture toggle, here for footMode;
                // screenMode below follows it too.
                footMode = footMode == 0 ? 1 : 0;
                SpUtils.getInstance(context).setInt("footMode", footMode);
                if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                    iv_read_mode.setImageResource(footMode == 0 ? R.drawable.function_nofoot_close : R.drawable.function_nofoot_open);
                } else {
                    iv_read_mode.setImageResource(footMode == 0 ? R.drawable.night_function_nofoot_close : R.drawable.night_function_nofoot_open);
                }
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.changeNofoot(footMode);
                }
                break;
            case R.id.rl_full_screen_change:
                screenMode = screenMode == 0 ? 1 : 0;
                SpUtils.getInstance(context).setInt("screenMode", screenMode);
                if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                    iv_screen_mode.setImageResource(screenMode == 0 ? R.drawable.function_fullscreen_close : R.drawable.function_fullscreen_open);
                } else {
                    iv_screen_mode.setImageResource(screenMode == 0 ? R.drawable.night_function_fullscreen_close : R.drawable.night_function_fullscreen_open);

                }
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.changeFullScreen(screenMode);
                }
                break;
            case R.id.ll_collection_histroy:
                LogUtil.logE("去收藏历史");
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.goCollectHistory();
                }
                break;
            // Sends the value last passed to setHasCollect, or false if it was never called.
            case R.id.ll_add_collect:
                LogUtil.logE("添加收藏");
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.addCollect(hasCollect);
                }
                break;
            case R.id.ll_refresh:
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.refreshPage();
                }
                break;
            case R.id.ll_share:
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.goShare();
                }
                break;
            case R.id.ll_setting:
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.goSetting();
                }
                break;
            case R.id.ll_download:
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.goDownloagPage();
                }
                break;
            case R.id.ll_advice:
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.goAdvice();
                }
                break;
            case R.id.ll_exit_app:
                cancle();
                if (menuClickListener != null) {
                    menuClickListener.exitApp();
                }
                break;
        }
    }

    /**
     * Can be set before or after builder(), because the field is read only when a row is tapped.
     */
    public void setMenuClickListener(MenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public MenuClickListener menuClickListener;

    /**
     * Each callback fires after the menu has been cancelled. The four change methods receive the
     * new mode value, which the toggles always leave as 0 or 1.
     */
    public interface MenuClickListener {
        void changeNoPic(int picMode);

        void changeNight(int dayNightMode);

        void changeNofoot(int footMode);

        void changeFullScreen(int screenMode);

        void goCollectHistory();

        void addCollect(boolean hasCollect);

        void refreshPage();

        void goShare();

        void goSetting();

        void goDownloagPage();

        void goAdvice();

        void exitApp();
    }
}

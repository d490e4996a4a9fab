/*
 * Runs the browser's main screen: a list of MainFragment windows in one container, a normal bottom
 * toolbar, a full-screen variant with top and bottom bars and a floating button, and a card-stack
 * window switcher. fragmentList holds the windows in display order and selectPosition indexes the
 * current one, which nearly all toolbar, menu, key and event handlers act on. Open pages are saved
 * as JSON under "noClosedData" by saveNoClosed and rebuilt one window at a time at start-up by
 * initNoclosedWeb2, initNoclose and doNoclose. The switcher copies fragmentList into mPagers and
 * mPagerIds with matching indices, so closing a card removes the same slot from all three lists.
 */
package com.hz.browser.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.HzApplication;
import com.hz.browser.R;
import com.hz.browser.adapter.UCPagerAdapter;
import com.hz.browser.constant.Constant;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.dialog.LoadingView;
import com.hz.browser.dialog.MainMenuDiaog;
import com.hz.browser.dialog.ShareDiaog;
import com.hz.browser.dialog.UpdateMustDialog;
import com.hz.browser.dialog.UpdateNorDialog;
import com.hz.browser.dialog.UseNoticeDialog;
import com.hz.browser.event.BaseEvent;
import com.hz.browser.event.JumpWebEvent;
import com.hz.browser.event.RefreshChangWebEvent;
import com.hz.browser.event.RefreshVisitTimeEvent;
import com.hz.browser.event.UpdateEvent;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.model.CollectModel;
import com.hz.browser.model.NoCloseModel;
import com.hz.browser.model.OftenWeb;
import com.hz.browser.model.UCPager;
import com.hz.browser.model.WeatherModel;
import com.hz.browser.task.CheckAppUpdateTask;
import com.hz.browser.task.MainInfoTask;
import com.hz.browser.task.UpdateHitTask;
import com.hz.browser.util.GlideUtil;
import com.hz.browser.util.SDCardUtils;
import com.hz.browser.util.ShareUtils;
import com.hz.browser.view.DragView;
import com.hz.browser.view.stackview.UCPagerView;
import com.hz.browser.view.stackview.widget.UCStackView;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.net.TaskUtil;
import com.hz.frame.task.TongjiTask;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the menu listener, the download listener of each window, the adapter
 * callback and the stack's dismiss listener, so the dialogs, fragments, adapter and stack view
 * built here all report straight back to this class.
 */
public class MainActivity extends BaseActivity implements MainMenuDiaog.MenuClickListener,
        MainFragment.OnDownLoadFileListener,
        UCPagerView.CallBack,UCStackView.OnChildDismissedListener {
    /**
     * Assigned in initFistWeb and doNoclose; addWindow, closeAll, backWebUI and removeUCPager use
     * it and assume one of those two has already run.
     */
    private FragmentManager fragmentManager;

    @BindView(R.id.ll_web_contain)
    LinearLayout ll_web_contain;
    /**
     * Day/night mode last applied here, 0 for day and otherwise night; onActivityResult compares
     * it with the stored "dayNightMode" to detect a change made in settings.
     */
    private int curDayNightMode;
    /**
     * Font size last applied, default 3; compared with the stored "fontSize" after settings return
     * so that windows are only told to resize when the value really changed.
     */
    private int curFontSize;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.rl_home)
    RelativeLayout rl_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.rl_web_back)
    RelativeLayout rl_web_back;
    @BindView(R.id.iv_web_go_back)
    ImageView iv_web_go_back;
    @BindView(R.id.rl_web_enter)
    RelativeLayout rl_web_enter;
    @BindView(R.id.iv_web_go_forward)
    ImageView iv_web_go_forward;
    @BindView(R.id.rl_menu)
    RelativeLayout rl_menu;
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.ll_bottom_menu)
    LinearLayout ll_bottom_menu;
    @BindView(R.id.iv_window)
    ImageView iv_window;
    @BindView(R.id.tv_window_num)
    TextView tv_window_num;
    @BindView(R.id.tv_download_tip)
    TextView tvDownloadTip;
    @BindView(R.id.ll_mode_full)
    LinearLayout ll_mode_full;
    @BindView(R.id.ll_mode_windows)
    LinearLayout ll_mode_windows;
    @BindView(R.id.rl_full_screen_top)
    RelativeLayout rl_full_screen_top;
    @BindView(R.id.iv_home_full)
    ImageView iv_home_full;
    @BindView(R.id.iv_web_go_back_full)
    ImageView iv_web_go_back_full;
    @BindView(R.id.iv_web_go_forward_full)
    ImageView iv_web_go_forward_full;
    @BindView(R.id.iv_window_full)
    ImageView iv_window_full;
    @BindView(R.id.tv_window_num_full)
    TextView tv_window_num_full;
    @BindView(R.id.iv_menu_full)
    ImageView iv_menu_full;
    @BindView(R.id.ll_full_screen_bottom)
    LinearLayout ll_full_screen_bottom;
    @BindView(R.id.iv_drag)
    DragView iv_drag;
    @BindView(R.id.rl_web_search_full)
    RelativeLayout rl_web_search_full;
    @BindView(R.id.iv_web_icon_full)
    ImageView iv_web_icon_full;
    @BindView(R.id.tv_web_address_full)
    TextView tv_web_address_full;
    @BindView(R.id.iv_web_refresh_full)
    ImageView iv_web_refresh_full;
    @BindView(R.id.iv_web_stoploading_full)
    ImageView iv_web_stoploading_full;
    @BindView(R.id.rl_window_bottom)
    RelativeLayout rl_window_bottom;
    @BindView(R.id.tv_delete_all)
    TextView tv_delete_all;
    @BindView(R.id.tv_compelete_edit)
    TextView tv_compelete_edit;
    @BindView(R.id.ll_nor_menu)
    LinearLayout ll_nor_menu;
    @BindView(R.id.iv_add_window)
    ImageView iv_add_window;
    @BindView(R.id.iv_loading_bg)
    ImageView iv_loading_bg;
    //mainFragment集合
    private List<MainFragment> fragmentList = new ArrayList<MainFragment>();
    //当前恢复到第几个未关闭网页
    private int index = 0;
    /**
     * True during the 250 ms slide-in of a window added by addWindow; the back key is consumed and
     * ignored while it is set.
     */
    private boolean isAdding = false;
    /**
     * Set only by finishMainActivity; the delayed runnables in addWindow, getDefaultQuality and
     * doNoclose check it and do nothing once the activity is finishing.
     */
    public boolean isExit = false;
    private LoadingView loadingView;
    /**
     * Whether the full-screen top and bottom bars are shown; hideTopBottom and the normal back
     * button read it so a hide animation is not played on bars that are already gone.
     */
    public boolean isFullMenuShow = false;
    /**
     * Marks that the switcher was opened from the full-screen bar; showWebUI then restores or
     * hides the full-screen bars on return and clears the flag.
     */
    private boolean isFullModeEnterWindow = false;
    /**
     * True while the window switcher is the active view; the back key and the done button only
     * return to the web view in this state.
     */
    private boolean isWindowsMode = false;
    /**
     * Delay in milliseconds between adding a window and saving the list of open windows.
     */
    private static final long SAVE_DELAYED = 300;
    /**
     * Delay in milliseconds before each restored window in doNoclose is sent to its home page or
     * saved URL and the next window is started.
     */
    private static final long DELAYED_200 = 200;
    /**
     * Delay in milliseconds before the first window is asked for its quality when no "quality"
     * value is stored.
     */
    private static final long FIRST_SHOT_DELAYED = 1000;
    /**
     * Upper bound on open windows; at this count the add button shows a toast instead of adding.
     */
    private static final int MAX_WINDOW_NUM = 10;
    /**
     * Adapter behind the card stack; created in initStackView and refilled from mPagers by
     * initWindows each time the switcher opens.
     */
    private UCPagerAdapter mPagerAdapter;
    /**
     * Subscription of the download-tip timer, kept so that cancel can dispose it, also from
     * onDestroy.
     */
    private Disposable mDisposable;
    /**
     * Home-page data passed to every new MainFragment as "argument"; taken from the "mainInfo"
     * preference or fetched once by MainInfoTask and then cached there.
     */
    private String mainInfo;
    @BindView(R.id.tv_compelete)
    TextView tv_compelete;
    /**
     * Card keys in the same order as mPagers and fragmentList, used to turn a key reported by the
     * adapter back into a window index.
     */
    private List<Integer> mPagerIds = new ArrayList<>();
    /**
     * Card models for the switcher, rebuilt by initWindows in fragmentList order; removeUCPager
     * removes the same index here when a card closes.
     */
    private List<UCPager> mPagers = new ArrayList<UCPager>();
    @BindView(R.id.ucStackView)
    UCStackView ucStackView;
    private String noClosedData="";
    /**
     * Saved windows parsed from "noClosedData"; doNoclose reads the entry at index on each restore
     * step.
     */
    private List<NoCloseModel> noClosedList = new ArrayList<>();
    /**
     * True while saved windows are being rebuilt; saveNoClosed does nothing then, so a partly
     * rebuilt set of windows cannot overwrite the saved list.
     */
    private boolean isLoadingNoClosed;
    MainMenuDiaog mainMenuDiaog;

    /**
     * Reads the display settings before any window exists, registers for events, then builds the
     * views; the usage report always runs, the update check only after the agreement flag is set,
     * and otherwise the usage notice dialog is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        /**
         * 获取设置
         */
        curDayNightMode = SpUtils.getInstance(MainActivity.this).getInt("dayNightMode", 0);
        curFontSize = SpUtils.getInstance(MainActivity.this).getInt("fontSize", 3);
        // Status bar colour follows the stored mode: 0 gives the blue day colour, any other value
        // the night colour.
        if(curDayNightMode==0){
            SystemBarTintManager.setBarColor(R.color.status_bar_blue, MainActivity.this);
        }else {
            SystemBarTintManager.setBarColor(R.color.status_bar_night, MainActivity.this);
        }
        EventBus.getDefault().register(this);
        // Reset before initView, because initFistWeb increments windowCount, giving the first
        // window id 1.
        windowCount = 0;
        selectPosition = 0;
        initView();
        // Loads both theme scripts into HzApplication.nightJs and HzApplication.dayJs.
        initJs();
        // The adapter must exist before initWindows calls updateData on it.
        initStackView();
        //统计上报
        TongjiTask task = new TongjiTask(MainActivity.this);
        task.request(0);
        // A found version is posted as an UpdateEvent so that onEventMainThread decides whether to
        // show the dialog; an up-to-date result is only logged.
        if(SpUtils.getInstance(MainActivity.this).getBoolean("acceptAgreement",false))
        {
            CheckAppUpdateTask.UpdateListener updateListener=new CheckAppUpdateTask.UpdateListener() {
                @Override
                public void newVersion(UpdateEvent updateEvent) {
                    EventBus.getDefault().post(updateEvent);
                }
                @Override
                public void isNewVersion() {
                    LogUtil.logE("当前已经是最新版本");
                }
            };
            CheckAppUpdateTask taskUpdate=new CheckAppUpdateTask(MainActivity.this, updateListener);
            taskUpdate.request();
        } else {
            new UseNoticeDialog(MainActivity.this).builder().show();
        }
    }

    /**
     * Without cached home data the data is fetched first and the first windows are only created in
     * the success callback; on failure nothing is created, fragmentList stays empty, and OnClick
     * and onKeyDown return early. The share logo is saved in either case.
     */
    private void initView() {
        mainInfo = SpUtils.getInstance(MainActivity.this).getString("mainInfo", "");
        if (TextUtils.isEmpty(mainInfo))
        {
            LogUtil.logE("MainInfoTask start");
            MainInfoTask task = new MainInfoTask(MainActivity.this);
            task.request();
            task.setTaskListener(new TaskUtil.TaskListener() {
                @Override
                public void doSuccess(String data) {
                    mainInfo = data;
                    SpUtils.getInstance(MainActivity.this).setString("mainInfo", mainInfo);
                    //初始化第一个网页
                    checkIfOpenNoClose();
                }
                @Override
                public void doFial(String message) {

                }
            });
        } else {
            LogUtil.logE("mainInfo===" + mainInfo);
            checkIfOpenNoClose();
        }
        //保存分享用的logo图片
        GlideUtil.saveLogoDrawable(MainActivity.this);
    }

    /**
     * Only moves the index; callers must show that window and refresh the toolbars themselves.
     */
    public void setSelect(int index)
    {
        selectPosition = index;
    }

    /**
     * With "openNoClosed" on (default true) and a non-empty saved list, windows are rebuilt from
     * it; otherwise one fresh window is created. The quality check runs in every case.
     */
    private void checkIfOpenNoClose()
    {
        if(SpUtils.getInstance(MainActivity.this).getBoolean("openNoClosed",true))
        {
            String noCloseData=SpUtils.getInstance(MainActivity.this).getString("noClosedData","");
            if(TextUtils.isEmpty(noCloseData))
            {
                LogUtil.logE("noCloseData isEmpty=="+noCloseData);
                initFistWeb();
            }else
            {
                LogUtil.logE("noCloseData no isEmpty");
                initNoclosedWeb2(noCloseData);
            }
        }else
        {
            initFistWeb();
        }
        getDefaultQuality();
    }

    /**
     * A stored "quality" of 0 means none has been chosen; one second later the first window, if
     * one exists and the activity is not finishing, is asked for it.
     */
    private void getDefaultQuality() {
        LogUtil.logE("进入getDefaultQuality判断是否需要设置默认质量");
        int quality= SpUtils.getInstance(MainActivity.this).getInt("quality",0);
        if(quality==0)
        {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!isExit&&fragmentList.size()!=0)
                    {
                        fragmentList.get(0).getfirstQuality();
                    }
                }
            },FIRST_SHOT_DELAYED);

        }
    }

    /**
     * Gets the fragment manager, adds one window with the next id and selects index 0. It is also
     * used after the last card closes, when fragmentList is empty, so the new window again lands
     * at index 0.
     */
    private void initFistWeb() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        windowCount++;
        MainFragment mainFragment = newMainFragment(mainInfo,windowCount);
        ft.add(R.id.ll_web_contain, mainFragment);
        ft.commitAllowingStateLoss();
        // 将创建的fragment保存
        fragmentList.add(mainFragment);
        setSelect(0);
    }

    /**
     * Hides every existing window in the same transaction that adds the new one, selects it as the
     * last index, leaves the switcher and slides the full-mode container in. Example: with three
     * windows and windowCount 3, the new window gets id 4, fragmentList grows to 4 and
     * selectPosition becomes 3. The windows are saved SAVE_DELAYED later.
     */
    private void addWindow() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        windowCount++;
        MainFragment mainFragment = newMainFragment(mainInfo,windowCount);
        ft.add(R.id.ll_web_contain, mainFragment);
        ft.commitAllowingStateLoss();
        // 将创建的fragment保存
        fragmentList.add(mainFragment);
        setSelect(fragmentList.size() - 1);
        //显示网页内容
        showWebUI();
        ObjectAnimator animator;
        // Starts one screen height below its place and moves to 0, so the new window slides up
        // from the bottom over 250 ms.
        animator = ObjectAnimator.ofFloat(ll_mode_full, "translationY", HzApplication.screenHight, 0);
        animator.setDuration(250);
        animator.start();
        isAdding=true;
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isAdding=false;
            }
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isExit) {
                    saveNoClosed();
                }
            }
        }, SAVE_DELAYED);
    }

    /**
     * Only queues hide operations on the given transaction; the caller adds or shows the window
     * that must stay visible and commits.
     */
    public void hideFragments(FragmentTransaction ft) {
        for (int i = 0; i < fragmentList.size(); i++) {
            ft.hide(fragmentList.get(i));
        }
    }

    /**
     * Each window carries the home data and its id in its arguments; initWindows later reads
     * getWindowId from each window as the card key.
     */
    private MainFragment newMainFragment(String mainInfo, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("argument", mainInfo);
        bundle.putInt("windowId", id);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        // Every window reports downloads back to downloadFile through this listener.
        fragment.setOnDownLoadFileListener(MainActivity.this);
        return fragment;
    }

    /**
     * One handler for both toolbars, the switcher buttons and the floating button. It returns at
     * once when no windows exist, since most branches read fragmentList at selectPosition.
     */
    @OnClick({R.id.rl_home, R.id.rl_web_back, R.id.rl_web_enter, R.id.rl_menu, R.id.rl_show_pages, R.id.rl_home_full,
            R.id.rl_web_back_full, R.id.rl_web_enter_full, R.id.rl_menu_full, R.id.rl_show_pages_full, R.id.iv_drag,
            R.id.rl_web_search_full, R.id.iv_web_refresh_full, R.id.iv_web_stoploading_full, R.id.iv_add_window,
            R.id.tv_compelete, R.id.tv_delete_all, R.id.tv_compelete_edit})
    public void OnClick(View v) {
        if (fragmentList.size() == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_compelete_edit:
                fragmentList.get(selectPosition).setEdit(false);
                break;
            case R.id.tv_delete_all:
                // The delete, add and done buttons do nothing while the card stack is animating.
                // Deleting all also clears the saved list so nothing is restored on the next
                // start.
                if(!ucStackView.isAnimating()) {
                    closeAll();
                    SpUtils.getInstance(MainActivity.this).setString("noClosedData", "");
                }
                break;
            case R.id.iv_add_window:
                if(!ucStackView.isAnimating()) {
                    // At MAX_WINDOW_NUM open windows, 10, a toast is shown and no window is added.
                    if (fragmentList.size() >= MAX_WINDOW_NUM) {
                        showShortToast(R.string.max_windows);
                        return;
                    } else {
                        addWindow();
                    }
                }
                break;
            case R.id.tv_compelete:
                if(!ucStackView.isAnimating()&&isWindowsMode) {
                    backWebUI();
                }
                break;
            case R.id.iv_drag:
                // Releasing the floating button after a drag is not treated as a tap; only a tap
                // shows the full-screen bars and hides the button.
                if (!iv_drag.isDrag()) {
                    showFullScreen();
                    iv_drag.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_web_refresh_full:
                fragmentList.get(selectPosition).reLoadWebView();
                break;
            case R.id.iv_web_stoploading_full:
                fragmentList.get(selectPosition).stopLoadingWebView();
                break;
            case R.id.rl_home:
                MainFragment fragment = fragmentList.get(selectPosition);
                // When home is already showing, the press is passed to the window; otherwise the
                // window returns to home and the forward icon is switched to enabled.
                if (fragment.isHome) {
                    fragment.homePressBack();
                } else {
                    fragmentList.get(selectPosition).showHome();
                    setcanGoForward(true);
                }
                break;
            case R.id.rl_home_full:
                if (!fragmentList.get(selectPosition).isHome) {
                    fragmentList.get(selectPosition).showHome();
                    setcanGoForward(true);
                }
                break;
            case R.id.rl_menu_full:
            case R.id.rl_menu:
                //底部菜单
                mainMenuDiaog = new MainMenuDiaog(MainActivity.this);
                mainMenuDiaog.setMenuClickListener(MainActivity.this);
                // Collect state is only worked out for a loaded page. Example: if the page URL
                // equals one of the URLs in the "collection" JSON list, the menu opens marked as
                // collected; with an empty list it opens unmarked, and on home or without a web
                // view the collect item is disabled.
                if (!fragmentList.get(selectPosition).isHome&&fragmentList.get(selectPosition).webView!=null) {
                    String list = SpUtils.getInstance(MainActivity.this).getString("collection", "");
                    if(TextUtils.isEmpty(list))
                    {
                        mainMenuDiaog.builder().setHasCollect(false).show();
                    }else
                    {
                        List<CollectModel> collectList = JSON.parseObject(list,
                                new TypeReference<List<CollectModel>>() {
                                });
                        // Each URL is both key and value, turning the list into a lookup set;
                        // duplicate URLs collapse into one key.
                        Map<String,String> collect=new HashMap<>();
                        for(int i=0;i<collectList.size();i++)
                        {
                            collect.put(collectList.get(i).getUrl(),collectList.get(i).getUrl());
                        }
                        if(collect.containsKey(fragmentList.get(selectPosition).webView.getUrl()))
                        {
                            mainMenuDiaog.builder().setHasCollect(true).show();
                        }else {
                            mainMenuDiaog.builder().setHasCollect(false).show();
                        }
                    }
                } else {
                    mainMenuDiaog.builder().setCanCollect(false).show();
                }
                break;
            case R.id.rl_web_back_full:
                if (!fragmentList.get(selectPosition).isHome) {
                    fragmentList.get(selectPosition).goBack();
                }
                break;
            case R.id.rl_web_back:
                if (!fragmentList.get(selectPosition).isHome) {
                    // If the full-screen bars are showing, they are hidden and the floating button
                    // is brought back before the window goes back.
                    if (isFullMenuShow) {
                        setDragViewVisable(true);
                        hideFullScreen();
                    }
                    fragmentList.get(selectPosition).goBack();
                }
                break;
            case R.id.rl_web_enter:
                if (fragmentList.get(selectPosition).canGoForWard()) {
                    fragmentList.get(selectPosition).goForWard();
                }
                break;
            case R.id.rl_web_enter_full:
                if (fragmentList.get(selectPosition).canGoForWard()) {
                    fragmentList.get(selectPosition).goForWard();
                }
                break;
            case R.id.rl_show_pages:
                // setWebViewResume(false) is called on the current window before the switcher
                // opens; showWebUI calls it with true on the way back.
                fragmentList.get(selectPosition).setWebViewResume(false);
                ll_mode_windows.setVisibility(View.VISIBLE);
                initWindows();
                break;
            case R.id.rl_show_pages_full:
                fragmentList.get(selectPosition).setWebViewResume(false);
                // From the full-screen bar, the bars are hidden at once and isFullModeEnterWindow
                // is set so showWebUI can restore them later.
                showWindowsUI_full();
                initWindows();
                break;
            case R.id.rl_web_search_full:
                SearchActivity.startActivity(fragmentList.get(selectPosition),SearchActivity.SEARCH_REQUEST_CODE_1,"");
                break;
            default:
                break;
        }
    }

    private void showWindowsUI() {
        isWindowsMode = true;
        ll_mode_windows.setVisibility(View.VISIBLE);
        ll_mode_full.setVisibility(View.GONE);
    }

    /**
     * Index into fragmentList of the window that toolbar actions target, and into mPagers while
     * the switcher is open; it must stay below fragmentList.size().
     */
    private int selectPosition = 0;
    /**
     * Result listener shared by every share target; success and failure log and show a toast,
     * cancel only logs.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtil.logE("分享成功");
            showShortToast("分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtil.logE("分享失败" + throwable.getMessage() + throwable.toString() + throwable.getCause() + "--");
            showShortToast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtil.logE("分享取消");
        }
    };

    /**
     * Leaves the switcher and brings the toolbars in line with the selected window: back is
     * enabled only off the home page, forward follows canGoForWard, and both counters show
     * fragmentList.size(). In full-screen mode the normal bottom bar shows only on home, and the
     * full-screen bars are restored only when the switcher was opened from them.
     */
    private void showWebUI() {
        if (fragmentList.size() > 0) {
            fragmentList.get(selectPosition).setWebViewResume(true);
        }
        isWindowsMode = false;
        ll_mode_full.setVisibility(View.VISIBLE);
        ll_mode_windows.setVisibility(View.GONE);
        if (fragmentList.get(selectPosition).isHome) {
            //底部导航
            setcanGoback(false);
            //全屏模式
            if (HzApplication.screenMode != 0) {
                ll_bottom_menu.setVisibility(View.VISIBLE);
                if (isFullModeEnterWindow) {
                    rl_full_screen_top.setVisibility(View.GONE);
                    ll_full_screen_bottom.setVisibility(View.GONE);
                    isFullModeEnterWindow = false;
                }
            }
        } else {
            //底部导航
            setcanGoback(true);
            //全屏模式
            if (HzApplication.screenMode != 0) {
                ll_bottom_menu.setVisibility(View.GONE);
                if (isFullModeEnterWindow) {
                    rl_full_screen_top.setVisibility(View.VISIBLE);
                    ll_full_screen_bottom.setVisibility(View.VISIBLE);
                    isFullModeEnterWindow = false;
                }
            }

        }
        if (fragmentList.get(selectPosition).canGoForWard()) {
            setcanGoForward(true);
        } else {
            setcanGoForward(false);
        }
        tv_window_num.setText(String.valueOf(fragmentList.size()));
        tv_window_num_full.setText(String.valueOf(fragmentList.size()));
        fragmentList.get(selectPosition).isLoadJs();

    }

    /**
     * Rebuilds every card from fragmentList in order, so card i, key i and window i name the same
     * window until a card is removed. Only the selected window's preview is requested with true.
     * Home windows get a fixed title and no icon; other windows use their page title and favicon.
     * The stack animates in from the selected card.
     */
    private void initWindows() {
        mPagers.clear();
        mPagerIds.clear();
        for (int i = 0; i < fragmentList.size(); i++) {
            UCPager ucPager = new UCPager();

            ucPager.setKey(fragmentList.get(i).getWindowId());
            ucPager.setPagerPreview(fragmentList.get(i).getWindowBitmap(selectPosition == i));
            if (fragmentList.get(i).isHome) {
                ucPager.setTitle("首页");
                ucPager.setWebsiteIcon(null);
            } else {
                ucPager.setTitle(fragmentList.get(i).getTitle());
                if (fragmentList.get(i).webView != null && !fragmentList.get(i).isHome) {
                    ucPager.setWebsiteIcon(fragmentList.get(i).webView.getFavicon());
                } else {
                    ucPager.setWebsiteIcon(null);
                }
            }
            ucPager.setSelect(selectPosition == i ? true : false);
            mPagers.add(ucPager);
            mPagerIds.add(ucPager.getKey());
        }
        mPagerAdapter.updateData(mPagers);
        // Coming from the normal toolbar, isWindowsMode becomes true only in this end callback;
        // the full-screen path has already set it in showWindowsUI_full.
        ucStackView.animateShow(selectPosition, ll_mode_full, ll_mode_windows, true, new Runnable() {
            @Override
            public void run() {
                ll_mode_full.setVisibility(View.GONE);
                isWindowsMode = true;
            }
        });

    }

    /**
     * The picture mode is applied to every open window, not only the current one.
     */
    @Override
    public void changeNoPic(int mode) {
        // 0有图  1无图
        if (mode == 0) {
            showShortToast("无图模式已关闭");
        } else {
            showShortToast("无图模式已开启");
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).changPicMode(mode);
        }
    }

    /**
     * Applies the theme and the matching script to the current window only, then opens the
     * transition activity for the new mode.
     */
    @Override
    public void changeNight(int mode) {
        if (fragmentList.size() == 0) {
            return;
        }
        //切换黑夜模式  0白天 1夜晚
        curDayNightMode = mode;
        int style = mode == 0 ? R.style.dayTheme : R.style.nightTheme;
        setTheme(style);
        fragmentList.get(selectPosition).loadJs(mode);
        if (mode == 0) {
            Night2DayActivity.startActivity(this);
        } else {
            Day2NightActivity.startActivity(this);
        }
    }

    /**
     * Only reports the change with a toast; no state is changed here.
     */
    @Override
    public void changeNofoot(int mode) {

        // 0 开启痕迹  1无痕模式
        if (mode == 0) {
            showShortToast("无痕模式已关闭");
        } else {
            showShortToast("无痕模式已开启");
        }

    }

    @Override
    public void changeFullScreen(int mode) {
        HzApplication.screenMode = mode;
        // The mode is stored globally. Turning it on switches the current window at once; turning
        // it off hides the full-screen bars and gives every window its address bar back.
        if (mode == 0) {
            leaveFullScreen();
        } else {
            fragmentList.get(selectPosition).setFullScreen(true);
        }
        // 0为正常模式  1为全屏模式
        if (mode == 0) {
            showShortToast("全屏模式已关闭");
        } else {
            showShortToast("全屏模式已开启");
        }

    }

    /**
     * Hides the full-screen bars if they are shown, then calls setFullScreen(false) on every
     * window; used by the menu and after settings changed the screen mode.
     */
    private void leaveFullScreen() {
        hideTopBottom();
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).setFullScreen(false);
        }
    }

    /**
     * Lets a window show or hide the normal bottom bar.
     */
    public void setBottomMenuVisable(boolean visable)
    {
        ll_bottom_menu.setVisibility(visable?View.VISIBLE:View.GONE);
    }

    @Override
    public void goCollectHistory() {
        //收藏记录
        CollectHistoryActivity.startActivity(this);
    }

    /**
     * isCollect is the state the menu showed, so the call toggles it: a collected page is removed
     * from the collection, otherwise it is added. Home windows are ignored.
     */
    @Override
    public void addCollect(boolean isCollect) {
        if(fragmentList.size()==0)
        {
            return;
        }
        if(!fragmentList.get(selectPosition).isHome)
        {
            if(isCollect)
            {
                fragmentList.get(selectPosition).removeCollection();
            }else
            {
                fragmentList.get(selectPosition).addCollection();
            }
        }
    }

    /**
     * A page reloads its web view; on home, only the news list is refreshed, and only while the
     * window is in news mode.
     */
    @Override
    public void refreshPage() {
        if(fragmentList.size()==0)
        {
            return;
        }
        if (!fragmentList.get(selectPosition).isHome) {
            fragmentList.get(selectPosition).reLoadWebView();
        } else {
            if(fragmentList.get(selectPosition).isNewsMode())
            {
                fragmentList.get(selectPosition).refreshNewsList();
            }
        }
    }

    /**
     * Copying a link is only offered off the home page. Share details are not read here; every
     * share button reads them fresh through getShareInfo.
     */
    @Override
    public void goShare() {
        //分享
        shareDiaog = new ShareDiaog(MainActivity.this);
        shareDiaog.builder().setCanCopy(!fragmentList.get(selectPosition).isHome).show();
        shareDiaog.setShareClickListener(shareClickListener);
    }

    @Override
    public void goSetting() {
        //进入设置中心
        SettingActivity.startActivity(this);
    }

    @Override
    public void goDownloagPage() {
        //进入下载列表
        startActivity(new Intent(MainActivity.this, DownloadActivity.class));
    }

    @Override
    public void goAdvice() {
        //反馈建议
        FeedBackActivity.startActivity(this);
    }

    /**
     * Uses the same confirmation as the back key on home; ok clears the saved windows and
     * finishes, cancel does nothing.
     */
    @Override
    public void exitApp() {
        //退出
        ClearDialog clearDialog = new ClearDialog(this);
        clearDialog.setContent("确定退出?");
        clearDialog.builder().show();
        clearDialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
            @Override
            public void ok() {
                finishMainActivity();
            }

            @Override
            public void cancle() {
            }
        });
    }

    /**
     * Unregisters from EventBus and stops the download-tip timer before each window is asked to
     * destroy its web view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancel();
        // 释放fragment持有的webView
        if(fragmentList.size()==0)
        {
            return;
        }
        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).destoryWebView();
        }
    }

    /**
     * Events are told apart with instanceof and handled on the main thread; the first two branches
     * return when no windows exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        //常用网址
        if (event instanceof RefreshChangWebEvent) {
            LogUtil.logE("接受到刷新常用网址的Event===" + Thread.currentThread());
            List<OftenWeb> saveModels = ((RefreshChangWebEvent) event).saveModels;
            //更新常用网址
            if(fragmentList.size()==0)
            {
                return;
            }
            //最多保留20个，最后增加一个添加项
            if(saveModels.size()>20)
            {
                // Example: 25 entries are cut to the first 20 and the extra entry added below
                // makes 21; a list of 5 becomes 6.
                saveModels=saveModels.subList(0,20);
            }
            saveModels.add(new OftenWeb(0, "标题", "http://369.com", 0));
            for(int i=0;i<fragmentList.size();i++)
            {
                // Every window receives the same list object.
                fragmentList.get(i).updateComonWebGridView(saveModels);
            }
        }
        //浏览记录
        if (event instanceof RefreshVisitTimeEvent) {
            LogUtil.logE("设置数据，不刷新ui" + Thread.currentThread());
            int postion=((RefreshVisitTimeEvent) event).getPosition();
            if(fragmentList.size()==0)
            {
                return;
            }
            for(int i=0;i<fragmentList.size();i++)
            {
                // Every window receives the same position.
                fragmentList.get(i).updateTime(postion);
            }
        }


        if (event instanceof JumpWebEvent) {
            // A home window is switched to its web view first, so the URL always opens in the
            // current window.
            if(fragmentList.get(selectPosition).isHome)
            {
                fragmentList.get(selectPosition).showWeb();
            }
            fragmentList.get(selectPosition).loadWeb(((JumpWebEvent) event).url);
        }
        if (event instanceof UpdateEvent) {
            String version= SpUtils.getInstance(MainActivity.this).getString("latestVersion","");
            final UpdateEvent updateEvent = (UpdateEvent) event;
            // The last version shown is stored in "latestVersion", so the dialog appears once per
            // new version. Example: stored version A and event version B shows the dialog and
            // stores B; a second event for B is ignored.
            if(!version.equals(updateEvent.getAppVersion())) {
                 showUpdateDialog(updateEvent);
                SpUtils.getInstance(MainActivity.this).setString("latestVersion",updateEvent.getAppVersion());
            }
        }

    }

    /**
     * Last window id handed out; each new window takes windowCount + 1. closeAll restarts it at 1
     * and a restore continues from the last restored window's id.
     */
    private int windowCount = 0;

    /**
     * Removes every window in one transaction, adds a single fresh window with id 1 at index 0 and
     * returns to the web view.
     */
    private void closeAll() {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for(int i=0;i<fragmentList.size();i++)
        {
            ft.remove(fragmentList.get(i));
        }
        fragmentList.clear();
        selectPosition = 0;
        windowCount = 1;
        MainFragment mainFragment = newMainFragment(mainInfo,windowCount);
        ft.add(R.id.ll_web_contain, mainFragment);
        ft.commitAllowingStateLoss();
        // 将创建的fragment保存
        fragmentList.add(mainFragment);
        showWebUI();
    }

    /**
     * Back is handled in a fixed order: switcher open returns to the web view, edit mode ends
     * editing, a page goes back, home in news or favourite mode steps out of that mode, and only
     * plain home asks to exit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fragmentList.size()==0) {
            // Every key is consumed while no windows exist.
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While cards animate or a new window slides in, back is consumed and ignored.
                if(!ucStackView.isAnimating()&&!isAdding) {
                    if (isWindowsMode) {
                        backWebUI();
                    } else {
                        // The done-edit button is visible exactly while setEditMode(true) is in
                        // effect, so its visibility serves as the edit-mode check.
                        if (tv_compelete_edit.getVisibility() == View.VISIBLE) {
                            fragmentList.get(selectPosition).setEdit(false);
                        } else {
                            if (!fragmentList.get(selectPosition).isHome) {
                                fragmentList.get(selectPosition).goBack();
                            } else {
                                //当前是首页,需要判断是否当前是新闻或收藏模式
                                if (fragmentList.get(selectPosition).isNewsMode()||fragmentList.get(selectPosition).isFavoriteMode()) {
                                    fragmentList.get(selectPosition).homePressBack();
                                } else {
                                    // 退出应用
                                    UpdateHitTask update = new UpdateHitTask(MainActivity.this);
                                    update.request();
                                    ClearDialog dialog = new ClearDialog(this);
                                    dialog.setContent("确定退出?");
                                    dialog.builder().show();
                                    dialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
                                        @Override
                                        public void ok() {
                                            finishMainActivity();
                                        }

                                        @Override
                                        public void cancle() {
                                        }
                                    });
                                }
                            }
                        }
                    }
                    return true;
                }else
                {
                    return true;
                }
        }
        // Keys other than back are not handled here and return false.
        return false;
    }

    /**
     * Clears the saved windows so a deliberate exit restores nothing, and sets isExit before
     * finish so pending delayed runnables stop.
     */
    private void finishMainActivity() {
        SpUtils.getInstance(MainActivity.this).setString("noClosedData","");
        isExit = true;
        finish();
    }


    /**
     * Only changes icons; "dayNightMode" is read from preferences on each call so the icons match
     * the stored theme, and both toolbars are kept in step.
     */
    public void setcanGoback(boolean canGo) {
        int dayNightNode = SpUtils.getInstance(this).getInt("dayNightMode", 0);

        if (canGo) {
            iv_web_go_back.setImageResource(dayNightNode == 0 ? R.drawable.tab_back_normal : R.drawable.night_tab_back_normal);
            iv_web_go_back_full.setImageResource(dayNightNode == 0 ? R.drawable.tab_back_normal : R.drawable.night_tab_back_normal);
        } else {
            iv_web_go_back.setImageResource(dayNightNode == 0 ? R.drawable.tab_back_disabled : R.drawable.night_tab_back_disabled);
            iv_web_go_back_full.setImageResource(dayNightNode == 0 ? R.drawable.tab_back_disabled : R.drawable.night_tab_back_disabled);
        }
    }

    /**
     * Same as setcanGoback for the forward icons of both toolbars.
     */
    public void setcanGoForward(boolean canGo) {
        int dayNightNode = SpUtils.getInstance(this).getInt("dayNightMode", 0);
        if (canGo) {
            iv_web_go_forward.setImageResource(dayNightNode == 0 ? R.drawable.tab_ahead_normal : R.drawable.night_tab_ahead_normal);
            iv_web_go_forward_full.setImageResource(dayNightNode == 0 ? R.drawable.tab_ahead_normal : R.drawable.night_tab_ahead_normal);
        } else {
            iv_web_go_forward.setImageResource(dayNightNode == 0 ? R.drawable.tab_ahead_disabled : R.drawable.night_tab_ahead_disabled);
            iv_web_go_forward_full.setImageResource(dayNightNode == 0 ? R.drawable.tab_ahead_disabled : R.drawable.night_tab_ahead_disabled);
        }
    }

    /////////////分享开始////////
    private String shareUrl;
    /**
     * Filled by getShareInfo right before each share call; copyLink also overwrites shareUrl.
     */
    private String shareText;
    private String shareTitle;
    private String shareLogoPath;
    ShareDiaog shareDiaog;

    /**
     * Home: app title, the "ShareAPP" URL or the default URL resource, the share text and the
     * cached logo path. Page: its title or the default title, its URL or the app URL when empty, a
     * prefix text plus the title, and the window's thumbnail path. When selectPosition is out of
     * range the fields keep their old values.
     */
    private void getShareInfo() {
        if (fragmentList.size() == 0 || fragmentList.size() - 1 < selectPosition) {
            return;
        }
        if (fragmentList.get(selectPosition).isHome) {
            shareTitle = getString(R.string.share_title);
            shareUrl = SpUtils.getInstance(MainActivity.this).getString("ShareAPP", getString(R.string.share_url));
            shareText = getString(R.string.share_text);
            shareLogoPath = SDCardUtils.getCachePath(MainActivity.this, "save");
            shareLogoPath += Constant.SHARE_LOAO_NAME;
        } else {
            shareTitle = fragmentList.get(selectPosition).getTitle() != null ? fragmentList.get(selectPosition).getTitle() : getString(R.string.share_title);
            shareUrl = !TextUtils.isEmpty(fragmentList.get(selectPosition).getWebUrl()) ? fragmentList.get(selectPosition).getWebUrl() : SpUtils.getInstance(MainActivity.this).getString("ShareAPP", getString(R.string.share_url));
            shareText = getString(R.string.share_text_three)+shareTitle;
            shareLogoPath = fragmentList.get(selectPosition).getThumbPath();
        }
    }

    /**
     * Every share target refreshes the share fields first, so the shared content matches the
     * window that is selected when the button is tapped.
     */
    private ShareDiaog.ShareClickListener shareClickListener = new ShareDiaog.ShareClickListener() {
        @Override
        public void shareWechat() {
            getShareInfo();
            ShareUtils.shareWechat(shareTitle, shareUrl, shareText, shareLogoPath, platformActionListener);
        }

        @Override
        public void sharePyq() {
            getShareInfo();
            ShareUtils.sharepyq(shareTitle, shareUrl, shareText, shareLogoPath, platformActionListener);
        }

        @Override
        public void shareQQ() {
            getShareInfo();
            ShareUtils.shareQQ(shareTitle, shareUrl, shareText, shareLogoPath, platformActionListener);
        }

        @Override
        public void shareQzone() {
            getShareInfo();
            ShareUtils.shareQQzone(shareTitle, shareUrl, shareText, shareLogoPath, platformActionListener);
        }

        @Override
        public void shareWeibo() {
            getShareInfo();
            ShareUtils.shareWeibo(shareTitle, shareUrl, shareText, shareLogoPath, platformActionListener);
        }

        @Override
        public void copyLink() {
            // Only a page off home is copied; on home nothing happens.
            if (!fragmentList.get(selectPosition).isHome) {
                shareUrl = fragmentList.get(selectPosition).getWebUrl();
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shareUrl);
                showShortToast("已复制");
            }
        }
    };
    /////////////分享结束////////

    /**
     * 切换黑夜模式 更新ui
     *
     * @param mode
     */
    public void setCurrentThemeColor(int mode) {
        // Both branches set the same views with day or night resources; back and forward icons
        // follow the current window's home and forward state. Afterwards every window is given the
        // mode.
        if (mode == 0) {
            ll_web_contain.setBackgroundColor(getResources().getColor(R.color.day_page_bg));
            view_line.setBackgroundColor(getResources().getColor(R.color.day_bottom_line));
            ll_bottom_menu.setBackgroundColor(getResources().getColor(R.color.day_bottom_bg));
            ll_full_screen_bottom.setBackgroundColor(getResources().getColor(R.color.day_bottom_bg));
            iv_web_go_back.setImageResource(fragmentList.get(selectPosition).isHome ? R.drawable.tab_back_disabled : R.drawable.tab_back_normal);
            iv_web_go_back_full.setImageResource(fragmentList.get(selectPosition).isHome ? R.drawable.tab_back_disabled : R.drawable.tab_back_normal);
            iv_web_go_forward.setImageResource(fragmentList.get(selectPosition).canGoForWard() ? R.drawable.tab_ahead_normal : R.drawable.tab_ahead_disabled);
            iv_web_go_forward_full.setImageResource(fragmentList.get(selectPosition).canGoForWard() ? R.drawable.tab_ahead_normal : R.drawable.tab_ahead_disabled);
            iv_menu.setImageResource(R.drawable.tab_function_normal);
            iv_menu_full.setImageResource(R.drawable.tab_function_normal);
            iv_home.setImageResource(R.drawable.tab_home_normal);
            iv_home_full.setImageResource(R.drawable.tab_home_normal);
            iv_window.setImageResource(R.drawable.tab_windows_normal);
            iv_window_full.setImageResource(R.drawable.tab_windows_normal);
            tv_window_num.setTextColor(getResources().getColor(R.color.day_main_text));
            tv_window_num_full.setTextColor(getResources().getColor(R.color.day_main_text));
            iv_drag.setImageResource(R.drawable.full_screen_foating_normal);
            ll_mode_windows.setBackgroundColor(getResources().getColor(R.color.day_window_bg));
            rl_window_bottom.setBackgroundColor(getResources().getColor(R.color.day_window_bottom_bg));
            tv_delete_all.setTextColor(getResources().getColor(R.color.day_weather));
            tv_compelete.setTextColor(getResources().getColor(R.color.day_weather));
            tv_compelete_edit.setTextColor(getResources().getColor(R.color.day_search_input));
        } else {
            ll_web_contain.setBackgroundColor(getResources().getColor(R.color.night_page_bg));
            view_line.setBackgroundColor(getResources().getColor(R.color.night_bottom_line));
            ll_bottom_menu.setBackgroundColor(getResources().getColor(R.color.night_bottom_bg));
            ll_full_screen_bottom.setBackgroundColor(getResources().getColor(R.color.night_bottom_bg));
            iv_web_go_back.setImageResource(fragmentList.get(selectPosition).isHome ? R.drawable.night_tab_back_disabled : R.drawable.night_tab_back_normal);
            iv_web_go_back_full.setImageResource(fragmentList.get(selectPosition).isHome ? R.drawable.night_tab_back_disabled : R.drawable.night_tab_back_normal);
            iv_web_go_forward.setImageResource(fragmentList.get(selectPosition).canGoForWard() ? R.drawable.night_tab_ahead_normal : R.drawable.night_tab_ahead_disabled);
            iv_web_go_forward_full.setImageResource(fragmentList.get(selectPosition).canGoForWard() ? R.drawable.night_tab_ahead_normal : R.drawable.night_tab_ahead_disabled);
            iv_menu.setImageResource(R.drawable.night_tab_function_normal);
            iv_menu_full.setImageResource(R.drawable.night_tab_function_normal);
            iv_home.setImageResource(R.drawable.night_tab_home_normal);
            iv_home_full.setImageResource(R.drawable.night_tab_home_normal);
            iv_window.setImageResource(R.drawable.night_tab_windows_normal);
            iv_window_full.setImageResource(R.drawable.night_tab_windows_normal);
            tv_window_num.setTextColor(getResources().getColor(R.color.night_main_text));
            tv_window_num_full.setTextColor(getResources().getColor(R.color.night_main_text));
            iv_drag.setImageResource(R.drawable.night_full_screen_foating_normal);
            ll_mode_windows.setBackgroundColor(getResources().getColor(R.color.night_window_bg));
            rl_window_bottom.setBackgroundColor(getResources().getColor(R.color.night_window_bottom_bg));
            tv_delete_all.setTextColor(getResources().getColor(R.color.night_weather));
            tv_compelete.setTextColor(getResources().getColor(R.color.night_weather));
            tv_compelete_edit.setTextColor(getResources().getColor(R.color.night_search_input));

        }
        for (int i = 0; i < fragmentList.size(); i++) {
            if(fragmentList.size()==0)
            {
                return;
            }
            fragmentList.get(i).setWindowThemeColor(mode);
        }
    }

    /**
     * Shows the tip with its clickable part, then hides it after two seconds unless a tap already
     * hid it. The timer runs on the io scheduler but is observed on the main thread because onNext
     * changes view visibility; a second call stores the new subscription in mDisposable.
     */
    @Override
    public void downloadFile() {
        setDownLoadTipColor();
        tvDownloadTip.setVisibility(View.VISIBLE);
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (tvDownloadTip.getVisibility() == View.VISIBLE) {
                            tvDownloadTip.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        cancel();
                    }

                    @Override
                    public void onComplete() {
                        cancel();
                    }
                });
    }

    /**
     * Characters 0 to 8 of the tip text are coloured white and characters 8 to 12 become a
     * differently coloured link that opens the download list and hides the tip; the resource
     * string must be at least 12 characters long. LinkMovementMethod is needed for the span to
     * receive taps.
     */
    private void setDownLoadTipColor() {
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.join_download_list));
        /**
         * 查看下载列表
         */
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(MainActivity.this, DownloadActivity.class));
                tvDownloadTip.setVisibility(View.GONE);
            }
        }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_click_look)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDownloadTip.setText(spannableString);
        tvDownloadTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Disposes only when a subscription exists and is still live; repeated calls do nothing.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    /**
     * 保存不关闭网页
     */
    public void saveNoClosed() {
        // Example: windows [home, page A, page B] with selectPosition 2 save two entries, B
        // flagged as selected. Home windows and pages without a last URL are left out, and an
        // empty result is saved as an empty JSON array.
        if(fragmentList.size()==0)
        {
            return;
        }
        if (!isLoadingNoClosed) {
            List<NoCloseModel> models = new ArrayList<>();
            for (int i = 0; i < fragmentList.size(); i++) {
                if(!fragmentList.get(i).isHome) {
                    NoCloseModel model = fragmentList.get(i).noCloseModel;
                    // The flag is set on the window's own noCloseModel object, so it changes there
                    // as well as in the saved list.
                    model.setSelect(i == selectPosition);
                    if(!TextUtils.isEmpty(model.getLastUrl())) {
                        models.add(model);
                    }
                }
            }
            String data = JSON.toJSONString(models);
            LogUtil.logE("data=====" + data);
            SpUtils.getInstance(MainActivity.this).setString("noClosedData", data);
        }
    }

    /**
     * Three overloads set the full-screen site icon from a URL through GlideUtil, from a bitmap,
     * or from a resource.
     */
    public void setFullwebicon(String icon) {
        GlideUtil.loadImg(this, icon, iv_web_icon_full);
    }

    public void setFullwebicon(Bitmap bitmap) {
        iv_web_icon_full.setImageBitmap(bitmap);
    }

    public void setFullwebicon(int resId) {
        iv_web_icon_full.setImageResource(resId);
    }

    public void setFullstoploadingVisable(int vis) {
        iv_web_stoploading_full.setVisibility(vis);
    }

    public void setFullRefreshIconVisable(int vis) {
        iv_web_refresh_full.setVisibility(vis);
    }

    public void setFullWebAddress(String address) {
        tv_web_address_full.setText(address);
    }

    public void setFullWebAddressColor(int color) {
        tv_web_address_full.setTextColor(color);
    }

    public void setFullSearchBackGround(int resId) {
        rl_web_search_full.setBackgroundResource(resId);
    }

    public void setFullTopBackGround(int color) {
        rl_full_screen_top.setBackgroundColor(color);
    }

    public void setDragViewVisable(boolean isVisibale) {
        iv_drag.setVisibility(isVisibale ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides the top bar down from one bar height above and the bottom bar up from one bar height
     * below over 100 ms; each bar becomes visible when its animation starts and stays put because
     * of fillAfter.
     */
    public void showFullScreen() {
        isFullMenuShow = true;
        //下移显示顶部搜索框
        TranslateAnimation mHiddenAction = new TranslateAnimation(0,
                0, -rl_full_screen_top.getHeight(), 0);
        mHiddenAction.setInterpolator(new LinearInterpolator());
        mHiddenAction.setRepeatCount(0);
        mHiddenAction.setFillAfter(true);
        AnimationSet animationSet_top = new AnimationSet(false);
        animationSet_top.addAnimation(mHiddenAction);
        animationSet_top.setDuration(100);
        rl_full_screen_top.startAnimation(animationSet_top);
        animationSet_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                rl_full_screen_top.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        //上移显示底部菜单
        TranslateAnimation mHiddenAction_down = new TranslateAnimation(0,
                0, ll_full_screen_bottom.getHeight(), 0);
        mHiddenAction_down.setInterpolator(new LinearInterpolator());
        mHiddenAction_down.setRepeatCount(0);
        mHiddenAction_down.setFillAfter(true);
        AnimationSet animationSet_down = new AnimationSet(false);
        animationSet_down.addAnimation(mHiddenAction_down);
        animationSet_down.setDuration(100);
        ll_full_screen_bottom.startAnimation(animationSet_down);
        animationSet_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_full_screen_bottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * The reverse of showFullScreen: the bars slide out over 100 ms and each is set GONE only when
     * its animation ends.
     */
    public void hideFullScreen() {
        isFullMenuShow = false;
        TranslateAnimation mHiddenAction = new TranslateAnimation(0,
                0, 0, -rl_full_screen_top.getHeight());
        mHiddenAction.setInterpolator(new LinearInterpolator());
        mHiddenAction.setRepeatCount(0);
        mHiddenAction.setFillAfter(true);
        AnimationSet animationSet_top = new AnimationSet(false);
        animationSet_top.addAnimation(mHiddenAction);
        animationSet_top.setDuration(100);
        rl_full_screen_top.startAnimation(animationSet_top);

        animationSet_top.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rl_full_screen_top.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TranslateAnimation mHiddenAction_down = new TranslateAnimation(0,
                0, 0, ll_full_screen_bottom.getHeight());
        mHiddenAction_down.setInterpolator(new LinearInterpolator());
        mHiddenAction_down.setRepeatCount(0);
        mHiddenAction_down.setFillAfter(true);
        AnimationSet animationSet_down = new AnimationSet(false);
        animationSet_down.addAnimation(mHiddenAction_down);
        animationSet_down.setDuration(100);
        ll_full_screen_bottom.startAnimation(animationSet_down);
        animationSet_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ll_full_screen_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Plays the hide animation only when the bars are shown.
     */
    public void hideTopBottom() {
        if (isFullMenuShow) {
            hideFullScreen();
        }
    }

    /**
     * Hides the full-screen bars at once, without animation, and flags the return path for
     * showWebUI.
     */
    private void showWindowsUI_full() {
        isFullModeEnterWindow = true;
        rl_full_screen_top.setVisibility(View.GONE);
        ll_full_screen_bottom.setVisibility(View.GONE);
        isWindowsMode = true;
        ll_mode_full.setVisibility(View.GONE);
        ll_mode_windows.setVisibility(View.VISIBLE);
    }

    /**
     * Both scripts are read on each activity creation into static HzApplication fields.
     */
    private void initJs() {
        setNightJs();
        setDayJs();
    }

    /**
     * Reads the asset through the class loader with the "assets/" prefix, in 1024-byte chunks each
     * decoded as GBK, and stores the text in HzApplication.nightJs. An IOException is only
     * printed, leaving the field unchanged.
     */
    private void setNightJs() {
        try {
            StringBuffer buffer = new StringBuffer();
            InputStream file = MainActivity.this.getApplicationContext().getClass().getClassLoader().getResourceAsStream("assets/MHNight.js");
            byte[] temp = new byte[1024];
            int k = 0;
            // 读取文件流
            while ((k = file.read(temp)) != -1) {  //没有读完，循环
                buffer.append(new String(temp, 0, k, "gbk"));
            }
            //关闭文件流
            file.close();
            HzApplication.nightJs = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read as setNightJs for MHRemoveNight.js; the text goes to HzApplication.dayJs.
     */
    private void setDayJs() {
        try {
            StringBuffer buffer = new StringBuffer();
            InputStream file = MainActivity.this.getApplicationContext().getClass().getClassLoader().getResourceAsStream("assets/MHRemoveNight.js");
            byte[] temp = new byte[1024];
            int k = 0;
            // 读取文件流
            while ((k = file.read(temp)) != -1) {  //没有读完，循环
                buffer.append(new String(temp, 0, k, "gbk"));
            }
            //关闭文件流
            file.close();
            HzApplication.dayJs = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bounds-checked so that callers get false instead of an exception when selectPosition points
     * past the list.
     */
    public boolean isFNewsMode() {
        if (fragmentList.size() - 1 >= selectPosition) {
            return fragmentList.get(selectPosition).isNewsMode();
        } else {
            return false;
        }
    }

    /**
     * Switches the current window to its web view before loading the URL into it.
     */
    public void enterNews(String url) {
        fragmentList.get(selectPosition).showWeb();
        fragmentList.get(selectPosition).initWebView(url);
    }

    /**
     * Forced and normal updates use different dialogs; in both, ok dismisses the dialog and opens
     * the update screen with the same event.
     */
    private void showUpdateDialog(final UpdateEvent info) {
        if (info.isbForceUpdate()) {
            //强制更新
            final UpdateMustDialog updateMustDialog = new UpdateMustDialog(this, info);
            updateMustDialog.builder().show();
            updateMustDialog.setDialogClickListener(new UpdateMustDialog.DialogClickListener() {
                @Override
                public void ok() {
                    updateMustDialog.cancle();
                    UpdateVersionActivity.startActivity(MainActivity.this, info);
                }
            });
        } else {
            //正常更新
            final UpdateNorDialog updateNorDialog = new UpdateNorDialog(this, info);
            updateNorDialog.builder().show();
            updateNorDialog.setDialogClickListener(new UpdateNorDialog.DialogClickListener() {
                @Override
                public void ok() {
                    updateNorDialog.cancle();
                    UpdateVersionActivity.startActivity(MainActivity.this,info);
                }
            });
        }
    }

    private void initStackView() {
        mPagerAdapter = new UCPagerAdapter(this, this);
        ucStackView.setAdapter(mPagerAdapter);
        ucStackView.setOnChildDismissedListener(this);
    }

    /**
     * Maps the card key to a window index through mPagerIds, which relies on card order matching
     * fragmentList. Example: keys [1, 4, 5] and key 4 select window 1, which is then shown and
     * saved as selected.
     */
    @Override
    public void onSelect(int key) {
        if(!ucStackView.isAnimating()) {
            int index = mPagerIds.indexOf(key);
            setSelect(index);
            backWebUI();
            saveNoClosed();
        }
    }

    /**
     * The fragment switch is committed before the stack animates to the chosen card; showWebUI
     * runs only when that animation finishes.
     */
    public void backWebUI()
    {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        ft.show(fragmentList.get(selectPosition));
        ft.commitAllowingStateLoss();
        ucStackView.selectPager(selectPosition,new Runnable() {
            @Override
            public void run()
            {
                showWebUI();
            }
        });
    }

    /**
     * Unknown keys are ignored; this only asks the stack to close the card at that index, and the
     * lists and fragments are updated in onChildDismissed.
     */
    @Override
    public void onClose(int key) {
        if (mPagerIds.contains(key)) {
            ucStackView.closePager(mPagerIds.indexOf(key));
        }
    }

    /**
     * Indices outside mPagers are ignored.
     */
    @Override
    public void onChildDismissed(int index) {
        LogUtil.logE("onChildDismissed index===" +index );
        if (mPagers.size() > 0 && index >= 0 && index < mPagers.size()) {
            onUCPagerClosed(index);
        }
    }

    /**
     * Keeps selectPosition on the same window. Example: selected 3 and card 1 closes, giving 2;
     * selected 2 and card 2 closes, giving 1; selected 0 and card 0 closes, so 0 stays and the
     * next window moves into that slot. The list is then saved, and when no cards remain a fresh
     * window is created and the saved list cleared.
     */
    private void onUCPagerClosed(int index) {
        removeUCPager(index);
        if (selectPosition > index) {
            selectPosition -= 1;
            setSelect(selectPosition);
            mPagers.get(selectPosition).setSelect(true);
        } else if(selectPosition==index){
            if(index!=0)
            {
                selectPosition -= 1;
                setSelect(selectPosition);
                mPagers.get(selectPosition).setSelect(true);
                mPagerAdapter.updateData(mPagers);
                ucStackView.layoutChildren();
            }else
            {
                if(mPagers.size()>0)
                {
                    setSelect(0);
                    mPagers.get(selectPosition).setSelect(true);
                }
            }
        }
        // 关掉的窗口不再恢复
        saveNoClosed();
        if(ucStackView.getChildCount()<=0)
        {
            initFistWeb();
            showWebUI();
            SpUtils.getInstance(MainActivity.this).setString("noClosedData","");
        }
    }

    /**
     * Removes the same index from mPagers, mPagerIds and fragmentList so the three stay aligned;
     * the fragment is removed from the manager before it leaves the list.
     */
    private void removeUCPager(int index) {
        mPagers.remove(index);
        mPagerIds.remove(index);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragmentList.get(index));
        ft.commitAllowingStateLoss();
        fragmentList.remove(index);
    }

    /**
     * Only results from settings and code 1026 are handled here; others go straight to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logE("onActivityResult requestCode----------=" + requestCode);
        switch (requestCode) {
            case SettingActivity.SettingBackCode:
                // 同步可能已改变的夜间模式、全屏模式和字体大小
                if (curDayNightMode != SpUtils.getInstance(MainActivity.this).getInt("dayNightMode", 0)) {
                    setTheme(R.style.dayTheme);
                    SystemBarTintManager.setBarColor(R.color.status_bar_blue, MainActivity.this);
                    setCurrentThemeColor(0);
                    fragmentList.get(selectPosition).loadJs(0);
                    curDayNightMode = SpUtils.getInstance(MainActivity.this).getInt("dayNightMode", 0);
                }
                // A changed screen mode is copied into the global value, and every window leaves
                // full screen.
                if (HzApplication.screenMode != SpUtils.getInstance(MainActivity.this).getInt("screenMode", 0)) {
                    HzApplication.screenMode = SpUtils.getInstance(MainActivity.this).getInt("screenMode", 0);
                    leaveFullScreen();
                }
                // Restoring the defaults may have turned the no-image mode off.
                for (int i = 0; i < fragmentList.size(); i++) {
                    fragmentList.get(i).changPicMode(SpUtils.getInstance(MainActivity.this).getInt("picMode", 0));
                }
                // A font change resizes every window and returns early, skipping the status bar
                // and colour refresh below.
                if (curFontSize != SpUtils.getInstance(MainActivity.this).getInt("fontSize", 3) && fragmentList.size()!=0) {
                    curFontSize = SpUtils.getInstance(MainActivity.this).getInt("fontSize", 3);
                    for (int i = 0; i < fragmentList.size(); i++) {
                        fragmentList.get(i).changeFontsize();
                    }
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                break;
            case 1026:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
        // Runs for the settings case without a font change and for code 1026, re-applying the
        // status bar colour and all view colours from curDayNightMode.
        if (curDayNightMode == 0) {
            SystemBarTintManager.setBarColor(R.color.status_bar_blue, MainActivity.this);
        } else {
            SystemBarTintManager.setBarColor(R.color.status_bar_night, MainActivity.this);
        }
        setCurrentThemeColor(curDayNightMode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Landscape gets a black status bar and portrait the blue colour; the stored day/night mode is
     * not consulted here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                SystemBarTintManager.setBarColor(R.color.black, MainActivity.this);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                SystemBarTintManager.setBarColor(R.color.status_bar_blue, MainActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A single saved entry without a URL counts as nothing saved. Otherwise selectPosition takes
     * the last entry flagged selected, a loading overlay that cannot be cancelled is shown, and
     * the windows are rebuilt one by one.
     */
    private void initNoclosedWeb2(String data) {
        noClosedList = JSON.parseObject(data, new TypeReference<List<NoCloseModel>>() {
        });
        if (noClosedList!=null&&noClosedList.size() > 0) {
            if(noClosedList.size()==1&&TextUtils.isEmpty(noClosedList.get(0).getLastUrl()))
            {
               initFistWeb();
            }else
            {
                for (int i = 0; i < noClosedList.size(); i++) {
                    if (noClosedList.get(i).isSelect()) {
                        selectPosition = i;
                    }
                }
                iv_loading_bg.setVisibility(View.VISIBLE);
                loadingView = new LoadingView(this, R.style.DialogStyle);
                loadingView.setCancelable(false);
                loadingView.show();
                isLoadingNoClosed = true;
                initNoclose();
            }
        } else {
            initFistWeb();
        }
    }

    /**
     * Each pass builds the window at index and waits for its emission; the subscriber then
     * advances index and starts the next pass, so windows are created strictly in saved order.
     * Example: three entries run doNoclose for 0, 1 and 2, and after the third emission index is 3
     * and the completion block runs.
     */
    private void initNoclose() {
        Observable
                .create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                        doNoclose(emitter);
                    }
                })
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        index = index + 1;
                        if (index < noClosedList.size()) {
                            initNoclose();
                        } else {
                            tv_window_num.setText(String.valueOf(fragmentList.size()));
                            tv_window_num_full.setText(String.valueOf(fragmentList.size()));
                            // windowCount continues from the last restored window's id, so the
                            // next addWindow numbers onward from there.
                            windowCount = fragmentList.get(fragmentList.size()-1).getWindowId();
                            // Every window gets setWebViewResume(false) and only the selected one
                            // true; then all windows except the selected one are hidden.
                            for (int i = 0; i < noClosedList.size(); i++) {
                                if (noClosedList.get(i).isSelect()) {
                                    selectPosition = i;
                                }
                                fragmentList.get(i).setWebViewResume(false);
                            }
                            fragmentList.get(selectPosition).setWebViewResume(true);
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            hideFragments(ft);
                            ft.show(fragmentList.get(selectPosition));
                            ft.commitAllowingStateLoss();
                            loadingView.cancel();
                            iv_loading_bg.setVisibility(View.GONE);
                            isLoadingNoClosed = false;
                        }
                    }
                });
    }

    /**
     * Adds the window with its saved id, hides the earlier ones and shows the new one. After
     * DELAYED_200 a window without a URL shows home with its saved title, others show the web view
     * and load the URL; the emission then drives the next step. If isExit is set by then, nothing
     * is emitted and restoring stops.
     */
    private void doNoclose(final ObservableEmitter<Object> emitter) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        final NoCloseModel model = noClosedList.get(index);
        final MainFragment mainFragment = newMainFragment(mainInfo,model.getId());
        ft.add(R.id.ll_web_contain, mainFragment);
        if (fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                ft.hide(fragmentList.get(i));
            }
        }
        // 将创建的fragment保存
        fragmentList.add(mainFragment);
        ft.show(fragmentList.get(fragmentList.size() - 1));
        ft.commitAllowingStateLoss();
        if (TextUtils.isEmpty(model.getLastUrl())) {
            mainFragment.setTitle(model.getTitle());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isExit) {
                        mainFragment.showHome();
                        emitter.onNext(1);
                    }
                }
            }, DELAYED_200);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isExit) {
                        mainFragment.showWeb();
                        mainFragment.initWebView(model.getLastUrl());
                        emitter.onNext(1);
                    }
                }
            }, DELAYED_200);
        }
    }

    /////////////////////
    public void setWeather(WeatherModel weatherModel)
    {
        // Passes the same weather model to every window; null or no windows does nothing.
        if(weatherModel==null)
        {
            return;
        }
        if(fragmentList.size()==0)
        {
            return;
        }
        for(int i=0;i<fragmentList.size();i++)
        {
            fragmentList.get(i).setWeather(weatherModel);
        }
    }

    /**
     * Swaps the normal toolbar for the done-edit button and back; onKeyDown reads the button's
     * visibility to detect edit mode.
     */
    public void setEditMode(boolean isEdit)
    {
        if(isEdit)
        {
            //显示编辑状态
            ll_nor_menu.setVisibility(View.GONE);
            tv_compelete_edit.setVisibility(View.VISIBLE);
        }else
        {
            //退出编辑状态
            tv_compelete_edit.setVisibility(View.GONE);
            ll_nor_menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pushes the list to every window except the selected one, and only when at least two windows
     * are open.
     */
    public void updateComonlyWebUi(List<OftenWeb> webs)
    {
        if(fragmentList.size()>1)
        {
            for(int i=0;i<fragmentList.size();i++)
            {
                if(i!=selectPosition)
                {
                    fragmentList.get(i).updateComonWebGridView(webs);
                }
            }
        }
    }

    /**
     * Gives every window the mode through setFavoriteColor; nothing happens with no windows.
     */
    public void notifyAllCommonlyWeb(int dayNightMode)
    {
        if(fragmentList.size()==0)
        {
            return;
        }
        for(int i=0;i<fragmentList.size();i++)
        {
            fragmentList.get(i).setFavoriteColor(dayNightMode);
        }
    }
}

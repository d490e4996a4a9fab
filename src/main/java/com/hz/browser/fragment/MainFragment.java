/*
 * Runs one browser window as a fragment that switches between a home screen (weather, recommended
 * and frequently used site grids, a news channel pager) and a web page shown in a WebView it
 * creates on demand. initWebView tears down any earlier WebView and builds a new one, and its
 * client callbacks update the progress bar, title, icon, history, mobile traffic figures and
 * day/night script. The isHome flag, the current webView and noCloseModel are read by the host
 * MainActivity through public methods such as goBack, goForWard and saveNoClosed. Results from
 * search, QR scanning, channel editing and the page file chooser all come back through
 * onActivityResult.
 */
package com.hz.browser.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.webkit.DownloadListener;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.HzApplication;
import com.hz.browser.R;
import com.hz.browser.activity.CaptureActivity;
import com.hz.browser.activity.ChannelActivity;
import com.hz.browser.activity.MainActivity;
import com.hz.browser.activity.SearchActivity;
import com.hz.browser.adapter.DragAdapter;
import com.hz.browser.dialog.AddWebDialog;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.dialog.EditWebNameDialog;
import com.hz.browser.download.DownloadManager;
import com.hz.browser.model.BrowHistoryModel;
import com.hz.browser.model.CollectModel;
import com.hz.browser.model.NoCloseModel;
import com.hz.browser.model.OftenWeb;
import com.hz.browser.model.RecommendModel;
import com.hz.browser.model.SaveFlowModel;
import com.hz.browser.model.SearchModel;
import com.hz.browser.model.WeatherModel;
import com.hz.browser.news.adapter.NewsPageAdapter;
import com.hz.browser.news.base.BaseLayout;
import com.hz.browser.news.model.TagModel;
import com.hz.browser.news.utils.ViewUtil;
import com.hz.browser.news.view.ScollSwitchViewPager;
import com.hz.browser.news.widget.layout.BezierLayout;
import com.hz.browser.news.widget.layout.UCHeadLayout;
import com.hz.browser.news.widget.layout.UCNewsLayout;
import com.hz.browser.news.widget.layout.UCRootView;
import com.hz.browser.task.GetAllChannelTask;
import com.hz.browser.task.GetWeatherTask;
import com.hz.browser.util.ACacheUtils;
import com.hz.browser.util.BitmapTools;
import com.hz.browser.util.CheckPermissionsUtil;
import com.hz.browser.util.JudgeUtil;
import com.hz.browser.util.ResourceUtils;
import com.hz.browser.util.SDCardUtils;
import com.hz.browser.util.UserBehaviorUtil;
import com.hz.browser.util.WebFileUtils;
import com.hz.browser.view.DiyGridView;
import com.hz.browser.view.MyFramLayout;
import com.hz.browser.view.MyLinearLayout;
import com.hz.browser.view.MyTabLayout;
import com.hz.browser.view.ObservableWebView;
import com.hz.browser.view.WebScrollLayout;
import com.hz.browser.view.drag_gridview.DragGridView1;
import com.hz.browser.zxing.utils.CommonUtil;
import com.hz.frame.base.BaseApplication;
import com.hz.frame.base.BaseUrl;
import com.hz.frame.util.DensityUtils;
import com.hz.frame.util.JsonUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemUtil;
import com.hz.frame.util.TrafficUtil;
import com.pl.adblocker.ADBlocker;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.ex.DbException;

/**
 * Implements ViewPager.OnPageChangeListener so that choosing a news channel page triggers that
 * channel fragment's first data load in onPageSelected.
 */
public class MainFragment extends Fragment implements ViewPager.OnPageChangeListener{
    /**
     * Bundle key for a JSON array of RecommendModel items, parsed in initView to fill the
     * recommended site grid.
     */
    public static final String ARGUMENT = "argument";
    /**
     * Bundle key for this window's int id; initView also uses it to build noCloseModel, so the
     * saved window state carries the same id.
     */
    public static final String WINDOWID = "windowId";
    /**
     * Request code for the chooser started by take(); onActivityResult checks it apart from the
     * result-code switch, so upload callbacks are answered whatever that switch did.
     */
    private static final int FILECHOOSER_RESULTCODE = 1010;
    /**
     * Root container of the whole window. It forwards every touch to the listener set in
     * initTouchEvent, and it is the view drawn for home and error page thumbnails.
     */
    @BindView(R.id.frame_window)
    MyFramLayout frame_window;
    @BindView(R.id.ll_home)
    LinearLayout ll_home;
    @BindView(R.id.tv_weather_c)
    TextView tv_weather_c;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_weather_des)
    TextView tv_weather_des;
    @BindView(R.id.iv_weather_ico)
    ImageView iv_weather_ico;
    @BindView(R.id.rl_go_search)
    LinearLayout rl_go_search;
    @BindView(R.id.tv_input_tip)
    TextView tv_input_tip;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.iv_scanning)
    ImageView iv_scanning;
    @BindView(R.id.iv_369_headline)
    ImageView iv_369_headline;
    @BindView(R.id.diygridview)
    DiyGridView diygridview;
    @BindView(R.id.rl_web_head)
    RelativeLayout rl_web_head;
    @BindView(R.id.view_line_two)
    View view_line_two;
    @BindView(R.id.iv_web_refresh)
    ImageView iv_web_refresh;
    @BindView(R.id.iv_web_stoploading)
    ImageView iv_web_stoploading;
    @BindView(R.id.rl_web_search)
    LinearLayout rl_web_search;
    @BindView(R.id.iv_web_icon)
    ImageView iv_web_icon;
    @BindView(R.id.tv_web_address)
    TextView tv_web_address;
    /**
     * Page load bar, driven only through setLoadProgress and setProgressFinish; it is hidden once
     * the animated value reaches 100.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Holds the current WebView as its only dynamic child: initWebView adds it and destoryWebView
     * removes it. Its touch listener is set in initWebContainTouchEvent.
     */
    @BindView(R.id.ll_dynamic_web)
    MyLinearLayout ll_dynamic_web;
    @BindView(R.id.view_bottom)
    View view_bottom;

    @BindView(R.id.iv_headline_search)
    ImageView iv_headline_search;
    @BindView(R.id.iv_headline_add)
    ImageView iv_headline_add;
    @BindView(R.id.fl_tab_contain)
    FrameLayout fl_tab_contain;
    @BindView(R.id.iv_369_headline_02)
    ImageView iv_369_headline_02;

    /**
     * Back arrow that slides in from the left edge during a left edge swipe; initTouchEvent moves
     * it with layout() and puts it back off screen at the end of the touch.
     */
    @BindView(R.id.iv_back_gesture)
    ImageView iv_back_gesture;
    /**
     * Forward arrow, the mirror image of iv_back_gesture, sliding in from the right edge of the
     * screen.
     */
    @BindView(R.id.iv_enter_gesture)
    ImageView iv_enter_gesture;

    @BindView(R.id.rl_top)
    RelativeLayout rl_top;

    /**
     * Error panel shown in place of ll_dynamic_web by the older onReceivedError callback. It is
     * hidden again by initWebView or by a later load that reaches 100 percent without an error.
     */
    @BindView(R.id.rl_error_page)
    RelativeLayout rl_error_page;
    //新闻
    @BindView(R.id.ll_web)
    LinearLayout ll_web;
    /**
     * Root of the home layout. Its integer mode (3 in news mode, 5 in favorite mode) decides how
     * back presses, gestures and theme colours behave.
     */
    @BindView(R.id.ucRootView)
    UCRootView mUCRootView;
    @BindView(R.id.llUCWebsiteLayout)
    LinearLayout llUCWebsiteLayout;
    @BindView(R.id.llUCHeadLayout)
    UCHeadLayout mUCHeadLayout;
    @BindView(R.id.llTopSearchBar)
    BaseLayout mTopSearchBar;
    @BindView(R.id.llUCNewsListLayout)
    UCNewsLayout mUCNewsLayout;
    @BindView(R.id.ucFavorite)
    BaseLayout mUCFavorite;
    @BindView(R.id.llBezierLayout)
    BezierLayout mBezierLayout;
    @BindView(R.id.flUCNewsFlag)
    FrameLayout flUCNewsFlag;
    @BindView(R.id.llUCNewsTabBar)
    LinearLayout llUCNewsTabBar;
    /**
     * Scrolling container around the web header and page. Scrolling it by the header height shows
     * or hides rl_web_head as the page scrolls.
     */
    @BindView(R.id.webScrollLaout)
    WebScrollLayout webScrollLaout;
    @BindView(R.id.draggridView_web)
    DragGridView1 draggridView_web;
    /**
     * Adapter of the frequently used site grid. Its edit flag blocks search, scan and gesture
     * handling, and its last item is always the add tile.
     */
    private DragAdapter webDragAdapter;
    private ScollSwitchViewPager mNewsPager;
    private MyTabLayout mNewsTab;
    private NewsPageAdapter mNewsPageAdapter;
    /**
     * Screen width in pixels, copied in initTouchEvent and used to place and clamp the forward
     * arrow.
     */
    private int screenWidth;
    /**
     * Progress the bar currently shows, written by the animations. It only moves forward during
     * one load, and 100 makes onProgressChanged ignore later updates for the same url.
     */
    private int curPrgress = 0;
    private int lastProgress = 0;
    /**
     * Byte ceiling for the JPEG in getfirstQuality: 102400 bytes, that is 100 KiB.
     */
    private int maxBitSize = 102400;
    /**
     * Finger coordinates from the last handled event. Vertical deltas scroll the web container and
     * horizontal deltas slide the gesture arrows.
     */
    private float lastX;
    private float lastY;
    /**
     * Edge swipe flags. A press within 50 px of the left edge sets isLeftTouch and one within 50
     * px of the right edge sets isRightTouch. Each is set only if the other is clear, and both are
     * cleared on up or cancel.
     */
    private boolean isLeftTouch = false;
    private boolean isRightTouch = false;
    /**
     * X positions of move events since the last press on the web container; cleared on
     * ACTION_DOWN.
     */
    private List<Integer> lastMoveList = new ArrayList<>();

    /**
     * True while the home layout is visible. showHome and showWeb keep it in step with which
     * layout is shown.
     */
    public boolean isHome = true;
    /**
     * Pending file upload callbacks: the single-Uri one is answered in onActivityResult and the
     * array one (set by onShowFileChooser) in onActivityResultAboveL. Each is set to null once it
     * has been given a value.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Title of the current page, updated by onReceivedTitle; addCollection stores it together with
     * the url.
     */
    private String title = "首页";
    MainActivity activity;
    public ObservableWebView webView;
    /**
     * Raw JSON from the ARGUMENT bundle entry.
     */
    private String mainInfo;
    private List<RecommendModel> models = new ArrayList<>();
    private WebSettings webSettings;
    /**
     * Url of the last finished page. onPageFinished compares against it so that repeated finish
     * events for one url add a single browsing history entry.
     */
    private String currentUrl = "";
    /**
     * Mobile traffic counter readings taken at page start and page finish; calculateFlow uses
     * their difference.
     */
    private long startTraffic = 0;
    private long finishTraffic = 0;
    /**
     * Cached thumbnail of this window. getWindowBitmap rebuilds it only when hasChangeTheme is set
     * or the caller forces it.
     */
    private Bitmap windowBitmap;
    private String myChannelInfo;
    /**
     * One NewsListFragment per channel, in pager order, so an index from mNewsPager can be used
     * directly on this list. The same list object is handed to NewsPageAdapter.
     */
    List<NewsListFragment> fragments = new ArrayList<>();
    List<TagModel> tagModels;
    private ValueAnimator mValueAnimator;
    private WeatherModel weatherModel;
    /**
     * Set by loadJs() after the theme script is applied; getWindowBitmap reads it to refresh the
     * thumbnail once and then clears it.
     */
    private boolean hasChangeTheme = false;
    private OnDownLoadFileListener mOnDownLoadFileListener;
    private int windowId;
    /**
     * Set when a WebView is built while night mode is stored. loadJs(int) then reloads the page on
     * a switch back to day instead of injecting the day script, but only when there is no back
     * history. Cleared after each loadJs(int) call.
     */
    private boolean isNeedReload;
    /**
     * Marks that the site grid changed (moved, renamed, deleted or added) so that leaving edit
     * mode pushes the list to the activity.
     */
    private boolean hasEdit = false;
    private List<OftenWeb> oftenwebs = new ArrayList<>();
    /**
     * Cleared by setWindowThemeColor; while it is false, isLoadJs reapplies the theme script.
     */
    private boolean hasInitJs = true;
    /**
     * True after the older onReceivedError showed the error panel, false again at the next page
     * start. getWindowBitmap snapshots the layout instead of the WebView while it is true.
     */
    private boolean isError = false;
    private volatile String originUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent and binds the ButterKnife fields before initView touches any
        // of them. The cast means the host must be a MainActivity.
        View view = View.inflate(getActivity(), R.layout.frag_main, null);
        ButterKnife.bind(this, view);
        activity = (MainActivity) getActivity();
        initView();
        buildBitmap();
        return view;
    }

    /**
     * Reusable RGB_565 canvas target for capture(), sized by buildBitmap to the area between the
     * status bar and two 48 dp bars.
     */
    Bitmap mCapture;
    private int mCaptureWidth;
    private int mCaptureHeight;

    private void buildBitmap() {
        mCaptureWidth = HzApplication.screenWidth;
        // Example: a 1920 px tall screen with a 72 px status bar at density 3 gives 1920 - 72 -
        // 144 * 2 = 1560 px.
        mCaptureHeight = (HzApplication.screenHight - HzApplication.immerSionBar - DensityUtils.dp2px(activity, 48) * 2);
        mCapture = Bitmap.createBitmap(mCaptureWidth, mCaptureHeight, Bitmap.Config.RGB_565);
        // Starts white so any area the WebView does not draw shows white rather than uninitialised
        // pixels.
        mCapture.eraseColor(Color.WHITE);
    }

    public static void shareAppShop(Activity context, String appPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(goToMarket);
        } catch (Exception e) {
            Toast.makeText(context, "您没有安装应用市场", Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Arguments are optional. Without them the recommended grid stays empty and
            // noCloseModel keeps the instance created at its field declaration.
            mainInfo = bundle.getString(ARGUMENT);
            windowId = bundle.getInt(WINDOWID);
            noCloseModel = new NoCloseModel(windowId, "");
            models = JSON.parseObject(mainInfo, new TypeReference<List<RecommendModel>>() {
            });
            if (models != null && models.size() > 0) {
                diygridview.setModels(models);
                diygridview.setOnItemClickListener(new DiyGridView.OnItemClickListener() {
                    @Override
                    public void click(RecommendModel recommendModel, int pos) {
                        // A site whose name contains this text opens the store page of a fixed
                        // package instead of loading its navigation url.
                        if (recommendModel.getSiteName().contains("抖音")) {
                            shareAppShop(getActivity(), "com.ss.android.ugc.aweme");
                        } else {
                            // showWeb runs first so the web container is visible and the activity
                            // menus are updated before initWebView attaches the new WebView.
                            showWeb();
                            initWebView(recommendModel.getNavigation_Url());
                        }
                    }
                });
            }
        }
        // Cached weather saved by the request callbacks in getWeather with a 60 * 10 lifetime. A
        // miss starts a fresh request, and until it returns the weather views keep their layout
        // defaults.
        weatherModel = ACacheUtils.getSerializable("weather");
        if (weatherModel != null) {
            tv_weather_c.setText(weatherModel.getCurrentTemp());
            tv_address.setText(weatherModel.getAreaName() + "  " + weatherModel.getDayWeather());
            tv_weather_des.setText(weatherModel.getAQI() + "  " + weatherModel.getAQIText());
            iv_weather_ico.setImageResource(ResourceUtils.getWeathResId(weatherModel.getDayWeatherCode(), activity));
        } else {
            getWeather();
        }
        // The touch listener reads webDragAdapter only when a touch arrives, so creating the
        // adapter afterwards in initDragGridView works as long as both run before the first touch.
        initTouchEvent();
        initNews();
        initDragGridView();
    }


    /**
     * Returns to the home layout. The WebView is paused rather than destroyed, so goForWard can
     * show the same page again.
     */
    public void showHome() {
        isHome = true;
        if (webView != null) {
            webView.onPause();
        }
        activity.hideTopBottom();
        ll_home.setVisibility(View.VISIBLE);
        ll_web.setVisibility(View.GONE);
        //更新菜单状态
        activity.setcanGoback(false);
        activity.setBottomMenuVisable(true);
        //隐藏拖拽button
        activity.setDragViewVisable(false);
        activity.saveNoClosed();
    }

    /**
     * Shows the web layout and resumes the WebView. In screenMode 0 the web header and bottom menu
     * are visible; in any other mode both are hidden and the floating drag button is shown.
     */
    public void showWeb() {
        isHome = false;
        if (webView != null) {
            webView.onResume();
        }
        ll_home.setVisibility(View.GONE);
        ll_web.setVisibility(View.VISIBLE);
        //更新菜单状态
        activity.setcanGoback(!isHome);
        activity.setBottomMenuVisable(HzApplication.screenMode == 0);
        rl_web_head.setVisibility(HzApplication.screenMode == 0 ? View.VISIBLE : View.GONE);
        //非竖屏时显示拖拽button
        activity.setDragViewVisable(HzApplication.screenMode != 0);

    }

    /**
     * Dispatches the bound clicks. The home search box and scanner are ignored while the site grid
     * is in edit mode. The web address bar passes the current url with SEARCH_REQUEST_CODE_2, so
     * the result loads into the same WebView.
     */
    @OnClick({R.id.rl_go_search, R.id.rl_topbar_search, R.id.rl_web_search, R.id.rl_scanning,
            R.id.ll_refresh_page, R.id.rl_weather, R.id.rl_web_stoploading,
            R.id.rl_web_refresh, R.id.rl_edit_channel})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_go_search:
                if (!webDragAdapter.isEdit()){
                    SearchActivity.startActivity(this, SearchActivity.SEARCH_REQUEST_CODE_1, "");
                }
                break;
            case R.id.rl_topbar_search:
                SearchActivity.startActivity(this, SearchActivity.SEARCH_REQUEST_CODE_1, "");
                break;
            case R.id.rl_web_search:
                if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                    SearchActivity.startActivity(this, SearchActivity.SEARCH_REQUEST_CODE_2, webView.getUrl());
                }
                break;
            case R.id.rl_scanning:
                if (!webDragAdapter.isEdit()){
                    CheckPermissionsUtil permissionsUtil = new CheckPermissionsUtil(activity);
                    // The checkOp result is only logged; the branch below decides from camera
                    // availability and the CAMERA permission.
                    LogUtil.logE("相机权限返回===" + permissionsUtil.checkOp(activity, 26));
                    // Both checks must pass to start the scanner; otherwise a dialog offers this
                    // app's system settings page so the user can grant the camera.
                    if (CommonUtil.isCameraCanUse() && permissionsUtil.checkHasPermiss(Manifest.permission.CAMERA)) {
                        startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_SCAN);
                    } else {
                        final ClearDialog clearDialog = new ClearDialog(activity);
                        clearDialog.setContent("请在应用设置中打开摄像机权限?").setOk("设置").builder().show();
                        clearDialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
                            @Override
                            public void ok() {
                                Intent dialogIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                dialogIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                                startActivity(dialogIntent);
                            }

                            @Override
                            public void cancle() {

                            }
                        });
                    }
                }
                break;
            case R.id.ll_refresh_page:
                reLoadWebView();
                break;
            case R.id.rl_web_stoploading:
                stopLoadingWebView();
                break;
            case R.id.rl_web_refresh:
                reLoadWebView();
                break;
            case R.id.rl_weather:

                showWeb();
                // The area name is added as an area query parameter only when it is non-empty;
                // otherwise the bare weather page is opened.
                if (weatherModel == null) {
                    initWebView(BaseApplication.WeatherH5_URL);
                } else if (!TextUtils.isEmpty(weatherModel.getAreaName())) {
                    String url = BaseApplication.WeatherH5_URL + "?area=" + weatherModel.getAreaName();
                    initWebView(url);
                } else {
                    initWebView(BaseApplication.WeatherH5_URL);
                }
                break;
            case R.id.rl_edit_channel:
                // The current tab index goes to ChannelActivity. Its reply is matched in
                // onActivityResult by CHANNEL_RESULT, not by the request code 1007.
                Intent intent = new Intent(activity, ChannelActivity.class);
                intent.putExtra("selectItem", mNewsPager.getCurrentItem());
                startActivityForResult(intent, 1007);
                break;
        }
    }

    //底部menu的各种方法

    /**
     * 获取缩小的截图
     */
    public Bitmap getLayoutBitmap(View view) {
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        bitmap = Bitmap.createBitmap(bitmap);
        view.setDrawingCacheEnabled(false);
        if (null != bitmap) {
            return BitmapTools.compressBitmap(bitmap);
        }
        return null;
    }

    /**
     * Finds a JPEG quality that keeps the home snapshot within maxBitSize: start at 80 and step
     * down by 5 until the bytes fit, stopping at 5 at worst. Example: 80 gives 150000 bytes, 75
     * gives 120000 and 70 gives 98000, so 70 is saved under "quality". A null snapshot saves
     * nothing.
     */
    public void getfirstQuality() {
        Bitmap bitmap = getFirstLayoutBitmap(frame_window);
        int size = maxBitSize;
        int quality = 80;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        } else {
            return;
        }
        while (true) {
            if (baos.toByteArray().length > size) {
                baos.reset();
                quality -= 5;
                if (quality <= 5) {
                    quality = 5;
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality == 5) {
                    break;
                }
            } else {
                break;
            }
        }
        LogUtil.logE("首次进入应用获取默认质量===" + quality);
        SpUtils.getInstance(activity).setInt("quality", quality);
    }

    /**
     * 获取原始的截图
     */
    private Bitmap getFirstLayoutBitmap(View view) {
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.buildDrawingCache();
        return view.getDrawingCache();
    }


    /**
     * Returns the cached thumbnail and rebuilds it only after a theme change or on request. On
     * home or after a load error the layout is drawn; otherwise the WebView's visible area is
     * drawn through capture().
     */
    public Bitmap getWindowBitmap(boolean need) {
        if (hasChangeTheme || need) {
            if (isHome) {
                windowBitmap = getLayoutBitmap(frame_window);
            } else if (isError) {
                windowBitmap = getLayoutBitmap(frame_window);
            } else {
                windowBitmap = capture();
            }
            hasChangeTheme = false;
            hasInitJs = true;
        }
        return windowBitmap;
    }

    /**
     * Writes a full-quality JPEG of the window into the "save" cache directory under a millisecond
     * timestamp name. The path is returned even if the write threw an IOException.
     */
    public String getThumbPath() {
        String thumbPath = SDCardUtils.getCachePath(activity, "save") + System.currentTimeMillis() + ".jpg";
        frame_window.invalidate();
        frame_window.setDrawingCacheEnabled(true);
        frame_window.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        frame_window.buildDrawingCache();
        Bitmap bitmap = frame_window.getDrawingCache();
        try {
            FileOutputStream out = new FileOutputStream(new File(thumbPath));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWindowId() {
        return windowId;
    }

    public void setWindowId(int windowId) {
        this.windowId = windowId;
    }

    public void setWindowBitmap(Bitmap windowBitmap) {
        this.windowBitmap = windowBitmap;
    }

    public final static int REQUEST_SCAN = 1008;


    /**
     * The switch works on resultCode, so each activity's own result code selects the branch;
     * requestCode only decides whether a search result reloads in place or opens a new WebView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.logE("requestCode===" + requestCode + "-----resultCode====" + resultCode);
        switch (resultCode) {
            case SearchActivity.SEARCH_RESULT_CODE:
                String content = data.getExtras().getString("searchContent");
                saveSearchHistroy(content);
                LogUtil.logE("返回的content===" + content);
                String webSite = JudgeUtil.getWebsite(activity, content);
                LogUtil.logE("webSite===" + webSite);
                if (requestCode == SearchActivity.SEARCH_REQUEST_CODE_2) {
                    LogUtil.logE("SEARCH_REQUEST_CODE_2");
                    loadWeb(webSite);
                } else {
                    LogUtil.logE("SEARCH_REQUEST_CODE_1");
                    showWeb();
                    initWebView(webSite);
                }
                break;
            case CaptureActivity.RESULT_SCAN:
                final String scanResult = data.getExtras().getString("qr_scan_result");
                LogUtil.logE("scanResult-------------" + scanResult);
                // The scan result is applied after 500 ms, and only if the activity has not
                // started exiting by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isExit) {
                            showWeb();
                            initWebView(JudgeUtil.getWebsite(activity, scanResult));
                        }
                    }
                }, 500);
                break;
            case ChannelActivity.CHANNEL_RESULT:
                int seltectID = (int) data.getExtras().get("selectItem");
                LogUtil.logE("CHANNEL_RESULT seletion==" + seltectID);
                notifyNewsViewPager(seltectID);
                break;
        }
        // File chooser replies come last. When neither upload callback is pending there is nothing
        // to answer; the array callback takes precedence over the single-Uri one.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) {
                return;
            }
            // Null when the chooser was cancelled or returned no data.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                if (result != null) {
                    // A picked item is turned into a file Uri through its resolved path. With no
                    // pick, the camera output Uri prepared by take() is passed instead.
                    mUploadMessage.onReceiveValue(Uri.fromFile(new File(WebFileUtils.getPath(activity, result))));
                } else {
                    mUploadMessage.onReceiveValue(imageUri);
                }
                mUploadMessage = null;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Keeps search history newest first in preferences, skipped when footMode is 1. An identical
     * earlier entry is removed first (only the first match), so [a, b, c] after searching b
     * becomes [b, a, c].
     */
    private void saveSearchHistroy(String content) {
        int jishumode = SpUtils.getInstance(activity).getInt("footMode", 0);
        if (jishumode != 1) {
            SearchModel model = new SearchModel(content, System.currentTimeMillis());
            String searchJson = SpUtils.getInstance(activity).getString("searchHistory", "");
            List<SearchModel> searchModels = new ArrayList<>();
            if (!TextUtils.isEmpty(searchJson)) {
                searchModels = JSON.parseObject(searchJson, new TypeReference<List<SearchModel>>() {
                });
                for (int i = 0; i < searchModels.size(); i++) {
                    if (searchModels.get(i).getContent().equals(content)) {
                        searchModels.remove(i);
                        break;
                    }
                }
                searchModels.add(0, model);
            } else {
                searchModels.add(model);
            }
            SpUtils.getInstance(activity).setString("searchHistory", JsonUtil.list2JsonSerial(searchModels));
        }
    }

    /**
     * fragment对外提供的方法
     */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            showHome();
        }
        activity.setcanGoForward(true);
    }

    /**
     * From home, forward is possible whenever a WebView exists, because goForWard just shows the
     * paused page.
     */
    public boolean canGoForWard() {
        if (webView == null) {
            return false;
        }
        if (isHome) {
            return true;
        }
        return webView.canGoForward();
    }

    /**
     * From home, shows the kept page again and records its url and title in the window state;
     * otherwise steps forward in history. The activity's forward button then follows the WebView's
     * own state.
     */
    public void goForWard() {
        if (webView != null) {
            if (isHome) {
                showWeb();
                noCloseModel.setLastUrl(webView.getUrl());
                noCloseModel.setTitle(webView.getTitle());
                activity.saveNoClosed();
            } else if (webView.canGoForward()) {
                webView.goForward();
            }
            activity.setcanGoForward(webView.canGoForward());
        }
    }

    /**
     * Replaces any current WebView with a fresh one, configures it from stored preferences,
     * attaches the clients and loads loadUrl. Old history is dropped, so back navigation starts
     * over with this url.
     */
    public void initWebView(String loadUrl) {
        if (rl_error_page.getVisibility() == View.VISIBLE) {
            rl_error_page.setVisibility(View.GONE);
            ll_dynamic_web.setVisibility(View.VISIBLE);
        }
        LogUtil.logE("initWebView===========" + loadUrl);
        // The old WebView must be destroyed before the new one is added, so ll_dynamic_web never
        // holds two pages.
        destoryWebView();
        if (SpUtils.getInstance(activity).getInt("dayNightMode", 0) != 0) {
            isNeedReload = true;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new ObservableWebView(activity);
        webView.setDrawingCacheEnabled(true);
        webView.setLayoutParams(params);
        webView.setBackgroundColor(2);
        ll_dynamic_web.addView(webView);
        // Fling scrolling inside the page is passed on to the outer container so the header
        // scrolls with it. This happens only in screenMode 0, only while the container is
        // scrollable and never on the weather page.
        webView.setInertiaMoveBack(new ObservableWebView.InertiaMoveBack() {
            @Override
            public void inertiaMove(int length) {
                if (!TextUtils.isEmpty(webView.getUrl())) {
                    if (webScrollLaout.isScrollable() && HzApplication.screenMode == 0) {
                        if (!webView.getUrl().startsWith(BaseApplication.WeatherH5_URL)) {
                            if (webScrollLaout.isScrollable()) {
                                webScrollLaout.scrollBy(0, length);
                            }
                        }
                    }
                }
            }
        });
        initWebContainTouchEvent();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //允许js
        webSettings.setPluginState(WebSettings.PluginState.ON); //视屏播放
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true); //双击放大
        webSettings.setBuiltInZoomControls(true); //开启双击放大的控制

        webSettings.setDisplayZoomControls(false); //双击放大缩小不显示控制按钮
        // picMode 0 shows network images; any other value blocks them. changPicMode applies the
        // same rule to a running WebView.
        int picMode = SpUtils.getInstance(activity).getInt("picMode", 0);
        if (picMode == 0) {
            webSettings.setBlockNetworkImage(false);
        } else {
            webSettings.setBlockNetworkImage(true);
        }
        // Default 3 maps to TextSize.NORMAL in setWebTextSize.
        int fontSize = SpUtils.getInstance(activity).getInt("fontSize", 3);
        setWebTextSize(fontSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//开启硬件加速
        webSettings.setSupportMultipleWindows(false);//是否可以打开多个窗口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
        }
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webSettings.setNeedInitialFocus(true);
        webSettings.setGeolocationEnabled(true);
        if (SystemUtil.isNetworkConnected(BaseApplication.getInstance())) {
            //根据cache-control决定是否从网络上取数据
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAllowFileAccess(true); //允许访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);                 //开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);//设置缓存
        // Downloads never start directly; every download offered by a page goes through the
        // confirmation dialog.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                showDownloadDialog(url);
                LogUtil.logE("onDownloadStart=" + url);
                LogUtil.logE("onDownloadStart==" + userAgent + "userAgent..." + contentDisposition + "contentDisposition..." + mimetype + "mimetype...");
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                LogUtil.logE("onPageCommitVisible==================" + curPrgress);
                if (curPrgress != 100) {
                    setProgressFinish();
                }
                super.onPageCommitVisible(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.logE("shouldOverrideUrlLoading==" + url);
                if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("file")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                boolean openAdBlock = SpUtils.getInstance(activity).getBoolean("openAdBlock", true);
                if (!openAdBlock) return super.shouldInterceptRequest(view, url);
                try {
                    if (isAd(url)) {
                        return new WebResourceResponse(null, null, null);
                    } else {
                        return super.shouldInterceptRequest(view, url);
                    }
                } catch (Exception e) {
                    LogUtil.logE("广告拦截发送异常");
                    e.printStackTrace();
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
                if (TrafficUtil.isMobileTrafficMode(activity)) {
                    startTraffic = TrafficUtil.getMobileTraffic(activity);
                }
                webScrollLaout.setScrollable(true);
                if (!TextUtils.isEmpty(view.getUrl())) {
                    // Pages on this host get no header scrolling; setWebScrollEnable applies the
                    // same rule after loading.
                    if (view.getUrl().contains("m.weibo.cn")) {
                        webScrollLaout.setScrollable(false);
                    }
                }
                isError = false;
                LogUtil.logE("onPageStarted==" + url);
                originUrl = url;
                int mode = SpUtils.getInstance(activity).getInt("dayNightMode", 0);
                iv_web_icon.setImageResource(mode == 0 ? R.drawable.history_ic_website : R.drawable.night_history_ic_website);
                curPrgress = 0;
                progress_bar.setProgress(curPrgress);
                if (HzApplication.screenMode == 0) {
                    webScrollLaout.scrollBy(0, -rl_web_head.getHeight());
                }
                if (url.startsWith(BaseApplication.WeatherH5_URL)) {
                    webScrollLaout.scrollBy(0, rl_web_head.getHeight());
                }
                String title = (!TextUtils.isEmpty(view.getTitle()) ? view.getTitle() : "");
                tv_web_address.setText(title);
                activity.setFullWebAddress(title);
                iv_web_stoploading.setVisibility(View.VISIBLE);
                activity.setFullstoploadingVisable(View.VISIBLE);
                iv_web_refresh.setVisibility(View.INVISIBLE);
                activity.setFullRefreshIconVisable(View.INVISIBLE);
                progress_bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (TrafficUtil.isMobileTrafficMode(activity)) {
                    finishTraffic = TrafficUtil.getMobileTraffic(activity);
                    calculateFlow(url);
                }
                LogUtil.logE("onPageFinished==" + url);
                noCloseModel.setTitle(view.getTitle());
                noCloseModel.setLastUrl(url);
                activity.saveNoClosed();
                String title = view.getTitle();
                saveOftenHistroy(url, title);
                iv_web_stoploading.setVisibility(View.INVISIBLE);
                activity.setFullstoploadingVisable(View.INVISIBLE);
                iv_web_refresh.setVisibility(View.VISIBLE);
                activity.setFullRefreshIconVisable(View.VISIBLE);
                if (!currentUrl.equals(url)) {
                    int mode = SpUtils.getInstance(activity).getInt("footMode", 0);
                    if (mode != 1) {
                        saveBrowHistroy(title, url, System.currentTimeMillis());
                    }
                }
                currentUrl = url;
                loadJs();
                setWebScrollEnable(view);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.logE("errorCode===" + errorCode);
                // 在这里显示自定义错误页
                isError = true;
                view.stopLoading();
                tv_web_address.setText(view.getUrl());
                ll_dynamic_web.setVisibility(View.GONE);
                rl_error_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.logE("onReceivedError===error" + error.toString());

                // The super call is what sends main-frame errors on to the older overload above.
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request; the page is not loaded.
                handler.cancel();
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                LogUtil.logE("onReceivedHttpAuthRequest");
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                LogUtil.logE("onReceivedHttpAuthRequest");
                super.onReceivedLoginRequest(view, realm, account, args);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                LogUtil.logE("onShowCustomView");
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                LogUtil.logE("newProgress======" + newProgress + "  当前内容高度==" + view.getContentHeight() + " view.getScale()=" + view.getScale() + " view.getHeight()=" + view.getHeight() + "  view.getScrollY==" + view.getScrollY() + "是否可滑动=" + webScrollLaout.isScrollable());
                // Scrolling is recalculated at 100 before the early return below, so it runs even
                // when the bar has already finished.
                if (newProgress == 100) {
                    setWebScrollEnable(view);
                }
                // Once the bar has reached 100, later callbacks for the same url are ignored, so a
                // late value cannot restart the animation.
                if (curPrgress == 100 && !TextUtils.isEmpty(startProgressUrl) && startProgressUrl.equals(view.getUrl())) {
                    return;
                }
                startProgressUrl = view.getUrl();
                if (newProgress >= 80) {
                    if (newProgress == 100) {
                        // A reload that succeeds after an earlier failure hides the error panel
                        // again.
                        if (!isError && rl_error_page.getVisibility() == View.VISIBLE) {
                            rl_error_page.setVisibility(View.GONE);
                            ll_dynamic_web.setVisibility(View.VISIBLE);
                        }
                    }
                    setLoadProgress(100);
                    iv_web_stoploading.setVisibility(View.INVISIBLE);
                    activity.setFullstoploadingVisable(View.INVISIBLE);
                    iv_web_refresh.setVisibility(View.VISIBLE);
                    activity.setFullRefreshIconVisable(View.VISIBLE);
                } else if (view.getContentHeight() * view.getScale() + view.getScrollY() == view.getHeight()) {
                    setLoadProgress(100);
                } else {
                    setLoadProgress(newProgress);
                }
                lastProgress = newProgress;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.logE("onReceivedTitle====" + title);
                setTitle(title);
                tv_web_address.setText(title);
                activity.setFullWebAddress(title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                if (icon != null) {
                    LogUtil.logE("icon!=null");
                    iv_web_icon.setImageBitmap(icon);
                    activity.setFullwebicon(icon);
                } else {
                    LogUtil.logE("icon==null");
                    iv_web_icon.setImageResource(SpUtils.getInstance(activity).getInt("dayNightMode", 0) == 0 ? R.drawable.history_ic_website : R.drawable.night_history_ic_website);
                    activity.setFullwebicon(SpUtils.getInstance(activity).getInt("dayNightMode", 0) == 0 ? R.drawable.history_ic_website : R.drawable.night_history_ic_website);
                }
            }

            @Override
            @SuppressLint("NewApi")
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, final FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = filePathCallback;
                take();
                return true;
            }
        });
        webView.loadUrl(loadUrl);
        jsUseAndroid();
    }

    /**
     * Locks header scrolling for the special host, and when the content height times the scale
     * plus scrollY equals the view height. Example: content 600 at scale 2.0 with scrollY 0 in a
     * 1200 px view is locked. When locked, the header is scrolled back into view.
     */
    private void setWebScrollEnable(WebView view) {
        if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().contains("m.weibo.cn")) {
            webScrollLaout.setScrollable(false);
        } else if (view.getContentHeight() * view.getScale() + view.getScrollY() == view.getHeight()) {
            webScrollLaout.setScrollable(false);
        } else {
            webScrollLaout.setScrollable(true);
        }
        if (!webScrollLaout.isScrollable()) {
            webScrollLaout.scrollBy(0, -rl_web_head.getMeasuredHeight());
        }
    }

    /**
     * Moves the bar forward only, over 100 ms, updating curPrgress on each frame. Cancelling an
     * earlier animator also fires its onAnimationEnd, which sets the bar to the older target
     * before the new animation starts from curPrgress. Example: curPrgress 30 and newProgress 60
     * animate 30 to 60.
     */
    private void setLoadProgress(final int newProgress) {
        if (newProgress > curPrgress) {
            if (mValueAnimator != null) {
                mValueAnimator.cancel();
            }
            mValueAnimator = ValueAnimator.ofFloat(curPrgress, newProgress);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.setDuration(100);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    curPrgress = (int) (float) animation.getAnimatedValue();
                    progress_bar.setProgress(curPrgress);
                    if (curPrgress == 100) {
                        // The bar disappears as soon as the animated value reaches 100.
                        progress_bar.setVisibility(View.GONE);
                    }
                }
            });
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    progress_bar.setProgress(newProgress);
                }
            });
            mValueAnimator.start();
        }
    }

    /**
     * Animates to 100 and sets curPrgress to 100 at once rather than per frame, so
     * onProgressChanged ignores further updates for this url immediately.
     */
    private void setProgressFinish() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        mValueAnimator = ValueAnimator.ofFloat(curPrgress, 100);
        curPrgress = 100;
        mValueAnimator.setInterpolator(new LinearInterpolator());
        mValueAnimator.setDuration(100);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curPro = (float) animation.getAnimatedValue();
                progress_bar.setProgress((int) curPro);
                if (curPro == 100) {
                    progress_bar.setVisibility(View.GONE);
                }
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                progress_bar.setProgress(100);
            }
        });
        mValueAnimator.start();
    }

    /**
     * Maps the stored size 1 to 5 from SMALLEST to LARGEST; any other value leaves the current
     * text size unchanged.
     */
    private void setWebTextSize(int fontSize) {
        switch (fontSize) {
            case 1:
                webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                break;
            case 2:
                webSettings.setTextSize(WebSettings.TextSize.SMALLER);
                break;
            case 3:
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 4:
                webSettings.setTextSize(WebSettings.TextSize.LARGER);
                break;
            case 5:
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
        }
    }

    /**
     * Reuses a live WebView so its history grows; only without one is a new WebView built.
     */
    public void loadWeb(String webUrl) {
        if (webView != null) {
            webView.loadUrl(webUrl);
        } else {
            initWebView(webUrl);
        }
    }

    /**
     * Loads a blank page and clears history before removing and destroying the view, and sets the
     * field to null so every other method sees that no WebView is present.
     */
    public void destoryWebView() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ll_dynamic_web.removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Reloads the live page. Without a WebView or url, it rebuilds from the last url saved in
     * noCloseModel, and does nothing if that url is empty too.
     */
    public void reLoadWebView() {
        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
            webView.reload();
        } else {
            LogUtil.logE("webView is Null====");
            if (noCloseModel != null && !TextUtils.isEmpty(noCloseModel.getLastUrl())) {
                initWebView(noCloseModel.getLastUrl());
            }
        }
    }

    public String getWebUrl() {
        return webView != null ? webView.getUrl() : "";
    }

    public void stopLoadingWebView() {
        if (webView != null) {
            webView.stopLoading();
        }
    }

    /**
     * Looks up the icon url on an io thread, then writes history on the main thread. An entry
     * needs a non-empty title, url and icon. Only the newest entry is checked: if its url or its
     * title matches, it is replaced. Example: head {A, u1} plus {A, u2} leaves {A, u2} first.
     */
    private void saveBrowHistroy(final String title, final String saveUrl, final long time) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String iconUrl = BaseUrl.getWebIconUrl(saveUrl);
                e.onNext(iconUrl);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String icon) throws Exception {
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(saveUrl) && !TextUtils.isEmpty(icon)) {
                    BrowHistoryModel model = new BrowHistoryModel(title, saveUrl, time, icon);
                    String browHistory = SpUtils.getInstance(activity).getString("browHistory", "");
                    List<BrowHistoryModel> browHistoryModels = new ArrayList<>();
                    if (!TextUtils.isEmpty(browHistory)) {
                        browHistoryModels = JSON.parseObject(browHistory, new TypeReference<List<BrowHistoryModel>>() {
                        });
                        if (browHistoryModels != null && browHistoryModels.size() > 0) {
                            if (browHistoryModels.get(0).getUrl().equals(saveUrl) || browHistoryModels.get(0).getTitle().equals(title)) {
                                browHistoryModels.remove(0);
                            }
                        }
                    }
                    browHistoryModels.add(0, model);
                    SpUtils.getInstance(activity).setString("browHistory", JSON.toJSONString(browHistoryModels));
                }
            }
        });
    }

    private void saveOftenHistroy(String surl, String title) {
        UserBehaviorUtil.saveCommonlyWeb(surl, title);
    }

    /**
     * Removes every collected entry whose url equals the current page url and saves the list. The
     * toast appears whenever the stored list is non-empty, even if nothing matched.
     */
    public void removeCollection() {
        if (webView != null) {
            String url = webView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                String collection = SpUtils.getInstance(activity).getString("collection", "");
                if (!TextUtils.isEmpty(collection)) {
                    List<CollectModel> collectModels = JSON.parseObject(collection, new TypeReference<List<CollectModel>>() {
                    });
                    if (collectModels != null && collectModels.size() > 0) {
                        for (Iterator it = collectModels.iterator(); it.hasNext(); ) {
                            CollectModel collectModel = (CollectModel) it.next();
                            if (collectModel.getUrl().equals(url)) {
                                it.remove();
                            }
                        }
                        SpUtils.getInstance(activity).setString("collection", JSON.toJSONString(collectModels));
                        activity.showShortToast("已取消收藏");
                    }
                }
            }
        }
    }

    /**
     * Needs a live WebView, since the url is read before any check. The title saved is the title
     * field at the moment the icon lookup returns. A url already collected ends with a toast and
     * no change; new entries go to the front.
     */
    public void addCollection() {
        final String webUrl = webView.getUrl();
        if (!TextUtils.isEmpty(webUrl)) {
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    String iconUrl = BaseUrl.getWebIconUrl(webUrl);
                    e.onNext(iconUrl);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String icon) throws Exception {
                    CollectModel model = new CollectModel(title, webUrl, icon);
                    //保存到共享首选项中
                    String collection = SpUtils.getInstance(activity).getString("collection", "");
                    List<CollectModel> collectModels;
                    if (TextUtils.isEmpty(collection)) {
                        collectModels = new ArrayList<>();
                    } else {
                        collectModels = JSON.parseObject(collection, new TypeReference<List<CollectModel>>() {
                        });
                    }
                    for (CollectModel collected : collectModels) {
                        if (webUrl.equals(collected.getUrl())) {
                            Toast.makeText(activity, "收藏已存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    collectModels.add(0, model);
                    SpUtils.getInstance(activity).setString("collection", JSON.toJSONString(collectModels));
                    activity.showShortToast("收藏成功");
                }
            });
        }
    }

    /**
     * 修改图片显示模式的方法
     */
    public void changPicMode(int picMode) {
        if (webSettings == null) return;
        if (picMode == 0) {
            webSettings.setBlockNetworkImage(false);
        } else {
            webSettings.setBlockNetworkImage(true);
        }
    }

    /**
     * Names the file after the last token in the url that ends with one of the listed extensions.
     * Example: a url ending "/a.zip?x=b.apk" matches "a.zip" and then "b.apk", so "b.apk" is used.
     * The dialog's ok starts the download.
     */
    private void showDownloadDialog(final String url) {
        String pattern = "[\\w.\\-]+[\\.](avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc)";
        // Without a listed extension the name comes from the url's last path segment.
        String fileName = URLUtil.guessFileName(url, null, null);
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url);
        while (m.find()) {
            fileName = m.group();
            LogUtil.logE("startDownload=" + fileName);
        }
        ClearDialog clearDialog = new ClearDialog(activity);
        final String finalFileName = fileName;
        clearDialog.setContent("确定下载" + finalFileName + "?");
        clearDialog.builder().show();
        clearDialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
            @Override
            public void ok() {
                downloadFile(url, finalFileName);
            }

            @Override
            public void cancle() {

            }
        });
    }

    /**
     * From Android M the storage permission is requested first, and a denial starts nothing. Older
     * versions download at once.
     */
    private void downloadFile(final String url, final String finalFileName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermission=new RxPermissions(activity);
            rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted){
                        download(finalFileName,url);
                    }else {
                        boolean result = permission.shouldShowRequestPermissionRationale;
                    }
                }
            });
        } else {
            download(finalFileName, url);
        }
    }

    /**
     * A name already known to DownloadManager is refused with a toast. Otherwise the file goes
     * into the "download" cache directory and the listener is told; a DbException shows a failure
     * toast instead.
     */
    private void download(String finalFileName, String url) {
        if (DownloadManager.getInstance().isExist(finalFileName)) {
            Toast.makeText(activity, "已经在下载列表中了", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            DownloadManager.getInstance().startDownload(url, finalFileName, SDCardUtils.getCachePath(activity, "download") + finalFileName
                    , true, false, null);
            if (mOnDownLoadFileListener != null) {
                mOnDownLoadFileListener.downloadFile();
            }
        } catch (DbException e) {
            e.printStackTrace();
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
        }
        LogUtil.logE("startDownload=" + finalFileName);
    }

    public void setOnDownLoadFileListener(OnDownLoadFileListener mOnDownLoadFileListener) {
        this.mOnDownLoadFileListener = mOnDownLoadFileListener;
    }

    /**
     * Full-screen on hides the web header and shows the bottom menu only on home, with the drag
     * button only off home. Full-screen off restores the header, the menu and a hidden drag
     * button. Both scroll the container up by the header height first.
     */
    public void setFullScreen(boolean isFullMenuShow) {
        if (isFullMenuShow) {
            webScrollLaout.scrollBy(0, -rl_web_head.getHeight());
            rl_web_head.setVisibility(View.GONE);
            activity.setBottomMenuVisable(isHome);
            //非首页时显示拖拽button
            activity.setDragViewVisable(!isHome);
        } else {
            rl_web_head.setVisibility(View.VISIBLE);
            activity.setBottomMenuVisable(true);
            //隐藏拖拽button
            activity.setDragViewVisable(false);
            webScrollLaout.scrollBy(0, -rl_web_head.getHeight());
        }
    }

    /**
     * Saved state of this window. initView replaces it with one carrying windowId; each finished
     * page and goForWard update its url and title before activity.saveNoClosed, and reLoadWebView
     * reads its url back.
     */
    public NoCloseModel noCloseModel = new NoCloseModel();

    /**
     * Applies day (mode 0) or night colours to every home and web view, the news tabs and the
     * activity's full-screen bar. It clears hasInitJs so isLoadJs reapplies the page script, and
     * asks each news fragment and the activity's site grids to redraw.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setWindowThemeColor(int dayNightMode) {
        hasInitJs = false;
        if (dayNightMode == 0) {
            ll_home.setBackgroundColor(activity.getResources().getColor(R.color.day_page_bg));
            // The top bar uses a separate colour while the favorite page is shown.
            if (isFavoriteMode()) {
                rl_top.setBackgroundColor(activity.getResources().getColor(R.color.day_search_outside_bg));
            } else {
                rl_top.setBackgroundColor(activity.getResources().getColor(R.color.day_top_bg));
            }
            tv_weather_c.setTextColor(activity.getResources().getColor(R.color.day_weather));
            tv_address.setTextColor(activity.getResources().getColor(R.color.day_weather));
            tv_weather_des.setTextColor(activity.getResources().getColor(R.color.day_weather));
            rl_go_search.setBackgroundResource(R.drawable.frame_day_nor);
            iv_search.setImageResource(R.drawable.nav_ic_search);
            iv_scanning.setImageResource(R.drawable.nav_ic_scan);
            tv_input_tip.setTextColor(activity.getResources().getColor(R.color.day_search_hint));
            ll_web.setBackgroundColor(activity.getResources().getColor(R.color.day_page_bg));
            diygridview.notifyData();
            rl_web_head.setBackgroundColor(activity.getResources().getColor(R.color.day_dialog_cancle_bg));
            activity.setFullTopBackGround(activity.getResources().getColor(R.color.day_dialog_cancle_bg));
            rl_web_search.setBackgroundResource(R.drawable.frame_day_nor);
            activity.setFullSearchBackGround(R.drawable.frame_day_nor);
            tv_web_address.setTextColor(activity.getResources().getColor(R.color.day_search_input));
            activity.setFullWebAddressColor(activity.getResources().getColor(R.color.day_search_input));
            view_line_two.setBackgroundColor(activity.getResources().getColor(R.color.day_dialog_cancle_line));
            mBezierLayout.changePainColor(activity.getResources().getColor(R.color.day_top_bg));
            mUCRootView.setBackgroundColor(activity.getResources().getColor(R.color.day_main_bg));
            llUCWebsiteLayout.setBackgroundColor(activity.getResources().getColor(R.color.day_main_bg));
            flUCNewsFlag.setBackgroundColor(activity.getResources().getColor(R.color.day_main_bg));
            iv_369_headline_02.setImageResource(R.drawable.headlines_ic_title02);
            llUCNewsTabBar.setBackgroundColor(activity.getResources().getColor(R.color.day_page_bg));
            iv_headline_add.setImageResource(R.drawable.headlines_ic_add);
            fl_tab_contain.setBackgroundColor(activity.getResources().getColor(R.color.day_main_bg));

            mNewsTab.setTabTextColors(activity.getResources().getColor(R.color.color_day_tab_text),
                    activity.getResources().getColor(R.color.color_day_blue_channel));
            mNewsTab.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.color_day_blue_channel));
            mTopSearchBar.setBackgroundColor(activity.getResources().getColor(R.color.day_page_bg));
            iv_369_headline.setImageResource(R.drawable.headlines_ic_title);
            iv_headline_search.setImageResource(R.drawable.headlines_ic_search);
        } else {
            ll_home.setBackgroundColor(activity.getResources().getColor(R.color.night_page_bg));
            if (isFavoriteMode()) {
                rl_top.setBackgroundColor(activity.getResources().getColor(R.color.night_search_outside_bg));
            } else {
                rl_top.setBackgroundColor(activity.getResources().getColor(R.color.night_top_bg));
            }
            tv_weather_c.setTextColor(activity.getResources().getColor(R.color.night_weather));
            tv_address.setTextColor(activity.getResources().getColor(R.color.night_weather));
            tv_weather_des.setTextColor(activity.getResources().getColor(R.color.night_weather));
            rl_go_search.setBackgroundResource(R.drawable.frame_night_nor);
            iv_search.setImageResource(R.drawable.night_nav_ic_search);
            iv_scanning.setImageResource(R.drawable.night_nav_ic_scan);
            tv_input_tip.setTextColor(activity.getResources().getColor(R.color.night_search_hint));
            ll_web.setBackgroundColor(activity.getResources().getColor(R.color.night_page_bg));
            diygridview.notifyData();
            rl_web_head.setBackgroundColor(activity.getResources().getColor(R.color.night_dialog_cancle_bg));
            activity.setFullTopBackGround(activity.getResources().getColor(R.color.night_dialog_cancle_bg));
            rl_web_search.setBackgroundResource(R.drawable.frame_night_nor);
            activity.setFullSearchBackGround(R.drawable.frame_night_nor);
            tv_web_address.setTextColor(activity.getResources().getColor(R.color.night_search_input));
            activity.setFullWebAddressColor(activity.getResources().getColor(R.color.night_search_input));
            view_line_two.setBackgroundColor(activity.getResources().getColor(R.color.night_dialog_cancle_line));
            mBezierLayout.changePainColor(activity.getResources().getColor(R.color.night_top_bg));
            mUCRootView.setBackgroundColor(activity.getResources().getColor(R.color.night_main_bg));
            llUCWebsiteLayout.setBackgroundColor(activity.getResources().getColor(R.color.night_main_bg));
            flUCNewsFlag.setBackgroundColor(activity.getResources().getColor(R.color.night_main_bg));
            iv_369_headline_02.setImageResource(R.drawable.night_headlines_ic_title02);
            llUCNewsTabBar.setBackgroundColor(activity.getResources().getColor(R.color.night_page_bg));
            iv_headline_add.setImageResource(R.drawable.night_headlines_ic_add);
            fl_tab_contain.setBackgroundColor(activity.getResources().getColor(R.color.night_main_bg));

            mNewsTab.setTabTextColors(activity.getResources().getColor(R.color.color_night_tab_text),
                    activity.getResources().getColor(R.color.color_night_blue_channel));
            mNewsTab.setSelectedTabIndicatorColor(activity.getResources().getColor(R.color.color_night_blue_channel));
            mTopSearchBar.setBackgroundColor(activity.getResources().getColor(R.color.night_page_bg));
            iv_369_headline.setImageResource(R.drawable.night_headlines_ic_title);
            iv_headline_search.setImageResource(R.drawable.night_headlines_ic_search);
        }
        if (weatherModel != null) {
            iv_weather_ico.setImageResource(ResourceUtils.getWeathResId(weatherModel.getDayWeatherCode(), activity));
        }
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).notifyAdapter();
        }
        activity.notifyAllCommonlyWeb(dayNightMode);
        progress_bar.setProgressDrawable(activity.getResources().getDrawable(R.drawable.progressbar_color));
    }

    /**
     * 计算省流量
     */
    private void calculateFlow(String url) {
        long flowSize = finishTraffic - startTraffic;
        String cacheUrls = SpUtils.getInstance(activity).getString("cacheUrls", "");
        if (!cacheUrls.contains(url)) {
            SpUtils.getInstance(activity).setString("cacheUrls", cacheUrls + "," + url);
        } else {
            if (TrafficUtil.isMobileTrafficMode(activity)) {
                boolean openFast = SpUtils.getInstance(activity).getBoolean("openFast", true);
                if (openFast && flowSize > 0) {
                    SaveFlowModel model = new SaveFlowModel(System.currentTimeMillis(), flowSize);
                    String saveFlowJson = SpUtils.getInstance(activity).getString("saveFlowModels", "");
                    if (TextUtils.isEmpty(saveFlowJson)) {
                        saveFlowModelList = new ArrayList<>();
                    } else {
                        saveFlowModelList = JSON.parseObject(saveFlowJson, new TypeReference<List<SaveFlowModel>>() {
                        });
                    }
                    saveFlowModelList.add(model);
                    SpUtils.getInstance(activity).setString("saveFlowModels", JSON.toJSONString(saveFlowModelList));
                }
            }
        }
    }

    /**
     * Working copy of the saved traffic records, reloaded from preferences each time calculateFlow
     * adds one.
     */
    List<SaveFlowModel> saveFlowModelList = new ArrayList<>();

    /**
     * Edge swipe navigation and header scrolling for web pages. Left and right edge swipes slide
     * an arrow in, and releasing with the arrow almost fully shown goes back or forward. Other
     * vertical moves in screenMode 0 scroll the header container. Nothing happens while the grid
     * is being edited.
     */
    private void initTouchEvent() {
        screenWidth = HzApplication.screenWidth;
        frame_window.setOnFingerTouchListener(new MyFramLayout.OnFingerTouch() {
            @Override
            public void onFingerTouch(MotionEvent event) {
                if (webDragAdapter.isEdit()){
                    return;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (webView != null) {
                            // lastY is recorded before the home and news checks, so the vertical
                            // scrolling below always has a starting point.
                            lastY = event.getY();
                            if (isHome || isNewsMode()) {
                                return;
                            }
                            if (!isHome && !(event.getX() >= 50) && !isRightTouch) {
                                isLeftTouch = true;
                                lastX = event.getX();
                            }
                            if (!isHome && !((screenWidth - event.getX()) >= 50) && !isLeftTouch) {
                                isRightTouch = true;
                                lastX = event.getX();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                            if (HzApplication.screenMode == 0 && !isHome && !isLeftTouch && !isRightTouch) {
                                if (webScrollLaout.isScrollable() && !webView.getUrl().startsWith(BaseApplication.WeatherH5_URL)) {
                                    webScrollLaout.scrollBy(0, (int) (lastY - event.getY()));
                                    lastY = event.getY();
                                }
                            }
                            if (isHome || isNewsMode()) {
                                return;
                            }
                            float xx = event.getX() - lastX;
                            lastX = event.getX();
                            if (isLeftTouch) {
                                // The back arrow follows the finger but is clamped between fully
                                // hidden (left = -width) and fully shown (left = 0).
                                int left = (int) (iv_back_gesture.getLeft() + xx);
                                if (left > 0) {
                                    left = 0;
                                } else {
                                    if (left < -iv_back_gesture.getWidth()) {
                                        left = -iv_back_gesture.getWidth();
                                    }
                                }
                                int right = left + iv_back_gesture.getWidth();
                                int top = iv_back_gesture.getTop();
                                int bottom = top + iv_back_gesture.getHeight();
                                iv_back_gesture.layout(left, top, right, bottom);
                            }
                            if (isRightTouch) {
                                int left = (int) (iv_enter_gesture.getLeft() + xx);
                                // The forward arrow is clamped between fully shown (left =
                                // screenWidth - width) and fully hidden (left = screenWidth).
                                if (left < screenWidth - iv_enter_gesture.getWidth()) {
                                    left = screenWidth - iv_enter_gesture.getWidth();
                                }
                                if (left > screenWidth) {
                                    left = screenWidth;
                                }
                                int right = left + iv_enter_gesture.getWidth();
                                int top = iv_enter_gesture.getTop();
                                int bottom = top + iv_enter_gesture.getHeight();
                                iv_enter_gesture.layout(left, top, right, bottom);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (webView != null) {
                            if (isHome || isNewsMode()) {
                                return;
                            }
                            if (isLeftTouch) {
                                // Example with a 120 px arrow: fully shown gives right 120, so 120
                                // - 120 = 0 < 15 and the page goes back. Stopping at left -20
                                // gives right 100 and a gap of 20, so nothing happens.
                                int width = iv_back_gesture.getWidth() - iv_back_gesture.getRight();
                                if (width < 15 && !isHome) {
                                    goBack();
                                }
                                iv_back_gesture.layout(-iv_back_gesture.getWidth(), iv_back_gesture.getTop(), 0, iv_back_gesture.getBottom());
                            }
                            if (isRightTouch) {
                                // Example on a 1080 px screen: fully shown gives right 1080, so
                                // the gap is 0 and the page goes forward; any gap of 15 px or more
                                // does nothing.
                                int width = iv_enter_gesture.getRight() - screenWidth;
                                if (width < 15) {
                                    goForWard();
                                }
                                iv_enter_gesture.layout(screenWidth, iv_enter_gesture.getTop(), screenWidth + iv_enter_gesture.getWidth(), iv_enter_gesture.getBottom());
                            }
                            isLeftTouch = false;
                            isRightTouch = false;
                        }
                        break;
                }
            }
        });
    }

    /**
     * On the web container, in any screenMode other than 0, a press or move while the full-screen
     * menu shows hides that menu and brings back the drag button.
     */
    private void initWebContainTouchEvent() {
        ll_dynamic_web.setOnFingerTouchListener(new MyLinearLayout.OnFingerTouch() {
            @Override
            public void onFingerTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (HzApplication.screenMode != 0 && activity.isFullMenuShow) {
                            activity.setDragViewVisable(true);
                            activity.hideFullScreen();
                        }
                        if (webView != null) {
                            lastMoveList.clear();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (HzApplication.screenMode != 0 && activity.isFullMenuShow) {
                            activity.setDragViewVisable(true);
                            activity.hideFullScreen();
                        }
                        if (webView != null) {
                            lastMoveList.add((int) event.getX());
                        }
                        break;
                }
            }
        });
    }

    /**
     * Fills the site grid from stored often-used sites, capped at 20, plus a trailing add tile.
     * click() recognises the add tile by its last position, not by its content.
     */
    private void initDragGridView() {
        oftenwebs = UserBehaviorUtil.getChangeWeb(activity);
        if (oftenwebs.size() > 20) {
            oftenwebs = oftenwebs.subList(0, 20);
        }
        oftenwebs.add(new OftenWeb(0, "标题", "http://home.example", 0));
        webDragAdapter = new DragAdapter(activity, oftenwebs);
        draggridView_web.setAdapter(webDragAdapter);
        webDragAdapter.setItemListeners(new DragAdapter.ItemListeners() {
            @Override
            public void onChange(int startPos, int endPos) {
                // A drag swaps the two items' time values; the stored order follows these times,
                // so the move lasts after a save.
                int startT = webDragAdapter.getData().get(startPos).getTime();
                int endT = webDragAdapter.getData().get(endPos).getTime();
                webDragAdapter.getData().get(startPos).setTime(endT);
                webDragAdapter.getData().get(endPos).setTime(startT);
                hasEdit = true;
            }

            @Override
            public void longclick() {
                float xRate = mBezierLayout.getXRate();
                // Edit mode starts on long press only when the Bezier layout's x rate is exactly 0
                // or 1, that is at rest at one end of its slide.
                if (Math.abs(xRate) == 0 || Math.abs(xRate) == 1) {
                    setEdit(true);
                }
            }

            @Override
            public void delete(OftenWeb model, int pos) {
                hasEdit = true;
                webDragAdapter.removeItem(pos);
                UserBehaviorUtil.removeChangeWeb(activity, model);
            }

            @Override
            public void edit(OftenWeb model, int pos) {
                showEditNameDialog(model, pos);
            }

            @Override
            public void click(OftenWeb model, int pos) {
                if (pos == webDragAdapter.getCount() - 1) {
                    showAddWebDialog();
                } else {
                    if (!webDragAdapter.isEdit()) {
                        showWeb();
                        initWebView(model.getUrl());
                    }
                }
            }
        });
    }

    /**
     * Renames the item in place, redraws the grid and saves that single item.
     */
    private void showEditNameDialog(final OftenWeb model, final int pos) {
        final EditWebNameDialog nameDialog = new EditWebNameDialog(activity);
        nameDialog.builder().setWebName(model.getTitle()).show();
        nameDialog.setDialogClickListener(new EditWebNameDialog.DialogClickListener() {
            @Override
            public void ok(String content) {
                hasEdit = true;
                webDragAdapter.getData().get(pos).setTitle(content);
                webDragAdapter.notifyDataSetChanged();
                UserBehaviorUtil.editChangeWeb(activity, webDragAdapter.getData().get(pos));
            }
        });
    }

    /**
     * New sites go first with a time 1000 above the current first item (first at 5000 gives 6000),
     * or 1000 when only the add tile exists. The background index is a random value from 0 to 19.
     */
    private void showAddWebDialog() {
        AddWebDialog addWebDialog = new AddWebDialog(activity);
        addWebDialog.builder().show();
        addWebDialog.setDialogClickListener(new AddWebDialog.DialogClickListener() {
            @Override
            public void ok(final String title, final String url) {
                hasEdit = true;
                OftenWeb oftenWeb = new OftenWeb();
                oftenWeb.setTitle(title);
                oftenWeb.setUrl(JudgeUtil.getWebsite(activity, url));
                if (webDragAdapter.getCount() > 1) {
                    oftenWeb.setTime(webDragAdapter.getData().get(0).getTime() + 1000);
                } else {
                    oftenWeb.setTime(1000);
                }
                oftenWeb.setBackgroundId(new Random().nextInt(20));
                webDragAdapter.addItemToFirst(oftenWeb);
                UserBehaviorUtil.addChangeWeb(activity, oftenWeb);
                activity.updateComonlyWebUi(webDragAdapter.getData());
            }
        });
    }

    /**
     * Entering edit mode turns on dragging and tells the activity and root view. Leaving it saves
     * the whole list, and only after a change pushes the list to the activity.
     */
    public void setEdit(boolean isEdit) {
        if (isEdit) {
            webDragAdapter.setEdit(true);
            activity.setEditMode(true);
            draggridView_web.setDragEnable(true);
            mUCRootView.requierEidtPage();
        } else {
            UserBehaviorUtil.updateChangeWeb(activity, webDragAdapter.getData());
            webDragAdapter.setEdit(false);
            activity.setEditMode(false);
            draggridView_web.setDragEnable(false);
            mUCRootView.releaseEditPage();
            if (hasEdit) {
                activity.updateComonlyWebUi(webDragAdapter.getData());
                hasEdit = false;
            }

        }
    }

    public void updateComonWebGridView(List<OftenWeb> oftenWebs) {
        webDragAdapter.setData(oftenWebs);
    }

    /**
     * Bumps an item's time by 1; the add tile at the last index and larger indexes are skipped.
     * Example: with 5 items, only positions 0 to 3 change.
     */
    public void updateTime(int pos) {
        if (webDragAdapter.getData().size() - 1 > pos) {
            webDragAdapter.getData().get(pos).setTime(webDragAdapter.getData().get(pos).getTime() + 1);
        }
    }

    private Uri imageUri;

    /**
     * Prepares a timestamped JPEG under the public Pictures "MyApp" folder and keeps its Uri in
     * imageUri for the reply. Then it opens a chooser for image content, with one explicit capture
     * intent per camera app, each told to write to imageUri.
     */
    private void take() {
        File imageStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        imageUri = Uri.fromFile(file);
        final List<Intent> cameraIntents = new ArrayList<>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "File Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Builds the Uri array for the Lollipop-style callback. With several picks the clip data items
     * are collected, but a data string replaces them with a single Uri. An OK result with no
     * intent gives the camera file.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            // The camera's file only when the chooser returned OK; a cancel hands the page nothing.
            results = resultCode == Activity.RESULT_OK ? new Uri[]{imageUri} : null;
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }

    }

    /**
     * Colours the favorite page and its bottom line for day (mode 0) or night, then redraws the
     * site grid.
     */
    public void setFavoriteColor(int dayNightMode) {
        if (dayNightMode == 0) {
            mUCFavorite.setBackgroundColor(activity.getResources().getColor(R.color.day_main_bg));
            view_bottom.setBackgroundColor(activity.getResources().getColor(R.color.day_bottom_line));
        } else {
            mUCFavorite.setBackgroundColor(activity.getResources().getColor(R.color.night_main_bg));
            view_bottom.setBackgroundColor(activity.getResources().getColor(R.color.night_bottom_line));
        }
        webDragAdapter.notifyDataSetChanged();
    }

    // 判断请求是否为广告（页面自身地址除外）
    private boolean isAd(String url) throws ClassNotFoundException {
        return !url.equals(originUrl) && ADBlocker.getInstance().matches(url, null, originUrl, null);
    }

    /**
     * Sets the translation ranges of the animated home layers and registers them as scroll
     * listeners of the root view. Heights are read in one-shot global layout listeners that remove
     * themselves, because views have no size before the first layout. Then the news pager is bound
     * to the stored channel list, or to a fetched one.
     */
    private void initNews() {
        mUCHeadLayout.setTransYEnable(true);
        mUCHeadLayout.setTransXEnable(true);
        mUCHeadLayout.initTranslationY(0, -100);
        mUCHeadLayout.initTranslationX(0, -ViewUtil.getScreenSize(activity).x);

        mTopSearchBar.setTransYEnable(true);
        mTopSearchBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTopSearchBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mTopSearchBar.initTranslationY(-mTopSearchBar.getHeight(), 0);
            }
        });

        mUCNewsLayout.setTransYEnable(true);
        mUCNewsLayout.setTransXEnable(true);
        mUCNewsLayout.initTranslationX(0, -ViewUtil.getScreenSize(activity).x);
        mUCNewsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mUCNewsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mUCNewsLayout.initTranslationY(0, -mUCHeadLayout.getHeight() + mTopSearchBar.getHeight());

            }
        });

        mUCFavorite.setTransXEnable(true);
        mUCFavorite.initTranslationX(ViewUtil.getScreenSize(activity).x, 0);

        mUCRootView.attachScrollStateListener(mTopSearchBar);
        mUCRootView.attachScrollStateListener(mUCHeadLayout);
        mUCRootView.attachScrollStateListener(mUCNewsLayout);
        mUCRootView.attachScrollStateListener(mUCFavorite);
        mUCRootView.attachScrollStateListener(mBezierLayout);
        mUCRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mUCRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mUCRootView.setFinalDistance(ViewUtil.getScreenSize(activity).x, mUCHeadLayout.getMeasuredHeight());
            }
        });

        mNewsPager = (ScollSwitchViewPager) mUCNewsLayout.findViewById(R.id.vpUCNewsPager);
        mNewsTab = (MyTabLayout) mUCNewsLayout.findViewById(R.id.tlUCNewsTab);
        myChannelInfo = SpUtils.getInstance(activity).getString("myChannel", "");
        // An empty string or "[]" counts as no channels; the list is then fetched first.
        if (TextUtils.isEmpty(myChannelInfo) || myChannelInfo.equals("[]")) {
            LogUtil.logE("myChannelInfo=null");
            GetAllChannelTask getAllChannelTask = new GetAllChannelTask(activity);
            getAllChannelTask.request();
            getAllChannelTask.setRequestBack(new GetAllChannelTask.RequestBack() {
                @Override
                public void success(String result) {
                    myChannelInfo = result;
                    bindNewsPage();
                }

                @Override
                public void fail(String error) {
                    LogUtil.logE("我的频道为空,移除滑动监听");
                    // Without channels, every layer stops following the root view's scroll, so the
                    // home screen cannot slide into news mode.
                    mUCRootView.removeScrollStateListener(mTopSearchBar);
                    mUCRootView.removeScrollStateListener(mUCHeadLayout);
                    mUCRootView.removeScrollStateListener(mUCNewsLayout);
                    mUCRootView.removeScrollStateListener(mBezierLayout);
                    mUCRootView.removeScrollStateListener(mUCFavorite);
                }
            });
        } else {
            LogUtil.logE("myChannelInfo=111111111=" + myChannelInfo);
            bindNewsPage();
        }
    }

    /**
     * Builds one NewsListFragment per stored channel, marking only index 0 as first. The offscreen
     * limit is channelSize, or 100 when that is 0, so the pager keeps every channel page alive.
     */
    private void bindNewsPage() {
        tagModels = JSON.parseObject(myChannelInfo, new TypeReference<List<TagModel>>() {
        });
        fragments = new ArrayList<>();
        for (int i = 0; i < tagModels.size(); i++) {
            NewsListFragment fragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ChannelName", tagModels.get(i).getCategoryName());
            bundle.putInt("ChannelID", tagModels.get(i).getCategoryID());
            bundle.putInt("TypeID", tagModels.get(i).getTypeID());
            bundle.putBoolean("isFirstFragment", i == 0);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // Before setAdapter: a pager already laid out creates the pages inside setAdapter.
        if (fragments.size() > 0) {
            fragments.get(0).waitToInitData(true);
        }
        mNewsPageAdapter = new NewsPageAdapter(getChildFragmentManager(), fragments, tagModels);
        mNewsPager.setAdapter(mNewsPageAdapter);
        int offLimit = HzApplication.channelSize!=0?HzApplication.channelSize:100;
        mNewsPager.setOffscreenPageLimit(offLimit);//缓存前n个fragment
        mNewsTab.setupWithViewPager(mNewsPager);
        mNewsPager.addOnPageChangeListener(this);
    }

    /**
     * Asks the channel fragment on the current page to refresh its list; nothing happens before
     * channels are bound.
     */
    public void refreshNewsList() {
        if (fragments != null && fragments.size() > 0) {
            fragments.get(mNewsPager.getCurrentItem()).refreshCurrentNewsList();
        }
    }

    /**
     * Back on home leaves mode 4 or 5 for home and mode 3 for normal, then scrolls the current
     * channel list to the top.
     */
    public void homePressBack() {
        LogUtil.logE("back UcRootView.getMode=======" + mUCRootView.getMode());
        mUCRootView.showCurmDirection();
        if (mUCRootView.getMode() == 4) {
            mUCRootView.back2Home();
        } else if (mUCRootView.getMode() == 3) {
            mUCRootView.back2Normal();
        } else if (mUCRootView.getMode() == 5) {
            mUCRootView.back2Home();
        }
        setNews2Top();
    }

    public boolean isNewsMode() {
        return mUCRootView.getMode() == 3;
    }

    public boolean isFavoriteMode() {
        return mUCRootView.getMode() == 5;
    }

    /**
     * Rebuilds the channel fragments from the stored list after editing. The list is cleared and
     * refilled in place because the adapter holds the same object. If the chosen tab changes,
     * onPageSelected loads it; otherwise the current fragment reloads its data directly.
     */
    private void notifyNewsViewPager(int seltectID) {
        int curItem = mNewsPager.getCurrentItem();
        myChannelInfo = SpUtils.getInstance(activity).getString("myChannel", "");
        tagModels = JSON.parseObject(myChannelInfo, new TypeReference<List<TagModel>>() {
        });
        LogUtil.logE("tagModels.size===" + tagModels.size());
        fragments.clear();
        for (int i = 0; i < tagModels.size(); i++) {
            NewsListFragment fragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("ChannelName", tagModels.get(i).getCategoryName());
            LogUtil.logE(i + "===" + tagModels.get(i).getCategoryName());
            bundle.putInt("ChannelID", tagModels.get(i).getCategoryID());
            bundle.putInt("TypeID", tagModels.get(i).getTypeID());
            bundle.putBoolean("isFirstFragment", i == 0);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        mNewsPageAdapter.notifyData(tagModels);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).isFirst = true;
        }
        if (curItem != seltectID) {
            mNewsPager.setCurrentItem(seltectID);//切换到选中的频道
        } else {
            fragments.get(curItem).setLastNewsData();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Channel data is loaded when a page is first selected.
        fragments.get(position).initFirst();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Url of the last progress callback; together with curPrgress at 100 it marks the current
     * page's progress as finished.
     */
    private String startProgressUrl = "";

    public void setNews2Top() {
        if (fragments.size() == 0) {
            return;
        }
        fragments.get(mNewsPager.getCurrentItem()).setTop();
    }

    //网页截图
    public Bitmap capture() {
        mCapture = Bitmap.createScaledBitmap(mCapture, mCaptureWidth, mCaptureHeight, false);
        final int saveCount;
        int scrollX = webView.getScrollX();
        int scrollY = webView.getScrollY();
        Canvas canvas = new Canvas(mCapture);
        saveCount = canvas.save();
        canvas.translate(-scrollX, -scrollY);
        webView.draw(canvas);
        canvas.restoreToCount(saveCount);
        canvas.setBitmap(null);
        return BitmapTools.compressBitmap(mCapture);
    }

    /**
     * Applies the theme after a day/night switch. Switching to day with isNeedReload set and no
     * back history reloads the page instead of injecting the day script. Before KitKat the script
     * runs through loadUrl, later through evaluateJavascript. isNeedReload is always cleared
     * afterwards.
     */
    public void loadJs(int dayNightMode) {
        if (webView != null) {
            if (dayNightMode == 0) {
                if (isNeedReload && !webView.canGoBack()) {
                    reLoadWebView();
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        this.webView.loadUrl("javascript:" + HzApplication.dayJs);
                    } else {
                        this.webView.evaluateJavascript("javascript:" + HzApplication.dayJs, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                            }
                        });
                    }
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    this.webView.loadUrl("javascript:" + HzApplication.nightJs);
                } else {
                    this.webView.evaluateJavascript("javascript:" + HzApplication.nightJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        }
        isNeedReload = false;
    }

    /**
     * Applies the stored theme's script to the current page and marks the thumbnail for refresh
     * through hasChangeTheme.
     */
    public void loadJs() {
        int dayNightMode = SpUtils.getInstance(activity).getInt("dayNightMode", 0);
        if (webView != null) {
            if (dayNightMode == 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    this.webView.loadUrl("javascript:" + HzApplication.dayJs);
                } else {
                    this.webView.evaluateJavascript("javascript:" + HzApplication.dayJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    this.webView.loadUrl("javascript:" + HzApplication.nightJs);
                } else {
                    this.webView.evaluateJavascript("javascript:" + HzApplication.nightJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        }
        hasChangeTheme = true;
        hasInitJs = true;
    }

    /**
     * Reapplies the theme script only if setWindowThemeColor ran since it was last applied.
     */
    public void isLoadJs() {
        if (!hasInitJs) {
            loadJs();
        }
    }

    /**
     * Resumes the WebView only when asked to and while the web layout is shown; every other call
     * pauses it.
     */
    public void setWebViewResume(boolean isResume) {
        if (isResume && !isHome) {
            if (webView != null) {
                webView.onResume();
            }
        } else {
            if (webView != null) {
                webView.onPause();
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private void jsUseAndroid() {
        webView.addJavascriptInterface(this, "android");
    }

    @JavascriptInterface
    public void dg_369_get_area_callback(String AreaNameEn) {
        LogUtil.logE("js调用android===" + AreaNameEn);
        if (!isWeatherPage(originUrl)) {
            return;
        }
        getWeather(AreaNameEn);
        SpUtils.getInstance(activity).setString("AreaNameEn", AreaNameEn, SpUtils.TIME_DAY);
    }

    /**
     * Needs both the string prefix and equal scheme, host and port. When the base url ends at its
     * host name, a url whose host only starts with that name passes the prefix test but fails the
     * host comparison.
     */
    private boolean isWeatherPage(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(BaseApplication.WeatherH5_URL)
                || !url.startsWith(BaseApplication.WeatherH5_URL)) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri weather = Uri.parse(BaseApplication.WeatherH5_URL);
        return TextUtils.equals(page.getScheme(), weather.getScheme())
                && TextUtils.equals(page.getHost(), weather.getHost())
                && page.getPort() == weather.getPort();
    }

    /**
     * Requests weather for the stored area name, or with an empty area when none is stored.
     * Success caches the model under "weather" and hands it to the activity; failures are ignored,
     * so the old display stays.
     */
    private void getWeather() {
        String areaName = SpUtils.getInstance(activity).getString("AreaNameEn", "");
        if (TextUtils.isEmpty(areaName)) {
            GetWeatherTask getWeatherTask = new GetWeatherTask(activity, new GetWeatherTask.RequestBack() {
                @Override
                public void success(WeatherModel result) {
                    ACacheUtils.put("weather", result, 60 * 10);
                    activity.setWeather(result);
                }

                @Override
                public void fail(String error) {

                }
            });
            getWeatherTask.request("");
        } else {
            GetWeatherTask getWeatherTask = new GetWeatherTask(activity, new GetWeatherTask.RequestBack() {
                @Override
                public void success(WeatherModel result) {
                    ACacheUtils.put("weather", result, 60 * 10);
                    activity.setWeather(result);
                }

                @Override
                public void fail(String error) {

                }
            });
            getWeatherTask.request(areaName);
        }
    }

    /**
     * Same request for an explicit area, with the same caching and hand-off to the activity.
     */
    public void getWeather(String AreaNameEn) {
        GetWeatherTask getWeatherTask = new GetWeatherTask(activity, new GetWeatherTask.RequestBack() {
            @Override
            public void success(WeatherModel result) {
                ACacheUtils.put("weather", result, 60 * 10);
                activity.setWeather(result);
            }

            @Override
            public void fail(String error) {

            }
        });
        getWeatherTask.request(AreaNameEn);
    }


    /**
     * Updates each weather view only when its fields are non-empty, so a partial model keeps the
     * other views' earlier text; a null model changes nothing.
     */
    public void setWeather(WeatherModel weatherModel) {
        this.weatherModel = weatherModel;
        if (this.weatherModel != null) {
            if (!TextUtils.isEmpty(this.weatherModel.getCurrentTemp()))
                tv_weather_c.setText(this.weatherModel.getCurrentTemp());
            if (!TextUtils.isEmpty(this.weatherModel.getAreaName()) && !TextUtils.isEmpty(this.weatherModel.getDayWeather()))
                tv_address.setText(this.weatherModel.getAreaName() + "  " + this.weatherModel.getDayWeather());
            if (!TextUtils.isEmpty(this.weatherModel.getAQI()) && !TextUtils.isEmpty(this.weatherModel.getAQIText()))
                tv_weather_des.setText(this.weatherModel.getAQI() + "  " + this.weatherModel.getAQIText());
            if (!TextUtils.isEmpty(this.weatherModel.getDayWeatherCode()))
                iv_weather_ico.setImageResource(ResourceUtils.getWeathResId(this.weatherModel.getDayWeatherCode(), activity));
        }
    }

    /**
     * Reads the stored font size, default 3, and applies it to the current WebView's settings.
     */
    public void changeFontsize() {
        int fontSize = SpUtils.getInstance(activity).getInt("fontSize", 3);
        // A window that never opened a page has no WebSettings yet; initWebView applies the size.
        if (webSettings != null) {
            setWebTextSize(fontSize);
        }
    }

    /**
     * Callback run after a download has been queued with DownloadManager.
     */
    public interface OnDownLoadFileListener {
        void downloadFile();
    }

}

/*
 * Runs a search-input screen that hands the chosen query or URL back to the launching fragment as
 * an activity result. When launched with preset text, it shows a grid of up to eight often-used
 * sites until the first edit; otherwise it shows history entries from the "searchHistory"
 * preference that are under ten days old. Typing replaces that list with suggestions fetched by
 * GetTipsTask, and clearing the box brings the history back. searchTips is the list both shown by
 * the adapter and indexed by item clicks, so every refresh reassigns it before passing it on. A
 * delayed runnable raises the soft keyboard, and a layout listener shows a row of text-insert and
 * cursor-move buttons while the keyboard is up.
 */
package com.hz.browser.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.R;
import com.hz.browser.adapter.OftenWebAdapter;
import com.hz.browser.adapter.SearchAdapter;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.fragment.MainFragment;
import com.hz.browser.model.OftenWeb;
import com.hz.browser.model.SearchModel;
import com.hz.browser.task.GetTipsTask;
import com.hz.browser.util.ComMethodsUtil;
import com.hz.browser.util.UserBehaviorUtil;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher {

    public static final int SEARCH_REQUEST_CODE_1 = 1001;
    public static final int SEARCH_REQUEST_CODE_2 = 1002;
    /**
     * Result code set on every path that returns content (typed query, history or suggestion item,
     * often-used site); the cancel and back paths finish without calling setResult.
     */
    public static final int SEARCH_RESULT_CODE = 1003;
    public static final int SEARCH_ENTER_CHANGYONG = 1004;
    /**
     * Intent extra key used both ways: incoming preset text from startActivity and outgoing
     * content in the result intent.
     */
    public static final String SEARCH_CONTENT = "searchContent";
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.tv_cancle_search)
    TextView tv_cancle_search;
    @BindView(R.id.iv_delete_content)
    ImageView iv_delete_content;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.tv_search_tuijian)
    TextView tv_search_tuijian;
    @BindView(R.id.rl_keybroad_tips)
    RelativeLayout rl_keybroad_tips;
    @BindView(R.id.lv_search)
    ListView lv_search;
    @BindView(R.id.tips_1)
    TextView tips_1;
    @BindView(R.id.tips_2)
    TextView tips_2;
    @BindView(R.id.tips_3)
    TextView tips_3;
    @BindView(R.id.tips_4)
    TextView tips_4;
    @BindView(R.id.tips_5)
    TextView tips_5;
    @BindView(R.id.tips_6)
    TextView tips_6;
    @BindView(R.id.ll_group)
    LinearLayout ll_group;
    @BindView(R.id.ll_lv_layout)
    LinearLayout ll_lv_layout;
    @BindView(R.id.recy_often_web)
    RecyclerView recy_often_web;

    private SearchAdapter searchAdapter;
    List<SearchModel> histoyList = new ArrayList<>();
    private String searchHistory;
    private boolean isWebEnterFirstShow = false;
    private Handler mHandler = new Handler();
    private List<OftenWeb> oftenWebs = new ArrayList<>();
    private OftenWebAdapter oftenWebAdapter;
    private List<String> searchTips = new ArrayList<>();
    private View footView;

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the pending keyboard popup so it cannot fire after the activity has left the
        // foreground.
        mHandler.removeCallbacks(showKeyBroadRunable);
    }

    /**
     * Starts from the fragment so the result reaches the fragment's onActivityResult; passing 0, 0
     * to overridePendingTransition turns off the transition animation.
     */
    public static void startActivity(MainFragment mainFragment, int requestCode) {
        Intent intent = new Intent(mainFragment.getActivity(), SearchActivity.class);
        mainFragment.startActivityForResult(intent, requestCode);
        mainFragment.getActivity().overridePendingTransition(0, 0);
    }

    public static void startActivity(MainFragment mainFragment, int requestCode, String webTitle) {
        Intent intent = new Intent(mainFragment.getActivity(), SearchActivity.class);
        intent.putExtra(SEARCH_CONTENT, webTitle);
        mainFragment.startActivityForResult(intent, requestCode);
        mainFragment.getActivity().overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Raises the keyboard one second after start; the layout listener below cancels this early
        // if the keyboard is already showing.
        mHandler.postDelayed(showKeyBroadRunable, 1000);
        String presetContent = getIntent().getStringExtra(SEARCH_CONTENT);

        // The preset text is set before initEditText registers the TextWatcher, so
        // afterTextChanged does not run for it; isWebEnterFirstShow keeps the often-used grid up
        // until the user's first real edit.
        if (!TextUtils.isEmpty(presetContent)) {
            isWebEnterFirstShow = true;
            edit_search.setText(presetContent);
            edit_search.setSelection(edit_search.getText().length());
            edit_search.setCursorVisible(true);
            iv_delete_content.setVisibility(View.VISIBLE);
            // Selecting all means the first typed character replaces the whole preset text.
            edit_search.selectAll();
            edit_search.setSelectAllOnFocus(true);
            // Label is "cancel" because nothing has been typed yet; the click handler decides
            // between cancel and search by comparing this label.
            tv_cancle_search.setText(getString(R.string.cancle));
            initOftenRecyclerView();
        }
        initListView();
        initEditText();
        ll_group.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //判断窗口可见区域大小
                        Rect r = new Rect();
                        ll_group.getWindowVisibleDisplayFrame(r);
                        //如果屏幕高度和Window可见区域高度差值大于100，则表示软键盘显示中，否则软键盘为隐藏状态。
                        int heightDifference = ll_group.getRootView().getHeight() - r.bottom;
                        if (heightDifference > 100) {
                            // Once the keyboard is up, the delayed popup is no longer needed, so
                            // it is removed.
                            mHandler.removeCallbacks(showKeyBroadRunable);
                            rl_keybroad_tips.setVisibility(View.VISIBLE);

                        } else {
                            // Hiding is delayed by 100 ms, which keeps the bar from flickering
                            // during brief layout passes while the keyboard is still settling.
                            rl_keybroad_tips.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rl_keybroad_tips.setVisibility(View.GONE);
                                }
                            }, 100);
                        }
                    }
                }
        );
    }

    private void initOftenRecyclerView() {
        //带内容进入时显示常用网站
        ll_lv_layout.setVisibility(View.GONE);
        recy_often_web.setVisibility(View.VISIBLE);
        recy_often_web.setLayoutManager(new GridLayoutManager(this, 4));
        oftenWebs = UserBehaviorUtil.getChangeWeb(this);
        // Caps the grid at eight entries, two full rows of the four-column layout.
        if (oftenWebs.size() > 8) {
            oftenWebs = oftenWebs.subList(0, 8);
        }
        oftenWebAdapter = new OftenWebAdapter(oftenWebs, this);
        recy_often_web.setAdapter(oftenWebAdapter);
        oftenWebAdapter.setOnItemClickListener(new OftenWebAdapter.OnItemClickListener() {
            @Override
            public void click(OftenWeb oftenWeb, int postion) {
                Intent intent = new Intent();
                intent.putExtra(SearchActivity.SEARCH_CONTENT, oftenWeb.getUrl());
                setResult(SEARCH_RESULT_CODE, intent);
                hideKeyBroad();
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    private void initListView() {
        // History is stored as a JSON array of SearchModel and read once here into searchHistory;
        // afterTextChanged reparses this same cached string instead of re-reading preferences.
        searchHistory = SpUtils.getInstance(this).getString("searchHistory", "");
        if (!TextUtils.isEmpty(searchHistory))
            histoyList = JSON.parseObject(searchHistory, new TypeReference<List<SearchModel>>() {
            });
        List<String> list = new ArrayList<>();
        for (int i = 0; i < histoyList.size(); i++) {
            // Integer division keeps only entries under ten whole days old: 9.9 days gives 9 and
            // is kept, exactly 10 days gives 10 and is dropped.
            if ((System.currentTimeMillis() - histoyList.get(i).getSaveTime()) / 1000 / 3600 / 24 < 10) {
                list.add(histoyList.get(i).getContent());
            }
        }
        searchTips = list;
        searchAdapter = new SearchAdapter(this, searchTips, "");
        lv_search.setAdapter(searchAdapter);
        // The adapter's input action copies an entry into the box and puts the cursor at its end,
        // which fires afterTextChanged and fetches suggestions for it.
        searchAdapter.setInputClick(new SearchAdapter.InputClick() {
            @Override
            public void inputClick(String s) {
                edit_search.setText(s);
                edit_search.setSelection(s.length());
            }
        });
        //搜索建议item点击事件
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Position indexes searchTips, which matches the adapter's data only because every
                // refresh passes this same list reference to refreshData.
                intent.putExtra(SearchActivity.SEARCH_CONTENT, searchTips.get(position));
                setResult(SEARCH_RESULT_CODE, intent);
                hideKeyBroad();
                finish();
                overridePendingTransition(0, 0);
            }
        });

        footView = View.inflate(this, R.layout.footview_delete, null);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除所有搜索记录
                ClearDialog clearDialog = new ClearDialog(SearchActivity.this);
                clearDialog.setContent("确认清空搜索记录?");
                clearDialog.builder().show();
                clearDialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
                    @Override
                    public void ok() {
                        clearSearchHistory();
                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });
        // The footer offers the clear-history action, so it is shown only when the box is empty
        // and there is at least one history entry to clear.
        lv_search.addFooterView(footView);
        if (edit_search.getText().toString().length() > 0) {
            footView.setVisibility(View.GONE);
        } else if (searchAdapter.getData().size() == 0) {
            footView.setVisibility(View.GONE);
        } else {
            footView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清空所有的历史搜索记录
     */
    private void clearSearchHistory() {
        // Empties both the stored string and the cached searchHistory, so a later afterTextChanged
        // with empty text skips parsing and finds an empty list.
        SpUtils.getInstance(this).setString("searchHistory", "");
        searchHistory = "";
        histoyList = new ArrayList<>();
        searchTips = new ArrayList<>();
        searchAdapter.refreshData(searchTips, "");
        // The "oftenHistroy" preference is cleared along with search history.
        SpUtils.getInstance(this).setString("oftenHistroy", "");
        footView.setVisibility(View.GONE);
    }

    private void initEditText() {
        edit_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the GO action is consumed; returning false for other actions leaves them to
                // the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_GO) {//键盘的回车键被点击
                    //隐藏键盘，返回结果
                    search();
                    return true;
                }
                return false;
            }
        });
        edit_search.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once, on the first edit after a preset launch, swapping the often-used grid for the
        // history/suggestion list.
        if (isWebEnterFirstShow) {
            LogUtil.logE("===============" + isWebEnterFirstShow);
            ll_lv_layout.setVisibility(View.VISIBLE);
            recy_often_web.setVisibility(View.GONE);
            isWebEnterFirstShow = false;
        }

        String content = s.toString();
        if (content.length() > 0) {
            // Non-empty text turns the cancel button into a search button and asks for
            // suggestions; the footer hides because the list no longer shows history.
            tv_cancle_search.setText(getString(R.string.search));
            iv_delete_content.setVisibility(View.VISIBLE);
            tv_search_tuijian.setVisibility(View.VISIBLE);
            getSearchTips(content);
            if (footView != null && footView.getVisibility() == View.VISIBLE) {
                footView.setVisibility(View.GONE);
            }
        } else {
            tv_cancle_search.setText(getString(R.string.cancle));
            iv_delete_content.setVisibility(View.INVISIBLE);
            tv_search_tuijian.setVisibility(View.GONE);
            // Empty text rebuilds the history list with the same ten-day filter as initListView
            // and shows it again.
            if (!TextUtils.isEmpty(searchHistory))
                histoyList = JSON.parseObject(searchHistory, new TypeReference<List<SearchModel>>() {
                });//读取历史搜索记录
            List<String> list = new ArrayList<>();
            for (int i = 0; i < histoyList.size(); i++) {
                if ((System.currentTimeMillis() - histoyList.get(i).getSaveTime()) / 1000 / 3600 / 24 < 10) {
                    list.add(histoyList.get(i).getContent());
                }
            }
            searchTips = list;
            // Passing the content with the list keeps the adapter's query argument in step with
            // the box, here the empty string.
            searchAdapter.refreshData(searchTips, content);
            // The footer follows the rebuilt history: visible when any entry survived the filter,
            // hidden when none did.
            if (searchTips.size() > 0) {
                if (footView != null && footView.getVisibility() == View.GONE) {
                    footView.setVisibility(View.VISIBLE);
                }
            } else {
                if (footView != null && footView.getVisibility() == View.VISIBLE) {
                    footView.setVisibility(View.GONE);
                }
            }
        }
    }

    private Runnable showKeyBroadRunable = new Runnable() {
        @Override
        public void run() {
            //弹出软键盘
            ComMethodsUtil.showSoftKetBoard(SearchActivity.this);
        }
    };

    /**
     * 获取搜索提示列表
     *
     * @param content
     */
    private void getSearchTips(final String content) {
        //获取当前默认搜索引擎
        String defaultEngineUrl = SpUtils.getInstance(this).getString("defaultEngine", "https://www.baidu.com/s?wd=");
        // Six known engine URL prefixes map to codes 1 to 6 for GetTipsTask; any other stored URL
        // keeps code 2, the same code as the default URL.
        int defaultEngine = 2;
        if (defaultEngineUrl.equals("https://www.sogou.com/web?query=")) {
            defaultEngine = 1;
        } else if (defaultEngineUrl.equals("https://www.baidu.com/s?wd=")) {
            defaultEngine = 2;
        } else if (defaultEngineUrl.equals("https://www.so.com/s?q=")) {
            defaultEngine = 3;
        } else if (defaultEngineUrl.equals("http://m.sm.cn/s?q=")) {
            defaultEngine = 4;
        } else if (defaultEngineUrl.equals("https://www.google.com/search?q=")) {
            defaultEngine = 5;
        } else if (defaultEngineUrl.equals("https://www.bing.com/search?q=")) {
            defaultEngine = 6;
        }
        GetTipsTask getTipsTask = new GetTipsTask(this, new GetTipsTask.RequestBack() {
            @Override
            public void requestBack(List<String> tips) {
                // A reply for text that is no longer in the box is dropped. Otherwise the response
                // replaces searchTips, so list item clicks index the same list the adapter shows.
                if (!content.equals(edit_search.getText().toString())) {
                    return;
                }
                searchTips = tips;
                searchAdapter.refreshData(searchTips, content);
            }
        }, defaultEngine, content);
        // The reply arrives through requestBack, where its content is compared against the current
        // box text before it is used.
        getTipsTask.request();
    }

    @OnClick({R.id.iv_left_shift, R.id.tv_cancle_search, R.id.iv_right_shift
            , R.id.iv_delete_content, R.id.tips_6, R.id.tips_1, R.id.tips_2, R.id.tips_3
            , R.id.tips_4, R.id.tips_5})
    public void click(View view) {
        // Caret position read before any edit; the insert cases use it as the insert point after a
        // selection has been deleted.
        int selectionStart = edit_search.getSelectionStart();
        Editable editable = edit_search.getText();
        switch (view.getId()) {
            case R.id.tv_cancle_search:
                //点击取消或搜索
                if (tv_cancle_search.getText().toString().equals(getString(R.string.cancle))) {
                    //隐藏软键盘并退出
                    hideKeyBroad();
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    search();
                }
                break;
            case R.id.iv_delete_content:
                //删除输入框内容
                edit_search.setText("");
                break;
            case R.id.iv_right_shift:
                //光标右移
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    if (edit_search.getSelectionEnd() < edit_search.getText().length()) {
                        edit_search.setSelection(edit_search.getSelectionEnd() + 1);
                    } else {
                        edit_search.setSelection(edit_search.getSelectionEnd());
                    }
                } else {
                    // With a plain caret, moves one character right unless already at the end of
                    // the text.
                    if (selectionStart < edit_search.getText().length()) {
                        edit_search.setSelection(selectionStart + 1);
                    }
                }
                break;
            case R.id.iv_left_shift:
                //光标左移
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    // With a selection, collapses it to one before its end.
                    edit_search.setSelection(edit_search.getSelectionEnd() - 1);
                } else {
                    // With a plain caret, moves one character left unless already at the start.
                    if (selectionStart > 0) {
                        edit_search.setSelection(selectionStart - 1);
                    }
                }
                break;
            case R.id.tips_1:
                //符号1
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    editable.delete(edit_search.getSelectionStart(), edit_search.getSelectionEnd());
                }
                editable.insert(selectionStart, tips_1.getText().toString());
                break;
            case R.id.tips_2:
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    editable.delete(edit_search.getSelectionStart(), edit_search.getSelectionEnd());
                }
                editable.insert(selectionStart, tips_2.getText().toString());
                break;
            case R.id.tips_3:
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    editable.delete(edit_search.getSelectionStart(), edit_search.getSelectionEnd());
                }
                editable.insert(selectionStart, tips_3.getText().toString());
                break;
            case R.id.tips_4:
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    editable.delete(edit_search.getSelectionStart(), edit_search.getSelectionEnd());
                }
                editable.insert(selectionStart, tips_4.getText().toString());
                break;
            case R.id.tips_5:
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    editable.delete(edit_search.getSelectionStart(), edit_search.getSelectionEnd());
                }
                editable.insert(selectionStart, tips_5.getText().toString());
                break;
            case R.id.tips_6:
                if (edit_search.getSelectionStart() != edit_search.getSelectionEnd()) {
                    editable.delete(edit_search.getSelectionStart(), edit_search.getSelectionEnd());
                }
                editable.insert(selectionStart, tips_6.getText().toString());
                break;
        }
    }

    /**
     * 搜索函数
     */
    private void search() {
        // Empty or whitespace-only input closes the screen with no result; any other input is
        // returned untrimmed.
        if (TextUtils.isEmpty(edit_search.getText().toString().trim())) {
            //搜索内容为空直接退出
            hideKeyBroad();
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        //返回搜索内容到主页面开始搜索
        Intent intent = new Intent();
        intent.putExtra(SearchActivity.SEARCH_CONTENT, edit_search.getText().toString());
        setResult(SEARCH_RESULT_CODE, intent);
        hideKeyBroad();
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyBroad() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with an explicit force request.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result, the same as the cancel button.
        hideKeyBroad();
        finish();
        overridePendingTransition(0, 0);
    }
}

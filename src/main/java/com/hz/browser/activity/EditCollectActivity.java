/*
 * Lets the user edit the title and address of one saved favourite and write the change back. A
 * calling fragment passes a list index, which initView reads into position. initData then loads
 * the whole list from the "collection" preference as JSON, fills both fields from that entry and
 * adds cursor handling on focus. On save, viewClck checks both fields, updates the entry in place,
 * rewrites the full list under the same key, and returns the index, title and URL to the caller
 * before finishing.
 */
package com.hz.browser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.R;
import com.hz.browser.model.CollectModel;
import com.hz.browser.util.JudgeUtil;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

import java.util.List;

/**
 * 编辑收藏
 */

public class EditCollectActivity extends BaseActivity{

    @BindView(R.id.edit_address)
    EditText edit_address;
    @BindView(R.id.edit_title)
    EditText edit_title;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Serves as the request code in startActivity and as the result code given to setResult, so
     * the caller's onActivityResult can match either against it.
     */
    public static final int Edit_COLLECT = 1002;
    /**
     * Delay in milliseconds before the focus listeners move the cursor, so the move runs after the
     * current focus event has been handled.
     */
    private static final long DELAY_TODO = 10;
    /**
     * Whole favourites list decoded from preferences; the edited entry is changed inside this list
     * and the list is written back whole.
     */
    private List<CollectModel> collectModelList;
    /**
     * Index into collectModelList of the entry being edited, taken from the launching intent.
     */
    private int position;
    /**
     * Intent extra keys: edit_position is used by both the launch intent and the result intent,
     * and all three keys are used by the result intent.
     */
    public static final String edit_position = "edit_position";
    public static final String title = "title";
    public static final String url = "url";


    /**
     * Launches from a fragment so the result comes back to that fragment's onActivityResult;
     * position must be a valid index into the stored list.
     */
    public static void startActivity(Fragment fragment, int position) {
        Intent intent = new Intent(fragment.getActivity(), EditCollectActivity.class);
        intent.putExtra(edit_position, position);
        fragment.startActivityForResult(intent, Edit_COLLECT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_collect);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        // initView must run before initData, because initData indexes the list with position,
        // which initView sets.
        initView();
        initData();
    }

    private void initView() {
        tv_title.setText("编辑收藏");
        tv_more.setText("保存");
        tv_more.setVisibility(View.VISIBLE);
        // Unboxes the extra, so the intent must carry edit_position as an Integer, which
        // startActivity puts there.
        position = (Integer) getIntent().getExtras().get(edit_position);
    }

    private void initData() {
        // The list is stored as one JSON array string under "collection"; the empty default means
        // nothing has been stored yet.
        String collectString = SpUtils.getInstance(this).getString("collection", "");
        if (!TextUtils.isEmpty(collectString)) {
            collectModelList = JSON.parseObject(collectString, new TypeReference<List<CollectModel>>() {
            });
        }
        // A null title or URL falls back to an empty string.
        edit_title.setText(collectModelList.get(position).getTitle() != null ? collectModelList.get(position).getTitle() : "");
        edit_address.setText(collectModelList.get(position).getUrl() != null ? collectModelList.get(position).getUrl() : "");
        edit_title.clearFocus();
        edit_address.clearFocus();
        edit_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus, after DELAY_TODO ms the cursor is moved to the end of the
                    // text and shown; on losing focus it is hidden.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            edit_title.setSelection(edit_title.getText().length());
                            edit_title.setCursorVisible(true);
                        }
                    }, DELAY_TODO);
                } else {
                    edit_title.setCursorVisible(false);
                }
            }

        });
        // Same cursor handling as the title field.
        edit_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            edit_address.setSelection(edit_address.getText().length());
                            edit_address.setCursorVisible(true);
                        }
                    }, DELAY_TODO);
                } else {
                    edit_address.setCursorVisible(false);
                }
            }

        });
    }


    /**
     * Handles the back icon and the save label; the binding class routes clicks on both views to
     * this method.
     */
    @OnClick({R.id.tv_more, R.id.iv_back})
    public void viewClck(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Checks run on trimmed text, but the values saved below keep the text untrimmed;
                // for example "  a " passes the check and is stored as "  a ".
                if (TextUtils.isEmpty(edit_title.getText().toString().trim())) {
                    showShortToast("标题不能为空");
                    return;
                } else if (TextUtils.isEmpty(edit_address.getText().toString().trim())) {
                    showShortToast("网址不能为空");
                    return;
                }
                // An address that JudgeUtil.isWebUrl rejects leaves the list and preferences
                // unchanged and shows a toast instead.
                if (JudgeUtil.isWebUrl(edit_address.getText().toString().trim())) {
                    collectModelList.get(position).setTitle(edit_title.getText().toString());
                    collectModelList.get(position).setUrl(edit_address.getText().toString());
                    // Persists the full list, not just the edited entry, replacing the previous
                    // "collection" value.
                    SpUtils.getInstance(this).setString("collection", JSON.toJSONString(collectModelList));
                    Intent intent = new Intent();
                    intent.putExtra(edit_position, position);
                    intent.putExtra(title, edit_title.getText().toString());
                    intent.putExtra(url, edit_address.getText().toString());
                    // The result code is Edit_COLLECT rather than RESULT_OK, so callers must
                    // compare resultCode against Edit_COLLECT.
                    setResult(Edit_COLLECT, intent);
                    finish();
                } else {
                    showShortToast("请输入正确的网址");
                }
                break;
        }
    }

}

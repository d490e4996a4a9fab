/*
 * Shows bookmarks in a RecyclerView through CollectAdapter and acts as that adapter's ClickBack,
 * so taps, long presses, selection toggles and edit requests all come back here. selectNum tracks
 * how many rows are selected, and after every change setDeleteColor redraws the delete count and
 * the select-all label from it. Tapping a row finishes the host activity and posts a JumpWebEvent
 * with that row's URL. Editing goes through EditCollectActivity, and the result comes back in
 * onActivityResult.
 */
package com.hz.browser.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.R;
import com.hz.browser.activity.EditCollectActivity;
import com.hz.browser.adapter.CollectAdapter;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.event.JumpWebEvent;
import com.hz.browser.model.CollectModel;
import com.hz.browser.model.TempCollectMode;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bookmarks stored as one JSON list under the "collection" key, in stored order (EditCollectActivity
 * indexes that list by position). A long press enters an edit mode where rows are selected and
 * deleted, and every delete or edit rewrites that key from what the adapter still holds.
 */
public class CollectFragment extends Fragment implements CollectAdapter.ClickBack, View.OnClickListener {

    /**
     * Found by id in onCreateView; these are null before that runs.
     */
    RecyclerView recyclerView_collect;
    LinearLayout ll_has_collect;
    TextView tv_no_collect;
    RelativeLayout rl_edit;
    TextView tv_delete;
    TextView tv_select_all;
    TextView tv_compelete;

    BaseActivity activity;
    CollectAdapter collectAdapter;
    /**
     * Handed to CollectAdapter in initData, then cleared and refilled each time the view is
     * created.
     */
    List<TempCollectMode> tempCollectModes = new ArrayList<>();
    /**
     * 0 selects day colors; any other value stored under "dayNightMode" selects night colors.
     */
    private int dayNightMode = 0;
    /**
     * Decides what the select-all button does on its next tap; only setDeleteColor changes it.
     */
    private boolean isToSelectAll = true;
    /**
     * Counted here rather than asked from the adapter: select() adds or subtracts one per toggle,
     * select-all sets it to the row count, and exitEdit and delete reset it to 0.
     */
    private int selectNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without a parent, and every field is looked up before initView and
        // initData, which both use them.
        View view = View.inflate(getActivity(), R.layout.frag_collect, null);
        activity = (BaseActivity) getActivity();
        recyclerView_collect = (RecyclerView) view.findViewById(R.id.recyclerView_collect);
        ll_has_collect = (LinearLayout) view.findViewById(R.id.ll_has_collect);
        tv_no_collect = (TextView) view.findViewById(R.id.tv_no_collect);
        rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_select_all = (TextView) view.findViewById(R.id.tv_select_all);
        tv_compelete = (TextView) view.findViewById(R.id.tv_compelete);
        tv_delete.setOnClickListener(this);
        tv_select_all.setOnClickListener(this);
        tv_compelete.setOnClickListener(this);
        initView();
        initData();
        return view;
    }

    private void initView() {
        // Only night mode changes colors in code; the day colors come from the layout.
        dayNightMode = SpUtils.getInstance(activity).getInt("dayNightMode", 0);
        if (dayNightMode != 0) {
            rl_edit.setBackgroundColor(activity.getResources().getColor(R.color.night_bottom_bg));
            tv_select_all.setTextColor(activity.getResources().getColor(R.color.night_search_input));
            tv_compelete.setTextColor(activity.getResources().getColor(R.color.night_search_input));
            tv_no_collect.setTextColor(activity.getResources().getColor(R.color.night_search_hint));
        }
    }

    private void initData() {
        // A missing key yields "", which is treated as having no bookmarks.
        String collection = SpUtils.getInstance(activity).getString("collection", "");
        LogUtil.logE("collectFragment===" + collection);
        // A recreated view builds the list again, so what an earlier view added goes first.
        tempCollectModes.clear();
        if (!TextUtils.isEmpty(collection)) {
            // Malformed text makes parseObject throw, and nothing here catches it; a JSON null
            // gives a null list, which is handled below.
            List<CollectModel> collectModels = JSON.parseObject(collection, new TypeReference<List<CollectModel>>() {
            });
            if (collectModels != null) {
                for (CollectModel model : collectModels) {
                    // Every row starts unselected.
                    tempCollectModes.add(new TempCollectMode(false, model));
                }
            }
        }
        collectAdapter = new CollectAdapter(tempCollectModes, activity);
        // CollectAdapter calls clickBack without a null check, so it is set before the list can be tapped.
        collectAdapter.setClickBack(this);
        recyclerView_collect.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView_collect.setAdapter(collectAdapter);
        // Runs after the adapter is set, because showEmptyOrList reads collectAdapter.getData().
        showEmptyOrList();
        // Draws the delete label with count 0 and the select-all text in its starting state.
        setDeleteColor();
    }

    private void showEmptyOrList() {
        boolean empty = collectAdapter.getData().size() == 0;
        ll_has_collect.setVisibility(empty ? View.GONE : View.VISIBLE);
        tv_no_collect.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_compelete:
                exitEdit();
                break;
            case R.id.tv_select_all:
                if (isToSelectAll) {
                    // Selecting every row makes selectNum equal to the row count, so
                    // setDeleteColor switches the button to its cancel-all label.
                    selectNum = collectAdapter.getData().size();
                    collectAdapter.selectAllItem();
                } else {
                    selectNum = 0;
                    collectAdapter.cancleSelectAll();
                }
                setDeleteColor();
                break;
            case R.id.tv_delete:
                // With nothing selected, the tap does nothing; otherwise rows are deleted only
                // when the dialog's ok() runs.
                if (selectNum != 0) {
                    final ClearDialog dialog = new ClearDialog(activity);
                    dialog.setContent("是否删除所选收藏?");
                    dialog.builder().show();
                    dialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
                        @Override
                        public void ok() {
                            delete();
                        }

                        @Override
                        public void cancle() {

                        }
                    });
                }
                break;
        }
    }

    private void exitEdit() {
        // The selection is cleared before edit mode ends, so no row is still selected the next
        // time edit mode starts.
        collectAdapter.cancleSelectAll();
        collectAdapter.setEditModel(false);
        rl_edit.setVisibility(View.GONE);
        selectNum = 0;
        setDeleteColor();
    }

    private void delete() {
        // The adapter drops the rows first, so saveCollection writes only what is left. Example:
        // with 3 rows and 2 selected, 1 row is saved, selectNum becomes 0 and edit mode stays on.
        collectAdapter.deleteSelectItem();
        saveCollection();
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        selectNum = 0;
        // Once no rows remain, edit mode is closed and the empty text is shown.
        if (collectAdapter.getData().size() == 0) {
            exitEdit();
            showEmptyOrList();
        } else {
            setDeleteColor();
        }
    }

    /**
     * Rewrites "collection" from the adapter's rows, or "" when none remain.
     */
    private void saveCollection() {
        List<CollectModel> collectModels = new ArrayList<>();
        for (TempCollectMode mode : collectAdapter.getData()) {
            collectModels.add(mode.getCollectModel());
        }
        // An empty list is stored as "", which initData reads back as no bookmarks.
        SpUtils.getInstance(activity).setString("collection", collectModels.isEmpty() ? "" : JSON.toJSONString(collectModels));
    }

    private void setDeleteColor() {
        tv_delete.setText("删除" + "(" + selectNum + ")");
        // Example: with 4 rows all selected, the label switches to cancel-all and the next tap
        // clears them; with 0 rows, selectNum is 0, so the button stays on select-all.
        if (selectNum != 0 && selectNum == collectAdapter.getItemCount()) {
            tv_select_all.setText("取消全选");
            isToSelectAll = false;
        } else {
            tv_select_all.setText("全选");
            isToSelectAll = true;
        }
        if (selectNum == 0) {
            // The hint color marks the button as idle while nothing is selected; the input color
            // is used once something is.
            tv_delete.setTextColor(activity.getResources().getColor(dayNightMode == 0 ? R.color.day_search_hint : R.color.night_search_hint));
        } else {
            tv_delete.setTextColor(activity.getResources().getColor(dayNightMode == 0 ? R.color.day_search_input : R.color.night_search_input));
        }
    }

    @Override
    public void longClick() {
        // A long press only switches on edit mode; selectNum is not changed.
        collectAdapter.setEditModel(true);
        rl_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void select(boolean isSelected) {
        // Follows the adapter's toggle calls one by one; nothing here clamps the count.
        selectNum = isSelected ? selectNum + 1 : selectNum - 1;
        setDeleteColor();
    }

    @Override
    public void jumpWeb(int position) {
        // The activity is finished first, and the URL is then posted on the default EventBus for
        // whatever subscribes to JumpWebEvent.
        activity.finish();
        EventBus.getDefault().post(new JumpWebEvent(collectAdapter.getData().get(position).getCollectModel().getUrl()));
    }

    @Override
    public void edit(int position) {
        // Passing this fragment makes the result return to onActivityResult here.
        EditCollectActivity.startActivity(this, position);
    }

    /**
     * EditCollectActivity answers with Edit_COLLECT as the result code, not RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EditCollectActivity.Edit_COLLECT && resultCode == EditCollectActivity.Edit_COLLECT && data != null) {
            // A missing extra gives -1, which the range check rejects; the check also guards
            // against a list that changed in the meantime.
            int position = data.getIntExtra(EditCollectActivity.edit_position, -1);
            if (position >= 0 && position < collectAdapter.getData().size()) {
                CollectModel model = collectAdapter.getData().get(position).getCollectModel();
                model.setTitle(data.getStringExtra(EditCollectActivity.title));
                model.setUrl(data.getStringExtra(EditCollectActivity.url));
                // The title and url are replaced in the existing model, the row is redrawn, and
                // then the whole list is rewritten.
                collectAdapter.notifyItemChanged(position);
                saveCollection();
            }
        }
    }
}

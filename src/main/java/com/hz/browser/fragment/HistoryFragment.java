/*
 * Shows the saved browsing history as a date-grouped list and lets the user delete entries, either
 * by selecting rows in an edit mode or by time range. On view creation the JSON string under the
 * "browHistory" preference is parsed into BrowHistoryModel objects. Each one is wrapped in an
 * unselected TempHistoryModel with its formatted date and handed to HistoryAdapter. The adapter
 * reports taps, long presses and selection changes back through the ClickBack methods, and the
 * fragment keeps selectNum in step and refreshes the delete and select-all labels through
 * setDeleteColor. Each deletion path rebuilds the model list from the adapter's remaining rows and
 * writes it back as JSON, or stores an empty string when none remain.
 */
package com.hz.browser.fragment;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.R;
import com.hz.browser.adapter.HistoryAdapter;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.dialog.ClearHistoryDiaog;
import com.hz.browser.event.JumpWebEvent;
import com.hz.browser.model.BrowHistoryModel;
import com.hz.browser.model.TempHistoryModel;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.DateUtil;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields annotated with BindView are filled by ButterKnife.bind in onCreateView, so they stay null
 * until that call.
 */
public class HistoryFragment extends Fragment implements HistoryAdapter.ClickBack {


    @BindView(R.id.recyclerView_history)
    RecyclerView recyclerView_history;
    @BindView(R.id.ll_has_content)
    LinearLayout ll_has_content;
    @BindView(R.id.ll_no_history)
    LinearLayout ll_no_history;
    @BindView(R.id.rl_clear_history)
    RelativeLayout rl_clear_history;
    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_select_all)
    TextView tv_select_all;
    @BindView(R.id.tv_sticky_header_view)
    TextView tv_sticky_header_view;

    /**
     * Cast from getActivity in onCreateView and used as the context for preferences, dialogs,
     * toasts and colours.
     */
    BaseActivity activity;
    HistoryAdapter historyAdapter;

    /**
     * Replaced by the parsed list in initData, then reused as a scratch list whenever a deletion
     * writes the remaining history back to storage.
     */
    List<BrowHistoryModel> browHistoryModels = new ArrayList<>();
    /**
     * Read from the "dayNightMode" preference; 0 picks the day colours in setDeleteColor, and any
     * other value picks the night colours.
     */
    private int dayNightMode = 0;

    /**
     * Set by setDeleteColor: true when the next tap on the select-all label should select every
     * row, false when it should clear the selection.
     */
    private boolean isToSelectAll = true;

    /**
     * Count of rows the user has selected, raised and lowered by select and reset to 0 after each
     * deletion or on leaving edit mode.
     */
    private int selectNum = 0;

    /**
     * Backing list given to HistoryAdapter; afterwards the adapter's getData is read for sizes and
     * remaining entries.
     */
    List<TempHistoryModel> tempHistoryModels = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.frag_history, null);
        // Binding has to happen before initView and initData, because both work on the bound
        // views.
        ButterKnife.bind(this, view);

        // Must be set before the preference read below, since SpUtils takes it as its context.
        activity = (BaseActivity) getActivity();
        dayNightMode = SpUtils.getInstance(activity).getInt("dayNightMode", 0);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // The empty-string default means no saved history, which shows the empty page and skips
        // building the adapter.
        String history = SpUtils.getInstance(activity).getString("browHistory", "");
        LogUtil.logE("historyFragment===" + history);
        if (TextUtils.isEmpty(history)) {
            ll_has_content.setVisibility(View.GONE);
            ll_no_history.setVisibility(View.VISIBLE);

        } else {
            ll_has_content.setVisibility(View.VISIBLE);
            ll_no_history.setVisibility(View.GONE);
            // TypeReference keeps the generic element type so fastjson builds BrowHistoryModel
            // objects rather than plain maps.
            browHistoryModels = JSON.parseObject(history,
                    new TypeReference<List<BrowHistoryModel>>() {
                    });

            // A recreated view builds the list again, so what an earlier view added goes first.
            tempHistoryModels.clear();
            for (int i = 0; i < browHistoryModels.size(); i++) {
                // Each row starts unselected and carries its visit time formatted by
                // DateUtil.formatyyyyMMdd.
                tempHistoryModels.add(new TempHistoryModel(false, DateUtil.formatyyyyMMdd(browHistoryModels.get(i).getTime()), browHistoryModels.get(i)));
            }

            historyAdapter = new HistoryAdapter(tempHistoryModels, activity);
            recyclerView_history.setLayoutManager(new LinearLayoutManager(activity));
            recyclerView_history.setAdapter(historyAdapter);
            // Registering this fragment as ClickBack routes the adapter's jumpWeb, longClick and
            // select callbacks here.
            historyAdapter.setClickBack(this);

            // For a fresh list selectNum is 0, so this shows "删除(0)" in the hint colour and sets
            // the select-all text.
            setDeleteColor();

            // sticky date header: take the text from the row under it and push it up when the next header arrives
            recyclerView_history.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Probes a point 5 px below the top at the sticky header's horizontal centre;
                    // the row found there supplies the header text through its content
                    // description.
                    View sticky = recyclerView.findChildViewUnder(tv_sticky_header_view.getMeasuredWidth() / 2, 5);
                    if (sticky != null && sticky.getContentDescription() != null) {
                        tv_sticky_header_view.setText(String.valueOf(sticky.getContentDescription()));
                    }

                    // Probes one pixel below the sticky header's bottom edge to find the row that
                    // is about to meet it.
                    View header = recyclerView.findChildViewUnder(tv_sticky_header_view.getMeasuredWidth() / 2, tv_sticky_header_view.getMeasuredHeight() + 1);
                    if (header != null && header.getTag() != null) {
                        int stickyState = (int) header.getTag();


                        // Negative while that row's top is above the header's bottom edge. For
                        // example, a header 40 px high and a row top of 25 give -15, which slides
                        // the header up 15 px.
                        float offset = header.getTop() - tv_sticky_header_view.getMeasuredHeight();

                        // HAS_STICKY_VIEW moves the header while that row's top is still positive.
                        // NONE_STICKY_VIEW resets it. Any other tag leaves the current translation
                        // as it is.
                        if (stickyState == HistoryAdapter.HAS_STICKY_VIEW) {
                            // Once the row's top reaches 0 or less, it sits where the header does,
                            // so the header snaps back to no translation.
                            if (header.getTop() > 0) {
                                tv_sticky_header_view.setTranslationY(offset);
                            } else {
                                tv_sticky_header_view.setTranslationY(0);
                            }
                        } else if (stickyState == HistoryAdapter.NONE_STICKY_VIEW) {

                            tv_sticky_header_view.setTranslationY(0);
                        }

                    }

                }
            });

        }
    }

    private void initView() {

    }

    /**
     * ButterKnife routes clicks on these four views here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.tv_select_all, R.id.tv_compelete, R.id.tv_delete, R.id.rl_clear_history})
    public void onClicked(View view) {
        switch (view.getId()) {
            // Leaves edit mode: clears the selection, hides the edit bar, brings back the
            // clear-history bar and resets the counter.
            case R.id.tv_compelete:
                historyAdapter.cancleSelectAll();
                historyAdapter.setEditModel(false);
                rl_edit.setVisibility(View.GONE);
                rl_clear_history.setVisibility(View.VISIBLE);
                selectNum = 0;
                setDeleteColor();
                break;
            case R.id.tv_select_all:
                if (isToSelectAll) {
                    // The count is set to the full data size before selecting, so setDeleteColor
                    // can match it against getItemCount and flip the label to "取消全选".
                    selectNum = historyAdapter.getData().size();
                    historyAdapter.selectAllItem();
                    setDeleteColor();
                } else {
                    selectNum = 0;
                    historyAdapter.cancleSelectAll();
                    setDeleteColor();
                }
                break;
            case R.id.tv_delete:
                // With nothing selected the tap does nothing; otherwise the deletion waits for the
                // dialog's ok callback.
                if (selectNum != 0) {
                    final ClearDialog dialog = new ClearDialog(activity);
                    dialog.setContent("是否删除所选记录?");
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
            case R.id.rl_clear_history:
                // The dialog offers three ranges, and each callback runs the matching delete
                // method.
                ClearHistoryDiaog diaog = new ClearHistoryDiaog(activity);
                diaog.builder().show();
                diaog.setClickBackListener(new ClearHistoryDiaog.ClickBack() {
                    @Override
                    public void oneHours() {
                        deleteOneHours();
                    }

                    @Override
                    public void today() {
                        deleteToday();
                    }

                    @Override
                    public void allHistory() {
                        deleteAll();
                    }
                });
                break;
        }
    }

    /**
     * Removes the selected rows, persists what remains, shows a toast and resets the selection
     * count.
     */
    private void delete() {
        //移除所选
        historyAdapter.deleteSelectItem();

        //如果列表中没有元素，则显示空页面并清空保存的记录
        if (historyAdapter.getData().size() == 0) {
            ll_no_history.setVisibility(View.VISIBLE);
            ll_has_content.setVisibility(View.GONE);
            SpUtils.getInstance(activity).setString("browHistory", "");
        } else {
            // 列表有元素就更新保存的历史记录
            browHistoryModels.clear();
            for (int i = 0; i < historyAdapter.getData().size(); i++) {
                browHistoryModels.add(historyAdapter.getData().get(i).getBrowHistoryModel());
            }
            SpUtils.getInstance(activity).setString("browHistory", JSON.toJSONString(browHistoryModels));
        }

        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        selectNum = 0;
        setDeleteColor();
    }


    /**
     * Refreshes the delete label as "删除(n)", sets the select-all text and isToSelectAll, and picks
     * the hint colour when n is 0 or the input colour otherwise. For example, with 3 rows and 3
     * selected it shows "删除(3)" and "取消全选", so the next select-all tap clears the selection.
     */
    private void setDeleteColor() {
        tv_delete.setText("删除" + "(" + selectNum + ")");
        // An empty adapter with selectNum 0 also takes this branch and shows "取消全选".
        if (selectNum == historyAdapter.getItemCount()) {
            tv_select_all.setText("取消全选");
            isToSelectAll = false;

        } else {
            tv_select_all.setText("全选");
            isToSelectAll = true;
        }

        if (selectNum == 0) {
            if (dayNightMode == 0)
                tv_delete.setTextColor(activity.getResources().getColor(R.color.day_search_hint));
            else
                tv_delete.setTextColor(activity.getResources().getColor(R.color.night_search_hint));
        } else {
            if (dayNightMode == 0)
                tv_delete.setTextColor(activity.getResources().getColor(R.color.day_search_input));
            else
                tv_delete.setTextColor(activity.getResources().getColor(R.color.night_search_input));
        }
    }

    @Override
    public void jumpWeb(int position) {
        // The host activity is finished first, and then the event carrying the tapped row's URL is
        // posted on the default EventBus.
        activity.finish();
        EventBus.getDefault().post(new JumpWebEvent(historyAdapter.getData().get(position).getBrowHistoryModel().getUrl()));
    }

    @Override
    public void longClick() {
        // A long press enters edit mode, swapping the clear-history bar for the edit bar.
        historyAdapter.setEditModel(true);
        rl_edit.setVisibility(View.VISIBLE);
        rl_clear_history.setVisibility(View.GONE);
    }

    @Override
    public void select(boolean isSelected) {
        // The count moves by one for each reported toggle and is not checked against the adapter's
        // own selection.
        if (isSelected) {
            selectNum = selectNum + 1;
        } else {
            selectNum = selectNum - 1;
        }
        setDeleteColor();
    }


    private void deleteOneHours() {
        // The size before deletion decides which toast appears: an unchanged size means the
        // adapter removed nothing.
        int before = historyAdapter.getData().size();


        // The removal rule lives in the adapter; afterwards storage is rewritten the same way as
        // in delete.
        historyAdapter.deleteOneHours();

        //如果列表中没有元素，则显示空页面并清空保存的记录
        if (historyAdapter.getData().size() == 0) {
            ll_no_history.setVisibility(View.VISIBLE);
            ll_has_content.setVisibility(View.GONE);
            SpUtils.getInstance(activity).setString("browHistory", "");
        } else {
            // 列表有元素就更新保存的历史记录
            browHistoryModels.clear();
            for (int i = 0; i < historyAdapter.getData().size(); i++) {
                browHistoryModels.add(historyAdapter.getData().get(i).getBrowHistoryModel());
            }
            SpUtils.getInstance(activity).setString("browHistory", JSON.toJSONString(browHistoryModels));
        }

        if (before == historyAdapter.getData().size())
            Toast.makeText(activity, "无可删除记录", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        selectNum = 0;
        setDeleteColor();
    }

    private void deleteToday() {
        // Same flow as deleteOneHours, with the adapter's deleteToday doing the removal.
        int before = historyAdapter.getData().size();

        historyAdapter.deleteToday();

        //如果列表中没有元素，则显示空页面并清空保存的记录
        if (historyAdapter.getData().size() == 0) {
            ll_no_history.setVisibility(View.VISIBLE);
            ll_has_content.setVisibility(View.GONE);
            SpUtils.getInstance(activity).setString("browHistory", "");
        } else {
            // 列表有元素就更新保存的历史记录
            browHistoryModels.clear();
            for (int i = 0; i < historyAdapter.getData().size(); i++) {
                browHistoryModels.add(historyAdapter.getData().get(i).getBrowHistoryModel());
            }
            SpUtils.getInstance(activity).setString("browHistory", JSON.toJSONString(browHistoryModels));
        }

        if (before == historyAdapter.getData().size())
            Toast.makeText(activity, "无可删除记录", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        selectNum = 0;
        setDeleteColor();
    }

    private void deleteAll() {
        // Clears every row and stores an empty string; unlike the other paths, it shows no toast
        // and leaves selectNum unchanged.
        historyAdapter.deleteAllItem();
        ll_no_history.setVisibility(View.VISIBLE);
        ll_has_content.setVisibility(View.GONE);
        SpUtils.getInstance(activity).setString("browHistory", "");
    }


}

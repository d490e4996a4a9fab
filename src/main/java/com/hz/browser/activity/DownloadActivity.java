/*
 * Lists download tasks and lets the user open finished files, clear the whole list, or select and
 * delete items. The task list lives in the DownloadManager singleton and the adapter shows it.
 * Every selection change is written into each DownloadInfo's select state and then shown by
 * refreshing the adapter. A long press switches into edit mode, where taps toggle selection and
 * the delete button shows the selected count; delete-count events recompute the same count.
 * Deletion goes through removeAllSelectDownload, so each delete path first has the items to remove
 * marked selected.
 */
package com.hz.browser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hz.browser.R;
import com.hz.browser.constant.Constant;
import com.hz.browser.dialog.ClearDialog;
import com.hz.browser.download.DownloadAdapter;
import com.hz.browser.download.DownloadInfo;
import com.hz.browser.download.DownloadManager;
import com.hz.browser.download.DownloadState;
import com.hz.browser.event.DownloadDeleteCountEvent;
import com.hz.browser.util.FileOpenUtil;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SystemBarTintManager;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.ex.DbException;

public class DownloadActivity extends BaseActivity
    implements View.OnClickListener, AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener {
  // Listview 下载列表
  @BindView(R.id.lv_download) ListView lvDownload;

  // 无下载内容时提示布局
  @BindView(R.id.ll_no_download_task) LinearLayout ll_no_download_task;

  // 有下载任务时的布局
  @BindView(R.id.ll_download_task) LinearLayout ll_download_task;

  // 有下载任务时，右上角 编辑
  @BindView(R.id.tv_to_edit) TextView tvToEdit;

  // 有下载任务时，右上角 清空
  @BindView(R.id.rl_to_edit) RelativeLayout rlToEdit;

  //有下载任务时，左上角返回
  @BindView(R.id.iv_back) ImageView ivBack;

  // 编辑状态时 完成
  @BindView(R.id.tv_complete) TextView tvComplete;

  // 编辑状态时 删除
  @BindView(R.id.tv_delete) TextView tvDelete;

  //编辑状态时 全选
  @BindView(R.id.tv_select_all) TextView tvSelectAll;

  // 编辑状态时 整个编辑布局
  @BindView(R.id.rl_edit) RelativeLayout rlEdit;

  // 标题文字
  @BindView(R.id.tv_title) TextView tv_title;

  // 下载适配器
  private DownloadAdapter adapter;

  /**
   * Taken from the singleton in initEvent and used here to open a finished file.
   */
  private DownloadManager downloadManager;
  // 编辑状态标识
  private boolean isEditing = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_download_file);
    SystemBarTintManager.setAppbarColor(this);
    // Binding must follow setContentView and come before initListener, which sets listeners on the
    // bound views.
    ButterKnife.bind(this);
    tv_title.setText(getString(R.string.file_download));
    initListener();

    initEvent();
  }

  @Override protected void onDestroy() {
    // Pairs with the register in initEvent, so the event bus stops delivering to this activity
    // once it is destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * 初始化点击事件
   */
  private void initListener() {
    tvToEdit.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    tvSelectAll.setOnClickListener(this);
    tvComplete.setOnClickListener(this);
    tvDelete.setOnClickListener(this);
  }

  private void initEvent() {
    EventBus.getDefault().register(this);
    // Resets every task to the normal state without a refresh. Refreshing here would fail, because
    // the adapter is only created a few lines below.
    goToEditAll(Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NORMAL, false);
    lvDownload.setOnItemLongClickListener(this);
    lvDownload.setOnItemClickListener(this);
    downloadManager = DownloadManager.getInstance();
    adapter = new DownloadAdapter(this, downloadManager, lvDownload);
    lvDownload.setAdapter(adapter);
    // An empty list shows the placeholder layout in place of the task list.
    if (adapter.getCount() == 0) {
      ll_download_task.setVisibility(View.GONE);
      ll_no_download_task.setVisibility(View.VISIBLE);
    } else {
      ll_download_task.setVisibility(View.VISIBLE);
      ll_no_download_task.setVisibility(View.GONE);
    }
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_to_edit:  //清空全部下载列表
        showClearDialog();
        break;
      case R.id.iv_back:  // 返回
        finish();
        break;
      case R.id.tv_select_all:  // 全选
        // Select all counts every task in the manager; for example, 4 tasks give 删除(4). It enables
        // the button, then sets the states and refreshes the list.
        tvDelete.setText("删除(" + DownloadManager.getInstance().getDownloadListCount() + ")");
        tvDelete.setTextColor(getResources().getColor(R.color.text_d));
        tvDelete.setClickable(true);

        goToEditAll(Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT, true);
        break;
      case R.id.tv_delete:  //删除选中的下载集合
        showDeleteDialog();
        break;
      case R.id.tv_complete: //完成编辑
        // Leaving edit mode brings back the clear button and returns every item to the normal
        // state, and the adapter is refreshed to show it.
        isEditing = false;
        rlEdit.setVisibility(View.GONE);
        tvToEdit.setVisibility(View.VISIBLE);
        tvComplete.setVisibility(View.GONE);
        goToEditAll(Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NORMAL, true);
        break;
      default:
        break;
    }
  }

  /**
   * 删除下载列表对话框
   */
  private void showClearDialog() {
    // With no tasks, tapping clear does nothing and no dialog is shown.
    if (DownloadManager.getInstance().getDownloadListCount() > 0) {
      ClearDialog dialog = new ClearDialog(this);
      dialog.setContent("是否清空下载列表?");
      dialog.builder().show();
      dialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
        @Override public void ok() {
          // Every item is marked selected before the removal call. There is no refresh yet,
          // because the adapter is refreshed after removal.
          goToEditAll(Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT, false);
          try {
            DownloadManager.getInstance().removeAllSelectDownload();
            adapter.notifyDataSetChanged();
            // The empty layout is shown without checking the count, because every item was marked
            // selected before the removal.
            ll_download_task.setVisibility(View.GONE);
            ll_no_download_task.setVisibility(View.VISIBLE);
          } catch (DbException e) {
            e.printStackTrace();
          }
        }

        @Override public void cancle() {
        }
      });
    }
  }

  /**
   * 删除选中下载列表对话框
   */
  private void showDeleteDialog() {
    ClearDialog dialog = new ClearDialog(this);
    dialog.setContent("是否删除所选文件?");
    dialog.builder().show();
    dialog.setDialogClickListener(new ClearDialog.DialogClickListener() {
      @Override public void ok() {
        // Removes whatever is currently marked selected, as set by taps or by select all in edit
        // mode.
        delete();
      }

      @Override public void cancle() {
      }
    });
  }

  /**
   * 根据勾选状态删除文件
   */
  private void delete() {
    try {
      DownloadManager.getInstance().removeAllSelectDownload();
      adapter.notifyDataSetChanged();
      // After removal no item remains selected, so the button resets to 0 and becomes disabled.
      // Edit mode itself stays on.
      tvDelete.setText("删除(0)");
      tvDelete.setTextColor(getResources().getColor(R.color.text_l));
      tvDelete.setClickable(false);
      // The layout choice uses the adapter's count after the refresh, so deleting the last item
      // shows the placeholder.
      if (adapter.getCount() == 0) {
        ll_download_task.setVisibility(View.GONE);
        ll_no_download_task.setVisibility(View.VISIBLE);
      } else {
        ll_download_task.setVisibility(View.VISIBLE);
        ll_no_download_task.setVisibility(View.GONE);
      }
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  /**
   * 将所有条目设置为指定的选择状态
   *
   * @param isSelect 需要设置的状态
   * @param isRefresh 是否需要刷新view
   */
  private void goToEditAll(int isSelect, boolean isRefresh) {
    // Sets the given state on every DownloadInfo the manager returns. When isRefresh is false, the
    // caller must refresh the adapter itself.
    List<DownloadInfo> downloadInfoList = DownloadManager.getInstance().getDownloadList();
    for (DownloadInfo info : downloadInfoList) {
      info.setSelect(isSelect);
    }
    if (isRefresh) {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 下载删除计数器 监听事件
   */
  @Subscribe public void onEventMainThread(DownloadDeleteCountEvent event) {
    // Recounts the selected tasks from scratch instead of reading them from the event. For
    // example, 2 of 5 selected shows 删除(2) and enables the button, while 0 greys the button out
    // and disables it.
    int delete_count = 0;
    List<DownloadInfo> downloadList = DownloadManager.getInstance().getDownloadList();
    for (DownloadInfo downloadInfo : downloadList) {
      int select = downloadInfo.getIsSelect();
      if (select == Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT) {
        ++delete_count;
      }
    }
    LogUtil.logE("select count is : " + delete_count);
    tvDelete.setText("删除(" + delete_count + ")");
    if (delete_count != 0) {
      tvDelete.setTextColor(getResources().getColor(R.color.text_d));
      tvDelete.setClickable(true);
    } else {
      tvDelete.setTextColor(getResources().getColor(R.color.text_l));
      tvDelete.setClickable(false);
    }
  }

  /**
   * listview 条目的点击事件
   */
  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    //未开启编辑状态点击为启动下载文件
    if (isEditing) {
      //选中/取消选中该条目
      List<DownloadInfo> downloadList = DownloadManager.getInstance().getDownloadList();
      // position indexes the manager's list directly, so the adapter's rows must follow that
      // list's order.
      DownloadInfo downloadInfo = downloadList.get(position);
      // Toggles between not selected and selected; any other state, such as normal, becomes not
      // selected.
      downloadInfo.setSelect(downloadInfo.getIsSelect() == Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NO_SELECT
          ? Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT : Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NO_SELECT);
      adapter.notifyDataSetChanged();

      // Uses the same count as the event handler. After the toggle, the selected items are
      // counted, and the button's label, color and clickability follow that count.
      int select_count = 0;
      for (int i = 0; i < downloadList.size(); i++) {
        int select = downloadList.get(i).getIsSelect();
        if (select == Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT) {
          ++select_count;
        }
      }
      tvDelete.setText("删除(" + select_count + ")");
      if (select_count != 0) {
        tvDelete.setTextColor(getResources().getColor(R.color.text_d));
        tvDelete.setClickable(true);
      } else {
        tvDelete.setTextColor(getResources().getColor(R.color.text_l));
        tvDelete.setClickable(false);
      }
    } else {
      // 文件下载完成可直接打开列表文件
      DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo(position);

      if (downloadInfo.getState() == DownloadState.FINISHED) {
        FileOpenUtil.openFile(this, new File(downloadManager.getDownloadInfo(position).getFileSavePath()));
      }
    }
  }

  /**
   * 长按条目：开启编辑模式
   */
  @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    // A long press while already editing does nothing, but it is still consumed.
    if (!isEditing) {
      LogUtil.logE("current position ：" + position + "this id : " + id);
      rlEdit.setVisibility(View.VISIBLE);
      tvComplete.setVisibility(View.VISIBLE);
      tvToEdit.setVisibility(View.GONE);
      tvDelete.setText("删除(0)");
      tvDelete.setTextColor(getResources().getColor(R.color.text_l));
      tvDelete.setClickable(false);
      // Edit mode starts with every item not selected, so the delete button starts at 0 and
      // disabled.
      goToEditAll(Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NO_SELECT, true);
      // Set after the reset, so that the next tap toggles selection instead of opening a file.
      isEditing = true;
    }
    // Returning true marks the long press as handled, so the list does not also deliver an item
    // click for it.
    return true;
  }
}

/*
 * Shows DownloadManager's records in a ListView, reading the count and each item from the manager
 * on every call. Each row's holder is a DownloadViewHolder that receives download callbacks for
 * its record, and every callback simply redraws the row from that record. getView rebinds a reused
 * holder to its row's record and, for waiting or running downloads, hands it back to the manager
 * so progress reaches the row now on screen. Tapping the select mark toggles selection and posts a
 * DownloadDeleteCountEvent; tapping the state text pauses a running download or starts a stopped
 * or failed one.
 */
package com.hz.browser.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.constant.Constant;
import com.hz.browser.event.DownloadDeleteCountEvent;
import com.hz.browser.util.DataCleanManager;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.DbException;

import java.io.File;

/**
 * 下载列表adapter，顺序与DownloadManager的列表一致。
 * 行内：勾选标记(0隐藏 1未选 2已选)，点状态可暂停/继续
 */
public class DownloadAdapter extends BaseAdapter {
    private Context context;
    private DownloadManager downloadManager;

    public DownloadAdapter(Context context, DownloadManager downloadManager, ListView listView) {
        this.context = context;
        this.downloadManager = downloadManager;
    }

    @Override
    public int getCount() {
        return downloadManager.getDownloadListCount();
    }

    @Override
    public DownloadInfo getItem(int position) {
        return downloadManager.getDownloadInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever the manager's list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download, parent, false);
            holder = new DownloadItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DownloadItemHolder) convertView.getTag();
        }
        DownloadInfo info = getItem(position);
        holder.update(info);
        // Only active downloads are re-attached; stopped, failed and finished rows just redraw
        // from their record.
        if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
            // 正在下载的条目重新挂上这一行，接收实时进度
            startDownload(info, holder);
        }
        return convertView;
    }

    private void startDownload(DownloadInfo info, DownloadViewHolder holder) {
        try {
            // The holder is passed as the callback target, so this row gets the progress events. A
            // DbException is only logged, and the row keeps its last drawn state.
            downloadManager.startDownload(info.getUrl(), info.getLabel(), info.getFileSavePath(),
                    info.isAutoResume(), info.isAutoRename(), holder);
        } catch (DbException e) {
            LogUtil.logE("startDownload failed: " + e.getMessage());
        }
    }

    private class DownloadItemHolder extends DownloadViewHolder implements View.OnClickListener {
        private ImageView iv_download_select;
        private TextView tv_download_name;
        private ProgressBar pb_download;
        private TextView tv_download_size;
        private TextView tv_download_state;

        DownloadItemHolder(View view) {
            super(view, null);
            iv_download_select = (ImageView) view.findViewById(R.id.iv_download_select);
            tv_download_name = (TextView) view.findViewById(R.id.tv_download_name);
            pb_download = (ProgressBar) view.findViewById(R.id.pb_download);
            tv_download_size = (TextView) view.findViewById(R.id.tv_download_size);
            tv_download_state = (TextView) view.findViewById(R.id.tv_download_state);
            // Listeners are set once per inflated view; onClick looks up the holder's current
            // record, so a recycled row acts on whatever it shows now.
            iv_download_select.setOnClickListener(this);
            tv_download_state.setOnClickListener(this);
        }

        @Override
        public void update(DownloadInfo downloadInfo) {
            super.update(downloadInfo);
            refresh();
        }

        private void refresh() {
            DownloadInfo info = getDownloadInfo();
            // Nothing is drawn until update has bound a record.
            if (info == null) return;
            DownloadState state = info.getState();
            tv_download_name.setText(info.getLabel());
            tv_download_name.setTextColor(context.getResources().getColor(
                    SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0 ? R.color.day_main_text : R.color.night_main_text));
            // Shows the total file length, not the bytes downloaded so far.
            tv_download_size.setText(DataCleanManager.getFormatSize(info.getFileLength()));
            pb_download.setProgress(info.getProgress());
            // The progress bar is hidden for finished downloads and shown in every other state.
            pb_download.setVisibility(state == DownloadState.FINISHED ? View.GONE : View.VISIBLE);
            switch (state) {
                case WAITING:
                    tv_download_state.setText("等待中");
                    break;
                case STARTED:
                    tv_download_state.setText("下载中 " + info.getProgress() + "%");
                    break;
                case STOPPED:
                    tv_download_state.setText("已暂停，点击继续");
                    break;
                case ERROR:
                    tv_download_state.setText("下载失败，点击重试");
                    break;
                // Covers FINISHED and any state not listed above.
                default:
                    tv_download_state.setText("已完成");
                    break;
            }
            // 编辑状态或已完成时点状态交给整行处理
            tv_download_state.setClickable(state != DownloadState.FINISHED
                    && info.getIsSelect() == Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NORMAL);
            // NORMAL falls to default and hides the mark; the two edit states show an empty or a
            // checked mark.
            switch (info.getIsSelect()) {
                case Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NO_SELECT:
                    iv_download_select.setVisibility(View.VISIBLE);
                    iv_download_select.setImageResource(R.drawable.set_ic_cleardata_nochoose);
                    break;
                case Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT:
                    iv_download_select.setVisibility(View.VISIBLE);
                    iv_download_select.setImageResource(R.drawable.set_ic_cleardata_choose);
                    break;
                default:
                    iv_download_select.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            DownloadInfo info = getDownloadInfo();
            if (v == iv_download_select) {
                // Any value other than SELECT becomes SELECT, so a first tap on an unselected row
                // checks it and a second tap unchecks it.
                info.setSelect(info.getIsSelect() == Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT
                        ? Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_NO_SELECT : Constant.DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT);
                refresh();
                // The event carries no data; receivers recount the selected records themselves.
                EventBus.getDefault().post(new DownloadDeleteCountEvent());
            } else if (info.getState() == DownloadState.WAITING || info.getState() == DownloadState.STARTED) {
                // The row is redrawn right away instead of waiting for a callback, to show the
                // state the manager has set.
                downloadManager.stopDownload(info);
                refresh();
            } else {
                // Reached by stopped and failed records, since finished rows make the state text
                // unclickable; this row is passed in to receive progress.
                startDownload(info, this);
            }
        }

        @Override
        public void onWaiting() {
            refresh();
        }

        @Override
        public void onStarted() {
            refresh();
        }

        @Override
        public void onLoading(long total, long current) {
            // The callback values are not used; refresh reads progress and state from the record.
            refresh();
        }

        @Override
        public void onSuccess(File result) {
            refresh();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            refresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            refresh();
        }
    }
}

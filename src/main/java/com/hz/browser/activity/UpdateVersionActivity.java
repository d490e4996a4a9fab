/*
 * Shows an app update described by an UpdateEvent, then downloads and installs its package.
 * Callers use the static startActivity, which puts the event into the intent. onCreate reads it
 * back, fills the labels and calls checkFileInfo. checkFileInfo derives the file name from the
 * download URL, resumes an unfinished earlier download and fetches the remote size on an io
 * thread. Progress and completion arrive through downloadViewHolder, which switches the button to
 * install mode and opens the file. downloadInfo and isExists are shared by checkFileInfo,
 * onSuccess and click, and decide whether a tap installs or downloads.
 */
package com.hz.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.browser.download.DownloadInfo;
import com.hz.browser.download.DownloadManager;
import com.hz.browser.download.DownloadState;
import com.hz.browser.download.DownloadViewHolder;
import com.hz.browser.event.UpdateEvent;
import com.hz.browser.util.DataCleanManager;
import com.hz.browser.util.FileOpenUtil;
import com.hz.browser.util.FileUtils;
import com.hz.browser.util.JudgeUtil;
import com.hz.browser.util.SDCardUtils;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SystemBarTintManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.ex.DbException;

public class UpdateVersionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.tv_apk_update_desc)
    TextView tv_apk_update_desc;
    @BindView(R.id.tv_apk_version)
    TextView tv_apk_version;
    @BindView(R.id.tv_download_app)
    TextView tv_download_app;
    @BindView(R.id.tv_file_size)
    TextView tv_file_size;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    /**
     * Intent extra key under which the serialized UpdateEvent travels from startActivity to
     * onCreate.
     */
    private static final String UPDATE_EVENT = "UpdateEvent";
    private UpdateEvent updateEvent;
    private String fileName;
    /**
     * Filled by the size lookup on the io thread and formatted for tv_file_size; it stays 0 until
     * that lookup returns.
     */
    private double fileSize;
    /**
     * Declared before downloadViewHolder, so the field initializers have already created this
     * object when the holder is built with it.
     */
    private DownloadInfo downloadInfo = new DownloadInfo();

    public static void startActivity(Activity activity,UpdateEvent updateEvent){
        Intent intent = new Intent(activity, UpdateVersionActivity.class);
        intent.putExtra(UPDATE_EVENT,updateEvent);
        activity.startActivity(intent);
    }

    /**
     * Built with a null view and the initial downloadInfo; its callbacks drive the progress bar,
     * the percent label and the button.
     */
    private DownloadViewHolder downloadViewHolder = new DownloadViewHolder(null, downloadInfo) {
        @Override
        public void onWaiting() {
            LogUtil.logE("onWaiting");
        }

        @Override
        public void onStarted() {
            LogUtil.logE("onStarted");
        }

        @Override
        public void onLoading(long total, long current) {
            // The percent is current*100/total, truncated; for example, 512 of 2048 bytes gives
            // 25.
            tv_progress.setText((int) (current * 100 / total)+"%");
            progress_bar.setProgress((int) (current * 100 / total));
        }

        @Override
        public void onSuccess(File file) {
            LogUtil.logE("onSuccess");
            isExists = true;
            // Takes the holder's info back so a later tap on the button sees the finished state
            // and the saved path.
            UpdateVersionActivity.this.downloadInfo = getDownloadInfo();
            finishDownLoad();
            //安装
            installApk(file);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            LogUtil.logE("onError");
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            LogUtil.logE("onCancelled");
        }
    };
    private boolean isExists = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        // Must be read before initView, which dereferences updateEvent straight away.
        updateEvent = (UpdateEvent) getIntent().getSerializableExtra(UPDATE_EVENT);
        initView();
    }

    private void initView() {
        tv_title.setText(getString(R.string.update_version));
        tv_apk_version.setText("版本:"+updateEvent.getAppVersion());
        tv_apk_update_desc.setText(updateEvent.getAppUpdateDesc());
        checkFileInfo();
    }

    private void checkFileInfo() {
        // A URL that is not a web URL skips the name, resume and size lookups, so fileName stays
        // unset.
        if (JudgeUtil.isWebUrl(updateEvent.getAppDownUrl())) {
            String regEx = "[\\w.\\-]+[\\.](avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc)";
            Pattern pattern = Pattern.compile(regEx);
            Matcher matcher = pattern.matcher(updateEvent.getAppDownUrl());
            while (matcher.find()) {
                fileName = matcher.group();
            }
            //判断文件夹里是否已经存在
            if (DownloadManager.getInstance().isExist(fileName)) {
                isExists = true;
                //根据名称信息取出存在的downloadInfo 存储的路径
                List<DownloadInfo> downloadInfos = DownloadManager.getInstance().getDownloadList();
                // Takes the first stored entry whose label equals fileName; if none matches,
                // downloadInfo stays the fresh object.
                for (int i = 0; i < downloadInfos.size(); i++) {
                    if (downloadInfos.get(i).getLabel().equals(fileName)) {
                        downloadInfo = downloadInfos.get(i);
                        break;
                    }
                }
                // States are compared through value(): a state below FINISHED resumes the download
                // at once, and FINISHED only relabels the button to install.
                if (downloadInfo.getState().value() < DownloadState.FINISHED.value()) {
                    //已存在但未下载完成，继续下载
                    toDownLoad();
                } else if (downloadInfo.getState().value() == DownloadState.FINISHED.value()) {
                    //已经下载完成
                    tv_download_app.setText("安装");
                }
            } else {
                //文件不存在
                isExists = false;
            }

            // The size request runs on an io thread, and the label is set back on the main thread
            // where views may be touched.
            Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(ObservableEmitter<Long> observableEmitter) throws Exception {
                    observableEmitter.onNext(FileUtils.getFileSize(updateEvent.getAppDownUrl()));
                    observableEmitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            fileSize = aLong;
                            tv_file_size.setText("大小:" + DataCleanManager.getFormatSize(fileSize));
                        }
                    });
        }
    }

    private void startDownLoad() {
        // Starts the bar at the saved progress, so a resumed download continues from its earlier
        // point rather than from zero.
        progress_bar.setProgress(downloadInfo.getProgress());
        tv_download_app.setVisibility(View.GONE);
        progress_bar.setVisibility(View.VISIBLE);
        tv_progress.setVisibility(View.VISIBLE);
    }

    /**
     * 下载文件
     */
    public void downloadFile() {
        toDownLoad();
    }

    private void toDownLoad() {
        //开始下载
        startDownLoad();
        String url = updateEvent.getAppDownUrl();
        // 下载保存路径
        String target = SDCardUtils.getCachePath(this, "apk") + fileName;
        try {
            DownloadManager.getInstance().startDownload(url, fileName, target, true, false, downloadViewHolder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void finishDownLoad() {
        progress_bar.setVisibility(View.GONE);
        tv_download_app.setVisibility(View.VISIBLE);
        tv_download_app.setText("安装");
        tv_progress.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back,R.id.tv_download_app})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_download_app:
                // Installs only when a download exists and also reports FINISHED. Any other state
                // downloads or resumes through downloadFile, and only while external storage is
                // mounted.
                if (isExists && downloadInfo.getState().value() == DownloadState.FINISHED.value()) {
                    //已经下载完成 打开文件安装
                    installApk(new File(downloadInfo.getFileSavePath()));
                } else {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        //没下载或者下载没完成
                        downloadFile();
                    } else {
                        showShortToast("SD卡不可用，请插入SD卡");
                    }
                }
                break;
        }
    }

    /**
     * 安装
     */
    private void installApk(File file) {
        // Opening the downloaded file is handed to FileOpenUtil with this activity as context.
        FileOpenUtil.openFile(this,file);
    }
}

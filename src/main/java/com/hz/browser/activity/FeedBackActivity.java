/*
 * Runs a feedback form that takes text, an optional contact and up to four images, and posts them
 * through FeedBackTask. The commit button is restyled and enabled only once the feedback text
 * reaches 10 characters, with day or night drawables chosen by the stored dayNightMode. Picked
 * images come back in onActivityResult and are pushed into the GridImageAdapter, which also
 * reports count changes through notifyPicNum. On commit, each image's compressed file is gathered
 * into a name-keyed map and a LoadingDialog shows progress, then shows success or failure from the
 * task callback.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hz.browser.R;
import com.hz.browser.adapter.GridImageAdapter;
import com.hz.browser.task.FeedBackTask;
import com.hz.browser.util.ComMethodsUtil;
import com.hz.browser.view.FullyGridLayoutManager;
import com.hz.browser.view.LoadingDialog;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.LogUtil;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edit_contact)
    EditText edit_contact;

    @BindView(R.id.edit_feedback)
    EditText edit_feedback;

    @BindView(R.id.recycler_photo)
    RecyclerView recycler_photo;

    @BindView(R.id.tv_commit_feedback)
    TextView tv_commit_feedback;

    @BindView(R.id.tv_num_feed_content)
    TextView tv_num_feed_content;

    @BindView(R.id.tv_pic_num)
    TextView tv_pic_num;

    /**
     * Created fresh on each commit, so the task callbacks always update the dialog of the latest
     * submission.
     */
    LoadingDialog loadingDialog;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * 0 selects the day drawables and colours; any other stored value selects the night set.
     */
    private int dayNightMode;
    /**
     * Shows the soft keyboard when the delayed message from initView arrives, so the keyboard
     * opens after the layout has settled rather than during onCreate.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x2729) {
                ComMethodsUtil.showSoftKetBoard(FeedBackActivity.this);
            }
            super.handleMessage(msg);
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops a pending keyboard message so the keyboard is not forced open when the activity is
        // no longer in front, for example when the picker opens within 400 ms.
        mHandler.removeMessages(0x2729);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tv_title.setText("意见反馈");
        // Must be read before initCommitState, which picks its drawables from this value.
        dayNightMode = SpUtils.getInstance(this).getInt("dayNightMode", 0);
        initCommitState();
        // Runs after ButterKnife.bind, so it replaces the binding's debouncing listener.
        // setOnClickListener also marks the view clickable again, so the length check in
        // commitFeedBack is what actually stops short feedback.
        tv_commit_feedback.setOnClickListener(this);
        initPhotoSelector();
        edit_feedback.requestFocus();
        edit_feedback.findFocus();
        // The same message code is removed in onPause.
        mHandler.sendEmptyMessageDelayed(0x2729, 400);
    }

    /**
     * Shared by the adapter's add slot and the picker, so both cap selection at four images.
     */
    private int maxSelectNum = 4;
    private void initPhotoSelector() {
        recycler_photo.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter starts with the current selectList. onActivityResult later replaces
        // selectList and hands the new list to the adapter again.
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler_photo.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against taps arriving while nothing is selected. For values other than 1,
                // 2 and 3, the switch below does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(FeedBackActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(FeedBackActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(FeedBackActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }
    /**
     * 选择图片
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(FeedBackActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 图片
                    .theme(R.style.picture_default_style)// 主题样式
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(false)// 是否可预览视频
                    .enablePreviewAudio(false) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .enableCrop(false)// 是否裁剪
                    .compress(true)// 是否压缩
                    .glideOverride(160, 160)// glide加载宽高
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
        }

        @Override
        public void notifyPicNum() {
            // Reads the adapter's own list, so the counter stays right after the adapter removes
            // an item.
            tv_pic_num.setText(String.valueOf(adapter.getData().size()));
        }
    };

    private GridImageAdapter adapter;
    private List<LocalMedia> selectList = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        LogUtil.logE("图片路径===" + media.getCompressPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    tv_pic_num.setText(String.valueOf(selectList.size()));
                    break;
            }
        }
    }

    private void initCommitState() {
        // Sets the disabled look before any text is typed. Both branches make the view unclickable
        // and differ only in their drawables and colours.
        if(dayNightMode == 0){
            tv_commit_feedback.setClickable(false);
            tv_commit_feedback.setBackgroundResource(R.drawable.shape_day_commit_disable);
            tv_commit_feedback.setTextColor(getResources().getColor(R.color.day_commit_disable));
        }else{
            tv_commit_feedback.setClickable(false);
            tv_commit_feedback.setBackgroundResource(R.drawable.shape_night_commit_disable);
            tv_commit_feedback.setTextColor(getResources().getColor(R.color.night_commit_disable));
        }
        edit_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                int num = content.length();
                tv_num_feed_content.setText(String.valueOf(num));
                if (dayNightMode == 0) {
                    if (num < 10) {
                        tv_commit_feedback.setClickable(false);
                        tv_commit_feedback.setBackgroundResource(R.drawable.shape_day_commit_disable);
                        tv_commit_feedback.setTextColor(getResources().getColor(R.color.day_commit_disable));
                    } else {
                        tv_commit_feedback.setClickable(true);
                        tv_commit_feedback.setBackgroundResource(R.drawable.btn_day_commit_selector);
                        tv_commit_feedback.setTextColor(getResources().getColor(R.color.day_commit_able));
                    }
                } else {
                    if (num < 10) {
                        tv_commit_feedback.setClickable(false);
                        tv_commit_feedback.setBackgroundResource(R.drawable.shape_night_commit_disable);
                        tv_commit_feedback.setTextColor(getResources().getColor(R.color.night_commit_disable));
                    } else {
                        tv_commit_feedback.setClickable(true);
                        tv_commit_feedback.setBackgroundResource(R.drawable.btn_night_commit_selector);
                        tv_commit_feedback.setTextColor(getResources().getColor(R.color.night_commit_able));
                    }
                }
            }
        });
    }

    /**
     * The annotation lets ButterKnife's binding route both the back arrow and the commit view
     * here.
     */
    @OnClick({R.id.iv_back,R.id.tv_commit_feedback})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Hides the keyboard before finishing so it does not stay on screen over the
                // previous activity.
                ComMethodsUtil.hideSoftKeyBoard(this);
                this.finish();
                break;
            case R.id.tv_commit_feedback:
                commitFeedBack();
                break;
        }
    }

    private void commitFeedBack() {
        String feedBackContent = edit_feedback.getText().toString();
        int content_length = feedBackContent.length();
        // Repeats the 10-character rule, because the commit view can still receive clicks while it
        // is styled as disabled.
        if(content_length < 10) return;
        String contact = edit_contact.getText().toString();
        // Keyed by file name and kept in insertion order. Two images with the same name share one
        // entry, and the later file replaces the earlier one at the earlier position.
        Map<String, File> fileList = new LinkedHashMap<>();
        if(adapter.getData().size()!=0){
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Uses the compressed copy that the picker produced because compress(true) was
                // set, not the original media path.
                File file = new File(adapter.getData().get(i).getCompressPath());
                fileList.put(file.getName(), file);
            }
        }

        loadingDialog = new LoadingDialog(this);
        loadingDialog.builder().setMessage("正在提交").show();
        // The dialog's success callback closes the whole feedback screen.
        loadingDialog.setBackListener(new LoadingDialog.BackListener() {
            @Override
            public void success() {
                finish();
            }
        });
        FeedBackTask feedBackTask = new FeedBackTask(this, new FeedBackTask.RequestBack() {
            @Override
            public void success() {
                // Only updates the dialog. Closing the screen is left to the dialog's back
                // listener set above.
                loadingDialog.setTip("提交成功");
                loadingDialog.setLoadState(LoadingDialog.Load_success);
            }
            @Override
            public void fail(String message) {
                loadingDialog.setTip("提交失败");
                loadingDialog.setLoadState(LoadingDialog.Load_fail);
            }
        });
        feedBackTask.request(feedBackContent,contact,fileList);
    }

    /**
     * Resets the text, the shared selectList, the adapter and the counter together so the grid and
     * the number stay in step.
     */
    public void clearData(){
        edit_feedback.setText("");
        edit_contact.setText("");
        selectList.clear();
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
        tv_pic_num.setText(String.valueOf(selectList.size()));
    }
}

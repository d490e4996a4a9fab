/*
 * Lets the user manage the news channels: a draggable grid of chosen channels, and a grid of
 * recommended channels made of every stored channel not already chosen. initData reads both lists
 * as JSON through SpUtils and must run before initView, which builds the adapters around those
 * lists. Each add, remove or reorder writes the chosen list back through saveMychannelInfo and
 * marks the page as edited. Leaving can return the selected index to the caller under
 * CHANNEL_RESULT.
 */
package com.hz.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hz.browser.R;
import com.hz.browser.news.adapter.MyChannelDragAdapter;
import com.hz.browser.news.adapter.TuiJianTagAdapter;
import com.hz.browser.news.model.TagModel;
import com.hz.browser.view.MyGridView;
import com.hz.browser.view.drag_gridview.DragGridView;
import com.hz.frame.base.BaseActivity;
import com.hz.frame.util.SpUtils;
import com.hz.frame.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  @Description:    频道
 */
public class ChannelActivity extends BaseActivity {
    //我的频道
    @BindView(R.id.dragGridView_my_channel)
    DragGridView dragGridView_my_channel;
    MyChannelDragAdapter myChannelDragAdapter;
    //热门频道
    @BindView(R.id.gv_tuijian_channel)
    MyGridView gv_tuijian_channel;
    TuiJianTagAdapter tuiJianTagAdapter;
    @BindView(R.id.tv_edit_or_compelete)
    TextView tv_edit_or_compelete;
    /**
     * Result code sent by both finishPage and checkAndFinish, with the chosen index in the
     * "selectItem" extra.
     */
    public final static int CHANNEL_RESULT = 1007;
    private List<TagModel> allTagModels = new ArrayList<>();
    private List<TagModel> myTagModels = new ArrayList<>();
    //推荐标签
    private List<TagModel> tuijianTagModels = new ArrayList<>();
    /**
     * Raw JSON strings read from the "channelInfo" and "myChannel" keys; they are parsed only when
     * both are non-empty.
     */
    private String chanelInfo,mychannelInfo;
    private float lastY;
    private float scollY;
    /**
     * Set by saveMychannelInfo; finishPage sets a result only when this is true, so leaving
     * without changes returns no selection.
     */
    private boolean hasEdited;
    /**
     * Index in the chosen-channel grid of the currently selected channel; it starts from the
     * "selectItem" extra (0 when absent) and is kept aligned as items are removed.
     */
    private int selectPosition;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ChannelActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        SystemBarTintManager.setAppbarColor(this);
        ButterKnife.bind(this);
        selectPosition = getIntent().getIntExtra("selectItem",0);
        initData();
        initView();
    }

    private void initView() {
        myChannelDragAdapter = new MyChannelDragAdapter(this, myTagModels);
        dragGridView_my_channel.setAdapter(myChannelDragAdapter);
        myChannelDragAdapter.setItemListener(new MyChannelDragAdapter.ItemListener() {
            @Override
            public void reorder() {
                // After a drag, the adapter reports where the selected item ended up, so the index
                // is taken from it rather than recomputed here.
                selectPosition = myChannelDragAdapter.getSelectedItem();
                saveMychannelInfo();
            }
        });
        dragGridView_my_channel.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press only enters edit mode and never leaves it; returning true consumes
                // the press in both cases.
                boolean edit = myChannelDragAdapter.isEdit();
                if (!edit){
                    dragGridView_my_channel.setDragEnable(true);
                    myChannelDragAdapter.setEdit(true);
                    tv_edit_or_compelete.setText("完成");
                }
                return true;
            }
        });
        dragGridView_my_channel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean edit = myChannelDragAdapter.isEdit();
                 // Outside edit mode, a tap selects that channel and closes at once, always
                 // sending a result even if nothing was edited.
                 if (!edit){
                     selectPosition = position;
                     checkAndFinish();
                }else {
                    // Position 0 can never be removed in edit mode, so the first channel always
                    // stays and index 0 remains a valid fallback selection.
                    if (position==0){
                        return;
                    }
                    // The tag is read before removeItemAnimation so that it can be handed to the
                    // recommended grid.
                    TagModel tagModel = myTagModels.get(position);
                    tuiJianTagAdapter.addItem(tagModel);
                    dragGridView_my_channel.removeItemAnimation(position);
                    //根据位置比较
                     if (position < selectPosition){
                         selectPosition--;
                         myChannelDragAdapter.setSelectedItem(selectPosition);
                     }else if (position == selectPosition){//移除了当前选中的
                         selectPosition = 0;
                         myChannelDragAdapter.setSelectedItem(selectPosition);
                     }

                    saveMychannelInfo();
                }
            }
        });
        dragGridView_my_channel.setDragResponseMS(100);
        myChannelDragAdapter.setSelectedItem(selectPosition);

        tuiJianTagAdapter = new TuiJianTagAdapter(this, tuijianTagModels);
        gv_tuijian_channel.setAdapter(tuiJianTagAdapter);
        gv_tuijian_channel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the tapped recommended tag into the chosen channels and saves at once;
                // selectPosition is not changed by an add.
                TagModel tagModel = tuijianTagModels.get(position);
                myChannelDragAdapter.addItem(tagModel);
                tuiJianTagAdapter.removeItem(position);
                saveMychannelInfo();
            }
        });
    }

    @OnClick({R.id.rl_close, R.id.tv_edit_or_compelete})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.rl_close://关闭
                finishPage();
                break;
            case R.id.tv_edit_or_compelete://编辑和完成
                // The label follows the edit state, reading "完成" while editing and "编辑" otherwise;
                // the long-press handler uses the same three steps to enter edit mode.
                boolean edit = myChannelDragAdapter.isEdit();
                if (edit){
                    dragGridView_my_channel.setDragEnable(false);
                    myChannelDragAdapter.setEdit(false);
                    tv_edit_or_compelete.setText("编辑");
                }else {
                    dragGridView_my_channel.setDragEnable(true);
                    myChannelDragAdapter.setEdit(true);
                    tv_edit_or_compelete.setText("完成");
                }
                break;
            default:
                break;
        }

    }

    private void initData() {
        chanelInfo = SpUtils.getInstance(this).getString("channelInfo", "");
        mychannelInfo = SpUtils.getInstance(this).getString("myChannel", "");
        // When either stored string is empty, all three lists stay empty and both grids start with
        // nothing.
        if (!TextUtils.isEmpty(chanelInfo) && !TextUtils.isEmpty(mychannelInfo)){
            allTagModels = JSON.parseObject(chanelInfo, new TypeReference<List<TagModel>>() {
            });
            myTagModels = JSON.parseObject(mychannelInfo, new TypeReference<List<TagModel>>() {
            });
            // The ids of the chosen channels go into a map so that each stored channel can be
            // checked by key. Example: stored ids A, B, C, D with chosen ids A and C give a
            // recommended list of B and D, in stored order.
            Map mychannelMap = new HashMap<String,TagModel>();
             for (int i = 0; i < myTagModels.size(); i++) {
                 String id = myTagModels.get(i).getId();
                 mychannelMap.put(id,myTagModels.get(i));
             }
             for (int i = 0; i < allTagModels.size(); i++) {
                 String id = allTagModels.get(i).getId();
                 if (!mychannelMap.containsKey(id)){
                     tuijianTagModels.add(allTagModels.get(i));
                 }
             }
        }
    }

    /**
     * 保存我的频道
     */
    private void saveMychannelInfo() {
        // The adapter's current data is serialized, so the saved list reflects its order after
        // drags, adds and removals.
        String myDragTagModels = JSON.toJSONString(myChannelDragAdapter.getData());
        // An empty JSON string is not written and the previous stored list stays; hasEdited is
        // still set.
        if (!TextUtils.isEmpty(myDragTagModels)){
            SpUtils.getInstance(this).setString("myChannel",myDragTagModels);
        }
        hasEdited = true;
    }

    private void finishPage() {
        if (hasEdited){
            Intent intent = new Intent();
            intent.putExtra("selectItem",selectPosition);
            setResult(CHANNEL_RESULT,intent);
        }
        finish();
    }

    private void checkAndFinish(){
        Intent intent = new Intent();
        intent.putExtra("selectItem",selectPosition);
        setResult(CHANNEL_RESULT,intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 回退键
                finishPage();
                return true;
        }
        return false;
    }

}

/*
 * A FrameLayout cell that inflates item_main_info into itself and shows one RecommendModel. It
 * loads the icon through GlideUtil with a placeholder and sets the name text. It also picks the
 * click-area image, and the placeholder and image both depend on the stored dayNightMode.
 * notifyData reads the mode again each time, so calling it after a theme change restyles the cell.
 */
package com.hz.browser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.model.RecommendModel;
import com.hz.browser.util.GlideUtil;
import com.hz.frame.util.SpUtils;

public class DyItem extends FrameLayout {
    private Context context;
    private RecommendModel model;
    private View view;
    private ImageView iv_tuijian_icon;
    private TextView tv_tuijian_name;
    private ImageView iv_tuijian_click_area;

    public DyItem(Context context, RecommendModel model) {
        super(context);
        this.context = context;
        this.model = model;
        // Passing this as the root attaches the inflated layout directly to the cell, so the
        // returned view is the cell itself.
        view = LayoutInflater.from(context).inflate(R.layout.item_main_info, this);
        initView();
    }


    private void initView() {
        iv_tuijian_icon = view.findViewById(R.id.iv_tuijian_icon);
        tv_tuijian_name = view.findViewById(R.id.tv_tuijian_name);
        iv_tuijian_click_area = view.findViewById(R.id.iv_tuijian_click_area);
        notifyData();
    }

    public void notifyData(){
        // With a null model, the views keep their layout defaults.
        if (model != null) {
            // A dayNightMode of 0 (also the default when unset) chooses the day placeholder. Any
            // other value chooses the night one.
            GlideUtil.loadImg(context, model.getApp_Icon(), iv_tuijian_icon,(SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0 ?R.drawable.index_website_loading:R.drawable.night_index_website_loading));
            // A null site name shows as empty text instead of the literal "null".
            tv_tuijian_name.setText((model.getSiteName() == null) ? "" : model.getSiteName());
            if (SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0) {
                iv_tuijian_click_area.setImageResource(R.drawable.btn_day_recom_selector);
            } else {
                iv_tuijian_click_area.setImageResource(R.drawable.night_content_web_normal);
            }
        }
    }
}

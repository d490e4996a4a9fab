/*
 * Binds a list of RecommendModel entries into tiles in a RecyclerView, each showing an icon loaded
 * through GlideUtil and a site name. Tile width is fixed in the constructor at a quarter of the
 * screen width, while the day/night choice is read from SpUtils on every bind. The whole tile and
 * its separate click area both forward to the one OnItemClickListener given to
 * setOnItemClickListener, passing the bound model and its position.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.model.RecommendModel;
import com.hz.browser.util.GlideUtil;
import com.hz.frame.util.ScreenUtil;
import com.hz.frame.util.SpUtils;

import java.util.List;

public class MainInfoAdapter extends RecyclerView.Adapter<MainInfoAdapter.MyViewHolder>{
    private List<RecommendModel> models;
    private Context context;
    public OnItemClickListener listener;
    /**
     * Set once in the constructor and never written again, so it keeps the screen width seen at
     * construction.
     */
    private int itemWidth;//item宽度
    private int dayNightMode;//判断是否为深色

    public MainInfoAdapter(List<RecommendModel> models, Context context) {
        this.models = models;
        this.context = context;
        // Integer division truncates: a 1080 px wide screen gives 270 px per tile, so four tiles
        // fill one row.
        itemWidth = ScreenUtil.getScreenWidth(context)/4;
    }

    @Override
    public MainInfoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_info,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Read again on each bind rather than cached, so a mode switch shows once rows are
        // rebound, for example after notifyDataSetChanged.
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
        final RecommendModel model = models.get(position);
        if (model != null){
            //设置宽度
            ViewGroup.LayoutParams layoutParams = holder.rl_item_maininfo.getLayoutParams();
            // Overwrites the width from the inflated XML so every tile is exactly itemWidth.
            layoutParams.width = itemWidth;
            holder.rl_item_maininfo.setLayoutParams(layoutParams);

            //加载图片
            GlideUtil.loadImg(context,model.getApp_Icon(), holder.iv_tuijian_icon,
                    R.drawable.index_website_loading);
            // A null site name becomes an empty string, so a recycled holder does not keep the
            // previous row's title.
            holder.tv_tuijian_name.setText(model.getSiteName() != null ? model.getSiteName() : "");//标题
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.click(model,position);
                    }
                }
            });
            //跳转页面点击区域
            if (dayNightMode == 0) {
                holder.iv_tuijian_click_area.setImageResource(R.drawable.btn_day_recom_selector);
            } else {
                holder.iv_tuijian_click_area.setImageResource(R.drawable.night_content_web_normal);
            }
            holder.iv_tuijian_click_area.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.click(model,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_tuijian_icon;//云端提供的发布位置的icon
        TextView tv_tuijian_name;//推荐标题
        ImageView iv_tuijian_click_area;//跳转网页的点击区域
        RelativeLayout rl_item_maininfo;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_tuijian_icon = (ImageView) itemView.findViewById(R.id.iv_tuijian_icon);
            tv_tuijian_name = (TextView) itemView.findViewById(R.id.tv_tuijian_name);
            iv_tuijian_click_area = (ImageView) itemView.findViewById(R.id.iv_tuijian_click_area);
            rl_item_maininfo = (RelativeLayout) itemView.findViewById(R.id.rl_item_maininfo);
        }
    }
    /**
     * 添加点击事件接口
     */
    public interface OnItemClickListener{
        /**
         * Receives the bound model and the position captured at bind time, for taps on either the
         * tile or its click area.
         */
        void click(RecommendModel model, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        // Only one listener is kept; a later call replaces the earlier one, and with none set taps
        // do nothing.
        this.listener = listener;
    }
}

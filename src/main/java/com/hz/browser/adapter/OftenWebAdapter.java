/*
 * Shows the home page's often-used sites as RecyclerView tiles, each with a title and a colored
 * badge holding the first word of the title or, for untitled entries, the URL. Badge colors cycle
 * through eight day or eight night colors by position, with the mode reread from SpUtils on every
 * bind. Taps on a tile go to the one OnItemClickListener registered through
 * setOnItemClickListener, with the model and its position.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.browser.R;
import com.hz.browser.model.OftenWeb;
import com.hz.browser.util.ComMethodsUtil;
import com.hz.frame.util.ScreenUtil;
import com.hz.frame.util.SpUtils;

import java.util.List;

/**
 * 首页常用网址adapter
 */

public class OftenWebAdapter extends RecyclerView.Adapter<OftenWebAdapter.MyViewHolder> {
    private List<OftenWeb> models;
    private Context context;
    public OnItemClickListener listener;
    private int itemWidth;//item宽度
    private int dayNightMode;//判断是否为深色
    // 首页 根据序号显示的背景颜色 day night：月亮和太阳
    private int day_colors[] = {R.color.chang_day_1, R.color.chang_day_2, R.color.chang_day_3, R.color.chang_day_4,
            R.color.chang_day_5, R.color.chang_day_6, R.color.chang_day_7, R.color.chang_day_8};
    /**
     * Must stay the same length as day_colors, since both arrays are indexed with position % 8.
     */
    private int night_colors[] = {R.color.chang_night_1, R.color.chang_night_2, R.color.chang_night_3, R.color.chang_night_4,
            R.color.chang_night_5, R.color.chang_night_6, R.color.chang_night_7, R.color.chang_night_8};
    public OftenWebAdapter(List<OftenWeb> models, Context context) {
        this.models = models;
        this.context = context;
        itemWidth = ScreenUtil.getScreenWidth(context)/4;
    }

    @Override
    public OftenWebAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_often_web,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Read on each bind so a day/night switch applies to rows as soon as they are rebound.
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
        final OftenWeb model = models.get(position);
        if (model != null){
            // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
            // URL for both the title and the badge; a URL that is also empty leaves both blank.
            if (TextUtils.isEmpty(model.getTitle())) {
                // 如果标题为空，用url代替标题
                holder.tv_web_title.setText(TextUtils.isEmpty(model.getUrl()) ? "" : model.getUrl());
                holder.tv_web_first_word.setText(TextUtils.isEmpty(model.getUrl()) ? "" : model.getUrl());
            } else {
                // 首字母
                holder.tv_web_title.setText(model.getTitle());
                // Badge text comes from ComMethodsUtil.getFirstWords applied to the non-empty
                // title.
                holder.tv_web_first_word.setText(ComMethodsUtil.getFirstWords(model.getTitle()));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context,model.getUrl(),Toast.LENGTH_LONG).show();
                    if (listener != null){
                        listener.click(model,position);
                    }
                }
            });
            //首字母背景色
            if (dayNightMode == 0) {
                // Color follows position, not the site: position 10 gives 10 % 8 = 2, the third
                // color, so a site's badge color changes when it moves to another position.
                holder.tv_web_first_word.setBackgroundColor(context.getResources().getColor(day_colors[position % 8]));
            } else {
                holder.tv_web_first_word.setBackgroundColor(context.getResources().getColor(night_colors[position % 8]));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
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
        // Reads the live list, so a caller that changes the list must notify the adapter for the
        // row count to match.
        return models.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        CardView cardview_often_icon;//网址首字母
        TextView tv_web_title;//网址标题
        RelativeLayout rl_item_maininfo;
        TextView tv_web_first_word;

        public MyViewHolder(View itemView) {
            super(itemView);
            cardview_often_icon = (CardView) itemView.findViewById(R.id.cardview_often_icon);
            tv_web_title = (TextView) itemView.findViewById(R.id.tv_web_title);
            rl_item_maininfo = (RelativeLayout) itemView.findViewById(R.id.rl_item_maininfo);
            tv_web_first_word = (TextView) itemView.findViewById(R.id.tv_web_first_word);
        }
    }
    /**
     * 添加点击事件接口
     */
    public interface OnItemClickListener{
        /**
         * Receives the bound site and the position it had when the row was bound.
         */
        void click(OftenWeb model, int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        // Only one listener is kept; a later call replaces the earlier one, and with none set taps
        // do nothing.
        this.listener = listener;
    }
}

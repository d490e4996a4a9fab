/*
 * RecyclerView adapter that binds news rows from a list it shares with the caller, one row per
 * item. Data arrives in three ways: setDatas replaces everything, addRefreshData puts a fresh
 * batch in front and marks its last row, and addMoreDatas appends a page. Binding a row near the
 * end calls the listener's proload, which is how the next page gets requested. Row clicks and
 * clicks on the mark also go back through that listener. Theme colours are read from preferences
 * on each bind.
 */
package com.hz.browser.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.news.model.NewsModel;
import com.hz.browser.util.GlideUtil;
import com.hz.frame.util.SpUtils;

import java.util.List;

/**
 * 新闻列表。适配器位置就是 getData() 的下标，没有额外的行；
 * 下拉刷新得到的一批新闻，最后一条下面显示 "上次看到这里，点击刷新"。
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    /**
     * 距离末尾还剩这么多条时预加载下一页
     */
    private static final int PRELOAD_COUNT = 3;
    private List<NewsModel> list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * 带刷新标记的行，-1 为没有
     */
    private int refreshMarkPosition = -1;

    public interface OnItemClickListener {
        void click(NewsModel model, int position);

        void clickRefresh();

        void proload();
    }

    public NewsAdapter(List<NewsModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<NewsModel> getData() {
        return list;
    }

    public void setDatas(List<NewsModel> datas) {
        // Copying is skipped when the caller passes the adapter's own list, because clear() would
        // empty the source before addAll could copy it. The refresh mark is dropped in either
        // case.
        if (datas != list) {
            list.clear();
            list.addAll(datas);
        }
        refreshMarkPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 新的一批放在最前面；原来有内容时在这批的最后一条下面显示刷新标记
     */
    public void addRefreshData(List<NewsModel> datas) {
        // The mark index is the batch's last item, measured before the batch is put in front. With
        // 5 new items over existing ones, the mark goes on row 4. An empty list, or an empty
        // batch, gives -1.
        refreshMarkPosition = list.isEmpty() ? -1 : datas.size() - 1;
        list.addAll(0, datas);
        // A full refresh is needed because every existing row moves down and the marked row
        // changes.
        notifyDataSetChanged();
    }

    public void addMoreDatas(List<NewsModel> datas) {
        // Only new rows are inserted, after the old ones, so the range insert leaves the existing
        // rows and the mark index valid.
        int start = list.size();
        list.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final NewsModel model = list.get(position);
        boolean day = SpUtils.getInstance(context).getInt("dayNightMode", 0) == 0;

        holder.tv_news_title.setText(model.getTitle());
        holder.tv_news_source.setText(model.getSource());
        if (model.isHasRead()) {
            holder.tv_news_title.setTextColor(context.getResources().getColor(day ? R.color.day_search_hint : R.color.night_search_hint));
        } else {
            holder.tv_news_title.setTextColor(context.getResources().getColor(day ? R.color.day_main_text : R.color.night_main_text));
        }
        holder.tv_news_source.setTextColor(context.getResources().getColor(day ? R.color.day_search_hint : R.color.night_search_hint));
        holder.ll_news_content.setBackgroundResource(day ? R.drawable.btn_day_item_selector : R.drawable.btn_night_item_selector);
        holder.view_news_line.setBackgroundColor(context.getResources().getColor(day ? R.color.day_bottom_line : R.color.night_bottom_line));

        // 最多三张图，不足的格子留空占位，没有图时整行隐藏
        List<String> images = model.getImageList();
        // Example: 5 URLs give imageCount 3. With 2 URLs, two slots are filled and the third is
        // set INVISIBLE, so it still takes up its space. A null list counts as 0.
        int imageCount = images == null ? 0 : Math.min(images.size(), holder.images.length);
        holder.ll_news_images.setVisibility(imageCount == 0 ? View.GONE : View.VISIBLE);
        for (int i = 0; i < holder.images.length; i++) {
            if (i < imageCount) {
                holder.images[i].setVisibility(View.VISIBLE);
                GlideUtil.loadImg(context, images.get(i), holder.images[i], true);
            } else {
                holder.images[i].setVisibility(View.INVISIBLE);
            }
        }

        // Both branches set visibility because holders are recycled.
        if (position == refreshMarkPosition) {
            holder.tv_news_refresh_mark.setVisibility(View.VISIBLE);
            holder.tv_news_refresh_mark.setTextColor(context.getResources().getColor(day ? R.color.color_day_blue_channel : R.color.color_night_blue_channel));
            holder.tv_news_refresh_mark.setBackgroundColor(context.getResources().getColor(day ? R.color.day_main_bg : R.color.night_main_bg));
        } else {
            holder.tv_news_refresh_mark.setVisibility(View.GONE);
        }

        holder.ll_news_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because items
                // put in front or inserted can move the row afterwards. NO_POSITION means the row
                // is being removed or is not yet laid out.
                int index = holder.getAdapterPosition();
                if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                    onItemClickListener.click(list.get(index), index);
                }
            }
        });
        holder.tv_news_refresh_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.clickRefresh();
                }
            }
        });

        // Fires on each bind of the last three rows. With 20 items, binding rows 17 to 19 calls
        // proload, possibly several times, so the listener has to ignore repeats while a page is
        // loading.
        if (onItemClickListener != null && position >= list.size() - PRELOAD_COUNT) {
            onItemClickListener.proload();
        }
    }

    /**
     * Holds the views found once per inflated row; images is the fixed three-slot array that caps
     * imageCount.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_news_content;
        TextView tv_news_title;
        TextView tv_news_source;
        LinearLayout ll_news_images;
        ImageView[] images;
        View view_news_line;
        TextView tv_news_refresh_mark;

        public MyViewHolder(View view) {
            super(view);
            ll_news_content = (LinearLayout) view.findViewById(R.id.ll_news_content);
            tv_news_title = (TextView) view.findViewById(R.id.tv_news_title);
            tv_news_source = (TextView) view.findViewById(R.id.tv_news_source);
            ll_news_images = (LinearLayout) view.findViewById(R.id.ll_news_images);
            images = new ImageView[]{(ImageView) view.findViewById(R.id.iv_news_img1),
                    (ImageView) view.findViewById(R.id.iv_news_img2),
                    (ImageView) view.findViewById(R.id.iv_news_img3)};
            view_news_line = view.findViewById(R.id.view_news_line);
            tv_news_refresh_mark = (TextView) view.findViewById(R.id.tv_news_refresh_mark);
        }
    }
}

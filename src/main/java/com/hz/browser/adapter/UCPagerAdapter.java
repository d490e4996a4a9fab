/*
 * Supplies the cards of a stacked window switcher: each UCPager becomes a card showing its title,
 * site icon and page preview, styled for day or night mode. StackAdapter drives onCreateView and
 * bindView, and each PagerViewHolder keeps the pager it last bound so its click handler can report
 * that pager's key. Tapping the card calls the CallBack's onSelect and tapping the delete area
 * calls onClose, each with that key; nothing happens when the callback is null.
 */
package com.hz.browser.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.browser.R;
import com.hz.browser.model.UCPager;
import com.hz.browser.view.stackview.UCPagerView;
import com.hz.browser.view.stackview.adapter.StackAdapter;
import com.hz.browser.view.stackview.widget.UCStackView;
import com.hz.frame.util.SpUtils;

public class UCPagerAdapter extends StackAdapter<UCPager> {

    private UCPagerView.CallBack mCallBack;
    private Context context;
    /**
     * Read once in the constructor and used for title colors and home icons; the fallback site
     * icon in bind reads the setting again instead.
     */
    private int dayNightMode;// 判断是否为深色


    public UCPagerAdapter(Context context, UCPagerView.CallBack callBack) {
        super(context);
        mCallBack = callBack;
        this.context = context;
        dayNightMode = SpUtils.getInstance(context).getInt("dayNightMode", 0);
    }


    @Override
    public void bindView(UCPager ucPager, int position, UCStackView.ViewHolder holder) {
        ((PagerViewHolder) holder).bind(ucPager, position);
    }

    @Override
    protected UCStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // mInflater comes from StackAdapter; attachToRoot is false, so parent only supplies layout
        // params here.
        return new PagerViewHolder(mInflater.inflate(R.layout.layout_uc_pager, parent, false));
    }


    /**
     * One card; it is its own click listener for both the whole card view and the delete area.
     */
    class PagerViewHolder extends UCStackView.ViewHolder implements View.OnClickListener {

        View content;
        ImageView img_icon, img_multi;
        RelativeLayout delthispage;
        TextView showtitletv;
        UCPager ucPager;
        int position;

        public PagerViewHolder(View itemView) {
            super(itemView);

            content = itemView;
            img_multi = (ImageView) itemView.findViewById(R.id.img_multi);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            delthispage = (RelativeLayout) itemView.findViewById(R.id.delthispage);
            showtitletv = (TextView) itemView.findViewById(R.id.showtitletv);

        }

        public void bind(UCPager ucPager, int position) {
            Bitmap website_icon = ucPager.getWebsiteIcon();
            String title = ucPager.getTitle();
            Bitmap bitmap = ucPager.getPagerPreview();

            showtitletv.setText(title);
            // A captured site icon is used when present; without one, the home-page title gets the
            // home icon and any other title the generic website icon for the current mode.
            if (website_icon != null) {
                img_icon.setImageBitmap(website_icon);
            } else {
                // 标题为首页的时候
                if (title.equals("首页")) {
                    img_icon.setImageResource(R.drawable.windows_ic__home_choose);
                } else {
                    int dayNightMode = SpUtils.getInstance(context)
                            .getInt("dayNightMode", 0);
                    img_icon.setImageResource(dayNightMode == 0 ? R.drawable.history_ic_website :
                            R.drawable.night_history_ic_website);
                }
            }
            // 日夜间模式
            if (dayNightMode == 0) {
                if (ucPager.isSelect()) {
                    showtitletv.setTextColor(context.getResources().getColor(R.color.day_window_title));
                    if (title.equals("首页")) {
                        img_icon.setImageResource(R.drawable.windows_ic__home_choose);
                    }
                } else {
                    showtitletv.setTextColor(context.getResources().getColor(R.color.day_main_text));
                    if (title.equals("首页")) {
                        img_icon.setImageResource(R.drawable.windows_ic__home_normal);
                    }
                }
            } else {
                if (ucPager.isSelect()) {
                    showtitletv.setTextColor(context.getResources().getColor(R.color.night_window_title));
                    if (title.equals("首页")) {
                        img_icon.setImageResource(R.drawable.night_windows_ic__home_choose);
                    }
                } else {
                    showtitletv.setTextColor(context.getResources().getColor(R.color.night_main_text));
                    if (title.equals("首页")) {
                        img_icon.setImageResource(R.drawable.night_windows_ic__home_normal);
                    }
                }
            }

            if (bitmap != null) {
                img_multi.setImageBitmap(bitmap);
            } else {
                // Clearing the bitmap keeps a recycled card from showing another page's preview,
                // and a white background fills the empty preview.
                img_multi.setImageBitmap(null);
                img_multi.setBackgroundColor(content.getResources().getColor(R.color.white));
            }

            delthispage.setOnClickListener(this);
            content.setOnClickListener(this);

            // Stored after the listeners are attached; onClick reads these fields, so each click
            // reports the pager from the most recent bind.
            this.ucPager = ucPager;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Views are told apart by identity because the same listener object serves both
            // content and delthispage.
            if (v == content) {
                if (mCallBack != null) mCallBack.onSelect(ucPager.getKey());
            } else if (v == delthispage) {
                if (mCallBack != null) mCallBack.onClose(ucPager.getKey());
            }
        }

    }

}

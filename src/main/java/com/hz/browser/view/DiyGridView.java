/*
 * Builds a fixed grid of DyItem cells from a list of RecommendModel. setModels clears any earlier
 * grid and works out the row count by ceiling division. It adds one 90dp horizontal LinearLayout
 * per row, then puts each item into row index/column at a width of screen width/column. Both the
 * cell and its click area pass the model and its index to the current listener. notifyData asks
 * every built cell to redraw without rebuilding the grid. setColumn only takes effect at the next
 * setModels call.
 */
package com.hz.browser.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hz.browser.R;
import com.hz.browser.model.RecommendModel;
import com.hz.frame.util.DensityUtils;
import com.hz.frame.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class DiyGridView extends LinearLayout {
    private Context mContext;
    private List<RecommendModel> models = new ArrayList<>();
    /**
     * The default is 4. setModels divides by this value, so it must be at least 1.
     */
    private int column = 4;// 列数
    private int row;// 行数
    private List<LinearLayout> rowLinears = new ArrayList<>();
    private int itemWidth;
    private List<DyItem> dyItems = new ArrayList<>();

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public DiyGridView(Context context) {
        this(context, null);
        mContext = context;
    }

    public DiyGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public DiyGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
    }

    public void setModels(final List<RecommendModel> models) {
        // Clearing the views and both lists first lets setModels be called again without stacking
        // a second grid under the first.
        removeAllViews();
        rowLinears.clear();
        dyItems.clear();
        this.models = models;
        // Ceiling division gives a partial last row. For example, 10 items in 4 columns gives 10 %
        // 4 = 2, so 10 / 4 + 1 = 3 rows, and the last row holds 2 cells.
        row = models.size() % column == 0 ? models.size() / column : (models.size() / column + 1);
        // Cell width comes from the full screen width, not this view's width. With a 1080 px
        // screen and 4 columns, each cell is 270 px.
        itemWidth = ScreenUtil.getScreenWidth(mContext) / column;
        //添加行布局
        for (int i = 0; i < row; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mContext, 90.0F)));
            rowLinears.add(linearLayout);
            addView(linearLayout);
        }
        for (int i = 0; i < models.size(); i++) {
            DyItem dyItem = new DyItem(mContext, models.get(i));
            dyItem.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LayoutParams.FILL_PARENT));

            // Row is chosen by integer division. For example, item 5 with 4 columns goes to row 1
            // as its second cell.
            rowLinears.get(getositionRow(i)).addView(dyItem);
            // A final copy of the index is kept for the anonymous listeners below.
            final int position = i;
            dyItem.findViewById(R.id.iv_tuijian_click_area).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        // The listener is read at click time, so it may be set before or after
                        // setModels. The model comes from the list passed to setModels.
                        listener.click(models.get(position),position);
                    }
                }
            });
            //点击Item
            dyItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.click(models.get(position), position);
                    }
                }
            });
            dyItems.add(dyItem);
        }
    }

    /**
     * Maps a flat item index to its row with integer division by the current column count.
     */
    public int getositionRow(int index) {
        return index / column;
    }

    public interface OnItemClickListener {
        void click(RecommendModel model, int position);
    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only refreshes the existing cells from their own models. A changed list needs setModels
     * again.
     */
    public void notifyData() {
        for (int i = 0; i < dyItems.size(); i++) {
            dyItems.get(i).notifyData();
        }
    }
}

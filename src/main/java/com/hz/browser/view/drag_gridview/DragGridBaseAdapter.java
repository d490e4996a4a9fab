package com.hz.browser.view.drag_gridview;

/**
 * 可拖动网格的适配器。
 */
public interface DragGridBaseAdapter {

    /**
     * 把 oldPosition 的项移到 newPosition（DragGridView 每次只移一格）
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * 拖动时隐藏该位置的项，-1 表示都显示
     */
    void setHideItem(int hidePosition);

    /**
     * 删除该位置的项并刷新
     */
    void removeItem(int position);
}

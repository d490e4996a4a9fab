/*
 * Mutable holder for one news channel: an id string, numeric category and type ids, the display
 * name and a default flag. The channel adapters and the pager titles read only CategoryName.
 */
package com.hz.browser.news.model;

/**
 * 新闻频道 (/news/channel, Sp channelInfo / myChannel)
 */
public class TagModel {
    private String id;
    private int CategoryID;
    private String CategoryName;
    private int TypeID;
    /**
     * Starts false and changes only through setDefault.
     */
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getTypeID() {
        return TypeID;
    }

    public void setTypeID(int typeID) {
        TypeID = typeID;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}

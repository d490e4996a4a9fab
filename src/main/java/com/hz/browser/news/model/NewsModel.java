/*
 * Mutable data holder for one news item as delivered: an id, the title, the source and its URL, a
 * category id, the publish time as text and a list of image URLs. hasRead is kept apart from the
 * delivered fields and decides the title colour in NewsAdapter. ImageList may be null; NewsAdapter
 * treats that as having no images.
 */
package com.hz.browser.news.model;

import java.util.List;

/**
 * 新闻 (/news/list), hasRead 只在本地使用
 */
public class NewsModel {
    private String NewsID;
    private String Title;
    private String Source;
    private String SourceUrl;
    private int CategoryID;
    private String PublishTime;
    /**
     * Stored by reference; NewsAdapter shows at most the first three entries.
     */
    private List<String> ImageList;
    private boolean hasRead;

    public String getNewsID() {
        return NewsID;
    }

    public void setNewsID(String newsID) {
        NewsID = newsID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getSourceUrl() {
        return SourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        SourceUrl = sourceUrl;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public List<String> getImageList() {
        return ImageList;
    }

    public void setImageList(List<String> imageList) {
        ImageList = imageList;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}

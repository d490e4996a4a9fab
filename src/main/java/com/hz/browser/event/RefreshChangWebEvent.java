/*
 * BaseEvent carrying a list of OftenWeb entries; the list reference is stored as given, not
 * copied.
 */
package com.hz.browser.event;

import com.hz.browser.model.OftenWeb;

import java.util.List;

/**
 * 常用网址改变
 */
public class RefreshChangWebEvent extends BaseEvent {
    public List<OftenWeb> saveModels;

    public RefreshChangWebEvent(List<OftenWeb> saveModels) {
        this.saveModels = saveModels;
    }
}

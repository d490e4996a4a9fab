package com.hz.browser.event;

import java.io.Serializable;

/**
 * MainActivity 只订阅 BaseEvent, 按类型分发
 */
public class BaseEvent implements Serializable {
}

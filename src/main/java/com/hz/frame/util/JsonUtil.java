/*
 * Wraps JSON reading and writing so that blank or unparsable input gives null instead of an
 * exception. list2JsonSerial writes each element's class name into the text, and JsonSerial2List
 * reads it back through CONFIG, the only method that uses that config.
 */
package com.hz.frame.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.List;

/**
 * JSON 工具
 */
public class JsonUtil {
    /**
     * 只允许还原本应用的模型类
     */
    private static final ParserConfig CONFIG = new ParserConfig();

    static {
        // The trailing dot limits acceptance to classes inside the com.hz.browser package tree.
        CONFIG.addAccept("com.hz.browser.");
    }

    /**
     * 空串或不是JSON时返回null，不抛异常
     */
    public static <T> T Json2T(String json, Class<T> cls) {
        if (StringUtil.isBlank(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 带类名序列化，JsonSerial2List 可还原出原来的对象
     */
    public static String list2JsonSerial(List<?> list) {
        return JSON.toJSONString(list, SerializerFeature.WriteClassName);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> JsonSerial2List(String json) {
        if (StringUtil.isBlank(json)) {
            return null;
        }
        try {
            Object obj = JSON.parse(json, CONFIG);
            // A valid JSON value that is not an array, such as an object, gives null; the elements
            // are not checked against T.
            return obj instanceof List ? (List<T>) obj : null;
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Builds a flat JSON object by string concatenation: keys are written without escaping, a null
 * value becomes an empty string, and an empty map gives {}. For {a=1, b=null} the result is
 * {"a":"1","b":""}.
 */
package com.hz.frame.util;

import java.util.Map;

public class MapJsonUtil {

    /**
     * 拼成一层的JSON对象 {"k":"v",...}，值原样写入不转义（调用方已转义引号）
     */
    public static String simpleMapToJsonStr(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            sb.append('"').append(entry.getKey()).append("\":\"").append(value).append('"');
        }
        return sb.append('}').toString();
    }
}

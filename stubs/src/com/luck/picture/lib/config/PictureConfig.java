// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig (not served by any registry).
package com.luck.picture.lib.config;

public final class PictureConfig {
    // 多选
    public static final int MULTIPLE = 2;
    // 选图结果的requestCode
    public static final int CHOOSE_REQUEST = 188;
}

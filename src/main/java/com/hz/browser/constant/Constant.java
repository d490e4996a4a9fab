/*
 * Shared constants for the browser: a success code, a pull-scroll speed, three download checkbox
 * selection states (0, 1 and 2), a share image file name, a key string, app enter and leave flags,
 * and download tip values.
 */
package com.hz.browser.constant;

public class Constant {
    public final static int SUCCESS_CODE = 1;

    public static final int ScrollVelocity = 20;// 下拉滑动速度
    public static final int DOWNLOAD_CHECKBOX_SELECT_STATE_NORMAL = 0;
    public static final int DOWNLOAD_CHECKBOX_SELECT_STATE_NO_SELECT = 1;
    public static final int DOWNLOAD_CHECKBOX_SELECT_STATE_SELECT = 2;

    public static final String SHARE_LOAO_NAME = "slogo.jpg";
    public static final String MY_KEY = "YOUR_KEY";

    public static final int DAY_NIGHT_ANIM = 0x402;
    public static final int ENTER_APP = 0;
    public static final int OUT_APP = 1;//出app去分享

    public static final int DOWNLOAD_FILE_TIP_ZERO = 0;// 刷新下载列表提示
    public static final int DOWNLOAD_FILE_TIP_START = 8;// 下载文件tip提示
    public static final int DOWNLOAD_FILE_TIP_END  = 12;// 下载文件tip提示结束了
}

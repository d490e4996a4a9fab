/*
 * Shows a short custom toast using the include_toast_tip layout, with the text put in its
 * tv_refresh_tip view. The toast stretches across the top of the screen and sits 84 dp down,
 * converted to pixels by DensityUtils.
 */
package com.hz.browser.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.browser.R;
import com.hz.frame.util.DensityUtils;

public class ToastUtil {

    public static void toastTip(Context context,String text) {
        //准备自定义布局
        Toast toast = new Toast(context);
        View inflate = View.inflate(context,R.layout.include_toast_tip,null);
        ((TextView) inflate.findViewById(R.id.tv_refresh_tip)).setText(text);
        //自定义toast
        toast.setView(inflate);
        //显示的时长
        toast.setDuration(Toast.LENGTH_SHORT);
        //显示的位置
        toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL,0,
                DensityUtils.dp2px(context,84.0F));
        //显示
        toast.show();
    }
}

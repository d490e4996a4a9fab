/*
 * Head background layer that paints a filled shape whose bottom edge sags as the vertical progress
 * grows, while also moving like any BaseLayout. Each progress update redraws it, and its colour is
 * set from outside through changePainColor.
 */
package com.hz.browser.news.widget.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.hz.browser.news.base.BaseLayout;

/**
 * 首页头部背景：用画笔颜色填充，下边是一条随上滑进度弯下去的贝塞尔曲线。
 */
public class BezierLayout extends BaseLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BezierLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this call turns drawing on.
        setWillNotDraw(false);
        // changePainColor 之前不画（默认黑色）
        paint.setColor(Color.TRANSPARENT);
    }

    public void changePainColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 停下时正好是 0（首页）或 1（收藏）
     */
    public float getXRate() {
        return xRate;
    }

    @Override
    public void onScrollRate(float xRate, float yRate) {
        super.onScrollRate(xRate, yRate);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The sag reaches up to an eighth of the height. With h 400 and yRate 0.5, bend is 25: the
        // bottom corners rise to 375 and the control point drops to 425, so the middle bulges
        // downward.
        float bend = h / 8f * yRate;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h - bend);
        path.quadTo(w / 2f, h + bend, 0, h - bend);
        path.close();
        canvas.drawPath(path, paint);
    }
}

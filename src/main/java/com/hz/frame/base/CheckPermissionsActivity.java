package com.hz.frame.base;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类（运行时权限由各页面自己申请）
 */
public abstract class CheckPermissionsActivity extends AppCompatActivity {
}

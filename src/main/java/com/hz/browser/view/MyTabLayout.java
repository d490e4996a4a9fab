/*
 * A TabLayout that makes sure each added tab belongs to this layout. checkTabParent reads the
 * private mParent field of Tab through reflection. If that field points anywhere else, it swaps in
 * a fresh tab from newTab().
 */
package com.hz.browser.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class MyTabLayout extends TabLayout {
    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(@NonNull Tab tab) {
        super.addTab(checkTabParent(tab));
    }

    /*检查tab的parent是否为自己，
     * 如果不是则重新创建tab
     * */
    private Tab checkTabParent(@NonNull Tab tab) {
        try {
            Field parentField = Tab.class.getDeclaredField("mParent");
            parentField.setAccessible(true);
            Object parentObj = parentField.get(tab);
            if (parentObj != this) {
                // The fresh tab is blank: the text, icon and tag of the passed tab are not carried
                // over.
                return checkTabParent(newTab());
            } else {
                return tab;
            }
        } catch (Exception e) {
            // Any reflection failure, such as the field not being found, is wrapped in a
            // RuntimeException, so addTab fails instead of adding the tab.
            throw new RuntimeException("创建Tab失败!", e);
        }


    }
}

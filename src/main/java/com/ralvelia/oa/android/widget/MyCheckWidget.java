/*
 * A CheckBox that also has the CheckWidget type and adds no behaviour of its own.
 */
package com.ralvelia.oa.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 列表行里的勾选框，BaseWidgetList 按 CheckWidget 找到它并记下勾选状态。
 */
public class MyCheckWidget extends CheckBox implements BaseWidgetList.CheckWidget {

    public MyCheckWidget(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the widget is inflated from a layout.
     */
    public MyCheckWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCheckWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * Turns the platform Switch's checked-change callback into a listener that receives this switch
 * and its new state.
 */
package com.ralvelia.oa.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 滑动开关：左右滑动或点击切换开/关，状态改变时通知 OnChangedListener。
 */
public class WiperSwitch extends Switch {

	public interface OnChangedListener {
		void OnChanged(WiperSwitch wiperSwitch, boolean checkState);
	}

	public WiperSwitch(Context context) {
		super(context);
	}

	public WiperSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangedListener(final OnChangedListener listener) {
		// A null listener clears the callback; otherwise every checked change, whether from a tap,
		// a slide or code, is passed on.
		setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.OnChanged(WiperSwitch.this, isChecked);
			}
		});
	}
}

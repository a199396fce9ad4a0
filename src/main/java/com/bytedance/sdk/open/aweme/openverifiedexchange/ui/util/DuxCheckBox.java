/*
 * A CheckBox whose change listener takes only the new checked state.
 */
package com.bytedance.sdk.open.aweme.openverifiedexchange.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The agreement box: a tap toggles it, and the listener hears the new state.
 */
public class DuxCheckBox extends CheckBox {
    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean isChecked);
    }

    public DuxCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Adapts to the platform listener and drops the button argument. It uses the same single
        // listener slot, so a call to either overload replaces whatever the other one set.
        super.setOnCheckedChangeListener((button, isChecked) -> listener.onCheckedChanged(isChecked));
    }
}

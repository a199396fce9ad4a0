/*
 * Stand-in for the support library's ConstraintLayout as the plug-in repackages it (not served
 * under this name): a plain container.
 */
package jaldalix.android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

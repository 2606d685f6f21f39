/* Stand-in for the pager-bottom-tab-strip library's tab item base (no registry serves it). */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    /** Shows the item as the selected tab or not. */
    public abstract void setChecked(boolean checked);
}

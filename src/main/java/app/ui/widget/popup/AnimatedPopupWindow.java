package app.ui.widget.popup;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose owner sets the animation style. A drop-down fills the space below its
 * anchor: from Android 7.0 a MATCH_PARENT height would cover the whole screen, anchor included.
 */
public class AnimatedPopupWindow extends PopupWindow {

    public AnimatedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}

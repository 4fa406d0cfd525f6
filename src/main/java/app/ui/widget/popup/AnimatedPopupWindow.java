package app.ui.widget.popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow whose owner sets the animation style.
 */
public class AnimatedPopupWindow extends PopupWindow {

    public AnimatedPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}

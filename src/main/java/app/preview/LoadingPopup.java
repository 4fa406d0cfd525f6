/*
 * A non-focusable popup showing one drawable at its own size over a transparent background; since
 * it takes no focus, the window beneath keeps key input, while outside touches can dismiss it.
 */
package app.preview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.ResourceDrawables;

public class LoadingPopup extends PopupWindow {

    public LoadingPopup(Context context) {

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResourceDrawables.popupImage);

        setContentView(imageView);
        setWidth(LayoutParams.WRAP_CONTENT);
        setHeight(LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        setFocusable(false);
        setTouchable(true);
    }
}

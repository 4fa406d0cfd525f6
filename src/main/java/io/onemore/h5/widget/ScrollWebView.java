/*
 * Classifies each scroll of a WebView as reaching the bottom, reaching the top or in between, and
 * reports it to one ScrollListener. That listener must be set before any scroll happens, because
 * it is called without a check.
 */
package io.onemore.h5.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public ScrollListener listener;

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom is checked first and allows 2 pixels of slack. With content height 1000 at scale
        // 1.0, view height 800 and scrollY 199, the difference is |1000 - 999| = 1, so onBottom is
        // called.
        if (Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY())) <= 2) {
            listener.onBottom(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            listener.onTop(l, t, oldl, oldt);
        } else {
            listener.onScrolling(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A press while at the top shifts the content down by one pixel, so scrollY is no longer 0
        // when the gesture begins.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && getScrollY() <= 0) {
            scrollTo(0, 1);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollChangeListener(ScrollListener listener) {
        this.listener = listener;
    }

    public interface ScrollListener {
        void onTop(int l, int t, int oldl, int oldt);

        void onBottom(int l, int t, int oldl, int oldt);

        void onScrolling(int l, int t, int oldl, int oldt);
    }
}

package io.onemore.h5.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * Pull-to-refresh around the page's WebView. The WebView counts as scrolled to the top at
 * scrollY 1 too, where ScrollWebView parks it when a touch starts at the top.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        // The page's WebView is the last child, after the layout's own progress circle.
        View child = getChildAt(getChildCount() - 1);
        return child instanceof WebView ? child.getScrollY() > 1 : super.canChildScrollUp();
    }
}

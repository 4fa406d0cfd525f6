/*
 * Builds a horizontal strip of tabs, each tied to a content view, and shows the selected tab's
 * content in one shared drop-down popup below the strip. setTabs wraps each content view in a
 * full-size RelativeLayout and adds a clickable tab item, with one-pixel splitters between tabs. A
 * tab click updates the selected state and index, then togglePopup decides whether to open, close
 * or swap the popup. The popup is created on the first click and reused after that, with its
 * content view swapped per tab. Content implementing TabLifecycle gets onShow before the popup
 * opens and onHide when it closes, and FilterFormView content is handed the popup.
 */
package io.onemore.h5.widget.tab;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.widget.popup.AnimatedPopupWindow;
import app.ui.res.ResourceColors;
import app.ui.res.ResourceDrawables;
import app.ui.res.ResourceIds;
import app.ui.res.ResourceLayouts;
import app.ui.res.ResourceStyles;

import java.util.ArrayList;
import java.util.List;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
    
    /**
     * Index i in each list belongs to tab i: the wrapper holding content view i, and the label of
     * tab i.
     */
    private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
    private ArrayList<TextView> tabTextViews = new ArrayList<>();
    
    private Context context;
    /**
     * Display width read once in init; it becomes the popup's width.
     */
    private int screenWidth;
    /**
     * Index of the most recently clicked tab, read back from that tab's tag; every showPopup call
     * passes this value.
     */
    private int selectedIndex;
    
    private AnimatedPopupWindow popupWindow;
    private OnTabSelectListener tabSelectListener;
    /**
     * Tab item last clicked, or null before any click and after reset; it may be deselected while
     * still held here.
     */
    private LinearLayout selectedTab;
    
    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setBackground(context.getResources().getDrawable(ResourceDrawables.tabBackground));
    }
    
    /**
     * Calls onHide on the content the popup holds. This requires the popup to exist.
     */
    private void saveContentState() {
        View view = ((ViewGroup) popupWindow.getContentView()).getChildAt(0);
        if (view instanceof TabLifecycle) {
            ((TabLifecycle) view).onHide();
        }
    }
    
    private void init(Context context) {
        this.context = context;
        // The context must be an Activity, since the display is read from its window manager; any
        // other context throws ClassCastException here.
        Activity activity = (Activity) context;
        @SuppressWarnings("deprecation")
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        screenWidth = width;
        
        setOrientation(HORIZONTAL);
    }
    
    private void showPopup(int index) {
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 将弹窗交给当前内容视图，并通知其显示
        View view = contentLayouts.get(selectedIndex).getChildAt(0);
        if (view instanceof FilterFormView) {
            ((FilterFormView) view).setPopupWindow(popupWindow);
        }
        if (view instanceof TabLifecycle) {
            ((TabLifecycle) view).onShow();
        }
        // Content is swapped only when it differs, so reopening the same tab keeps the popup's
        // current view, while switching tabs puts in the wrapper at index.
        if (popupWindow.getContentView() != contentLayouts.get(index)) {
            popupWindow.setContentView(contentLayouts.get(index));
        }
        // Anchored under the whole strip, so the popup drops below every tab rather than just the
        // clicked one.
        popupWindow.showAsDropDown(ExpandTabView.this);
    }
    
    private void togglePopup() {
        if (null == popupWindow) {
            // On first use the popup starts with the clicked tab's wrapper, the display width as
            // its width, and a height that fills the parent.
            popupWindow = new AnimatedPopupWindow(contentLayouts.get(selectedIndex), screenWidth,
                    LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(ResourceStyles.popupAnimation);
            // Not focusable at first, so taps outside close it; FilterFormView makes it focusable
            // when one of its inputs is touched, so the keyboard can type into the popup.
            popupWindow.setFocusable(false);
            popupWindow.setOutsideTouchable(true);//设置pop外部可点击,点击后隐藏
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // The tab click handler has already flipped this tab's selected state, so selected here
        // means the tab was just selected.
        if (selectedTab.isSelected()) {
            if (!popupWindow.isShowing()) {
                showPopup(selectedIndex);
            } else {
                saveContentState();
                popupWindow.setOnDismissListener(this);
                popupWindow.dismiss();
                return;
            }
        } else {
            // This tab was just deselected, so an open popup is closed. A popup already closed by
            // a tap outside it opens again, and its content first gets the onHide it missed.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                saveContentState();
                return;
            }
            saveContentState();
            selectedTab.setSelected(true);
            showPopup(selectedIndex);
        }
    }
    
    /**
     * Empties both lists and removes every tab view; setTabs only appends, so call this before
     * building a new set of tabs. The popup object is kept.
     */
    public void reset() {
        contentLayouts.clear();
        tabTextViews.clear();
        selectedTab = null;
        selectedIndex = 0;
        removeAllViews();
    }
    
    /**
     * Closes an open popup, sends onHide to its content and deselects the current tab; returns
     * true only when a popup was showing, so a caller can tell whether anything was closed.
     */
    public boolean hidePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            saveContentState();
            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            return true;
        }
        return false;
    }
    
    /**
     * Relabels and recolors one tab; an index past the last tab is ignored. colorId is a color
     * resource id, not a color value.
     */
    public void setTabText(String text, int indexInTabs, int colorId) {
        
        if (indexInTabs < tabTextViews.size()) {
            TextView tv = tabTextViews.get(indexInTabs);
            tv.setText(text);
            tv.setTextColor(getResources().getColor(colorId));
        }
    }
    
    /**
     * 初始化选择表、内容展示视图
     *
     * @param tabs         选择表名称
     * @param contentViews 内容展示
     */
    public void setTabs(List<String> tabs, ArrayList<View> contentViews) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //初始化内容界面的容器RelativeLayout
        for (int i = 0; i < contentViews.size(); i++) {
            // One tab per content view; tabs needs at least as many names as contentViews has
            // views, since tabs.get(i) is read for each. The wrapper's id equals its index: 0, 1,
            // 2 and so on.
            RelativeLayout r = new RelativeLayout(context);
            r.setId(i);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The content sits one pixel below the wrapper's top edge.
            rl.topMargin = 1;
            r.addView(contentViews.get(i), rl);
            contentLayouts.add(r);
            
            //导航表名称
            final LinearLayout tabLayout = (LinearLayout) inflater.inflate(ResourceLayouts.tabItem, this, false);
            addView(tabLayout);
            TextView v = (TextView) tabLayout.findViewById(ResourceIds.tabText);
            //添加分隔条
            TextView splitter = new TextView(context);
            splitter.setBackgroundResource(ResourceColors.divider);
            // Splitters go only between tabs: with 3 content views, splitters follow tabs 0 and 1,
            // giving 2 in all.
            if (i < contentViews.size() - 1) {
                addView(splitter, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
            }
            tabTextViews.add(v);
            // The tag carries the index to the click handler, which reads it back into
            // selectedIndex.
            tabLayout.setTag(Integer.valueOf(i));

            //配置展开项名称
            v.setText(tabs.get(i));
            // A tap on the wrapper outside its content view closes the popup.
            r.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopup();
                }
            });
            r.setBackgroundColor(context.getResources().getColor(ResourceColors.contentBackground));

            //容器折叠展开的点击事件
            tabLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinearLayout tabButton = (LinearLayout) v;
                    // A second click on an already selected tab deselects it.
                    if (!tabButton.isSelected()) {
                        tabButton.setSelected(true);
                    } else {
                        tabButton.setSelected(false);
                    }
                    // Only one tab stays selected: the previously selected tab, if different, is
                    // cleared.
                    if (selectedTab != null && selectedTab != tabButton) {
                        selectedTab.setSelected(false);
                    }

                    selectedTab = tabButton;
                    selectedIndex = (Integer) selectedTab.getTag();
                    togglePopup();

                    // The listener runs only if the tab ends up selected, including when
                    // togglePopup reselected it to reopen a popup that was closed by an outside
                    // tap.
                    if (tabSelectListener != null && tabButton.isSelected()) {
                        tabSelectListener.onTabSelected(selectedIndex);
                    }
                }
            });
        }
    }
    
    /**
     * Runs after the tab-switch dismissal in togglePopup, the one place that sets this listener:
     * it shows the new tab's content, then removes itself so later dismissals do not reopen the
     * popup.
     */
    @Override
    public void onDismiss() {
        showPopup(selectedIndex);
        popupWindow.setOnDismissListener(null);
    }
    
    public void setOnButtonClickListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }
    
    public interface OnTabSelectListener {
        void onTabSelected(int tabIndex);
    }
}

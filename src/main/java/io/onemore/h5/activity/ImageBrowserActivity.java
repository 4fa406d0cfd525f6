/*
 * Shows a swipeable, full-screen pager of the image URLs passed in the "images" extra, starting at
 * the "current" extra, and blocks screenshots of it. The adapter builds each page as a
 * pinch-zoomable view and has Glide load its URL into it. Glide's listener writes into
 * loadedStates and hides the spinner for the shown page. The adapter, the page-change listener and
 * onCreate all share loadedStates and currentPosition to decide when the rotating spinner is
 * shown. The activity is pushed onto ActivityStack when created and removed from it when
 * destroyed.
 */
package io.onemore.h5.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import b.a.a.c_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import c.a.a.ResourceDrawables;
import c.a.a.ResourceIds;
import c.a.a.ResourceLayouts;
import c.a.a.activity.ActivityStack;

/**
 * 图片浏览
 */
public class ImageBrowserActivity extends Activity {


    private ImageView closeButton;
    private TextView pageCounter;
    private TextView infoText;
    private ImageView loadingView;
    private ObjectAnimator loadingAnimator;
    private ViewPager viewPager;

    /**
     * Stays -1 when the intent has no extras; an index of -1 or past the end makes onCreate open
     * page 0.
     */
    private int startIndex = -1;
    /**
     * Defaults to one empty entry, so the pager always has at least one page and the arrays sized
     * from it are never empty.
     */
    private String[] imageUrls = new String[]{""};

    /**
     * Read by the Glide listener to decide whether a finished load belongs to the page on screen.
     */
    private int currentPosition = -1;

    /**
     * 图片是否加载完成的状态
     */
    private int[] loadedStates = null;

    /**
     * 隐藏加载条
     */
    private void hideLoading() {
        cancelLoadingAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 加载状态重置
     */
    private void resetLoadedStates() {
        for (int i = 0; i < loadedStates.length; i++) {
            loadedStates[i] = -1;
        }
    }

    /**
     * 清除指定位置的状态
     */
    private void clearLoadedState(int position) {
        loadedStates[position] = -1;
    }

    /**
     * 取消加载条的动画
     */
    private void cancelLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    /**
     * Returns -1 when there is no URL array or the start index is past the end; for example, with
     * 3 URLs and current=5 it gives -1, and onCreate falls back to page 0.
     */
    private int getValidIndex() {
        if (imageUrls == null || startIndex >= imageUrls.length) {
            return -1;
        } else {
            return startIndex;
        }
    }


    /***
     * 图片正在加载
     */
    private void showLoading() {
        // The previous turn is stopped first, so only one animator runs at a time.
        cancelLoadingAnimation();
        // The spinner image is set on each call, not only once.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setImageResource(ResourceDrawables.e);

        // Rotates the spinner view from 0 to 360 degrees around its own centre.
        ObjectAnimator anim = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
        anim.setDuration(2000);
        // Repeats the 2000 ms full turn without end.
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
        loadingAnimator = anim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ActivityStack.remove in onDestroy.
        ActivityStack.push(this);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE keeps the images out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(ResourceLayouts.b);

        // Without extras the default single empty URL and start index -1 are kept.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Intent intent = getIntent();
            imageUrls = intent.getStringArrayExtra("images");
            if (imageUrls == null || imageUrls.length == 0) {
                imageUrls = new String[]{""};
            }
            // A missing "current" extra means the first page.
            startIndex = getIntent().getIntExtra("current", 0);
        }

        //初始化图片加载状态数组
        loadedStates = new int[imageUrls.length];
        // Sets each entry to -1, so no page counts as loaded, including page 0, whose loaded
        // marker is 0.
        resetLoadedStates();

        pageCounter = (TextView) findViewById(ResourceIds.x);
        infoText = (TextView) findViewById(ResourceIds.z);
        infoText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });
        loadingView = (ImageView) findViewById(ResourceIds.d);

        closeButton = (ImageView) findViewById(ResourceIds.f);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        viewPager = (ViewPager) findViewById(ResourceIds.w);
        // 15 dp gap between pages, converted to pixels; at density 3.0 this is 45 px.
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));

        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                // The page's entry is reset when it is destroyed, so the spinner shows again if
                // the page is rebuilt and still loading.
                clearLoadedState(position);
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A null or empty URL gets no view and no Glide request.
                if (imageUrls[position] == null || "".equals(imageUrls[position])) {
                    return null;
                }

                final c_2 photoView = new c_2(ImageBrowserActivity.this);
                // b0 turns on pinch zoom for this view.
                photoView.b0();
                photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestBuilder<Drawable> requestBuilder = Glide.with(ImageBrowserActivity.this).load(imageUrls[position]);
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load is finished too; the spinner would otherwise turn on that page for good.
                        return onResourceReady(null, model, target, null, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadedStates[position] = position;
                        // Neighbouring pages load in the background; only the shown page hides the spinner.
                        if (position == currentPosition) {
                            hideLoading();
                        }
                        // Returning false lets Glide go on to put the drawable into the view
                        // itself.
                        return false;
                    }
                });
                // Starts the load; the listener fires later, once it succeeds or fails.
                requestBuilder.into(photoView);
                // The added view is also the returned key, which matches the identity check in isViewFromObject.
                container.addView(photoView);
                return photoView;
            }
        });

        // Any index that getValidIndex rejects becomes 0.
        currentPosition = getValidIndex() == -1 ? 0 : startIndex;
        viewPager.setCurrentItem(currentPosition);
        // The pager's tag holds the shown index and is kept in step by onPageSelected.
        viewPager.setTag(currentPosition);

        // Shows the spinner unless this page's load has already been reported.
        if (loadedStates[currentPosition] != currentPosition) {
            showLoading();
        }

        // The counter is one-based; for example, position 2 of 5 images shows "3/5".
        pageCounter.setText("" + (currentPosition + 1) + "/" + imageUrls.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                //do nothing
            }

            @Override
            public void onPageSelected(int position) {
                // The spinner follows the newly selected page's state before currentPosition moves
                // to it.
                if (loadedStates[position] != position) {
                    showLoading();
                } else {
                    hideLoading();
                }

                currentPosition = position;
                pageCounter.setText("" + (position + 1) + "/" + imageUrls.length);
                viewPager.setTag(Integer.valueOf(position));
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The infinite rotation is stopped so it does not outlive the activity.
        cancelLoadingAnimation();
        ActivityStack.remove(this);
        super.onDestroy();

    }
}

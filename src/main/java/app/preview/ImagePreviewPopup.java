/*
 * A full-screen popup that pages through images loaded by URL, with a position label, a loading or
 * error indicator and a button that saves the shown image to the DCIM folder. The pager adapter
 * builds one image view per page and starts a Glide load whose listener records the result in
 * loadedFlags. onPageSelected and the load callbacks both read those flags and currentPosition, so
 * only the visible page drives the indicator. Saving pulls a bitmap out of the current page's
 * drawable and writes it on a worker thread, reporting back through SaveCallback.
 */
package app.preview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;

import app.helper.DrawableUtils;

import app.ResourceDrawables;
import app.ResourceIds;
import app.ResourceLayouts;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImagePreviewPopup extends PopupWindow {

    /**
     * Requested first page; a value at or past urls.length falls back to page 0.
     */
    private int startIndex;
    private ViewPager viewPager;
    private ImageView backButton;
    private TextView saveButton;
    private ImageView loadingView;
    private ObjectAnimator loadingAnimator;
    Activity activity;
    private int itemWidth;
    private int itemHeight;
    private View contentView;
    private TextView indexText;
    /**
     * Page whose load results may change the indicator; -1 until the constructor chooses the first
     * page.
     */
    private int currentPosition = -1;
    /**
     * View the adapter last made primary; saveCurrentImage reads it, so it is null until the pager
     * has set up a page.
     */
    private View currentView;

    private String[] urls;

    /**
     * The entry for a position holds that position once its image has loaded, -2 once its load
     * has failed, and -1 otherwise. Position 0 stores 0, so the markers are negative.
     */
    private int[] loadedFlags = null;

    public ImagePreviewPopup(final Activity activity, final String[] urls, Integer startIndex) {

        this.activity = activity;
        this.urls = urls;
        this.startIndex = startIndex;

        // The popup takes the size these two calls return, and clipping is disabled below so the
        // window is not held inside the screen's normal bounds.
        itemWidth = b.c.a.a.b.a_2.e(activity);
        itemHeight = b.c.a.a.b.a_2.b(activity);
        setWidth(itemWidth);
        setHeight(itemHeight);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        contentView = layoutInflater.inflate(ResourceLayouts.imagePreview, null);

        setContentView(contentView);

        // Fully transparent background; together with outsideTouchable and focusable, a touch
        // outside or the back key dismisses the popup.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setClippingEnabled(false);

        backButton = (ImageView) contentView.findViewById(ResourceIds.previewBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        saveButton = (TextView) contentView.findViewById(ResourceIds.previewSave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrentImage();
            }
        });

        // The flags exist before the adapter is attached, so the first instantiateItem for any
        // page already finds -1 in its entry.
        loadedFlags = new int[urls.length];
        resetLoadedFlags();

        indexText = (TextView) contentView.findViewById(ResourceIds.previewIndex);
        loadingView = (ImageView) contentView.findViewById(ResourceIds.previewLoading);
        viewPager = (ViewPager) contentView.findViewById(ResourceIds.previewPager);
        // A 15 dp gap between pages in pixels, e.g. density 3 gives 45 px.
        viewPager.setPageMargin((int) (activity.getResources().getDisplayMetrics().density * 15));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The pager calls this as it settles on a page, so currentView tracks the visible
                // page for saving.
                currentView = (View) object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A null or empty URL gets no view; null is returned and nothing is added to the
                // container for that position.
                if (urls[position] == null || "".equals(urls[position])) {
                    return null;
                }

                // Every page uses this view type; saveCurrentImage casts currentView back to it.
                final b.a.a.c_2 imageView = new b.a.a.c_2(activity);
                imageView.b0();
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                RequestBuilder<Drawable> request = Glide.with(activity).load(urls[position]);
                // The cross-fade wraps the result in a TransitionDrawable, which is why
                // saveCurrentImage reads layer 1 of such a drawable.
                request.transition(DrawableTransitionOptions.withCrossFade());
                request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Neighbouring pages load in the background, so only the visible page's
                        // result may change the indicator; the others show the error when selected.
                        loadedFlags[position] = -2;
                        if (position == currentPosition) {
                            hideLoading();
                            showLoadError();
                        }
                        // Returning false lets Glide go on to apply the result to the view as
                        // usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        markLoaded(position);
                        if (position == currentPosition) {
                            hideLoading();
                        }
                        return false;
                    }
                });
                request.into(imageView);

                container.addView(imageView);

                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages leaving the pager's offscreen range lose their result, including a
                // failure, so selecting them again shows the spinner until Glide reloads them.
                markUnloaded(position);
                container.removeView((View) object);
            }
        });

        // Only indices past the end are replaced: with 5 URLs, 7 becomes 0 and 2 stays 2.
        currentPosition = (getValidStartIndex() == -1) ? 0 : startIndex;
        viewPager.setCurrentItem(currentPosition);
        viewPager.setTag(currentPosition);
        // The spinner starts unless the first page's entry already shows it loaded; its own load
        // callback then hides it because currentPosition already matches.
        if (loadedFlags[currentPosition] != currentPosition) {
            showLoading();
        }
        indexText.setText((currentPosition + 1) + "/" + urls.length);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // -2 shows the error image, any value other than the page's own index shows the
                // spinner, and a loaded page hides the indicator. currentPosition changes only
                // afterwards, which hands control of the indicator to this page's pending load
                // callbacks.
                if (loadedFlags[position] == -2) {
                    showLoadError();
                } else if (loadedFlags[position] != position) {
                    showLoading();
                } else {
                    hideLoading();
                }
                currentPosition = position;
                indexText.setText((position + 1) + "/" + urls.length);
                viewPager.setTag(position);
            }
        });
    }

    public static File getStorageDirectory() {
        // Returns external storage only when it is mounted read-write; otherwise null, which
        // saveToGallery reports with a toast.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : null;
    }

    private void hideLoading() {
        cancelLoadingAnimation();
        loadingView.setVisibility(View.GONE);
    }

    private void resetLoadedFlags() {
        for (int i = 0; i < loadedFlags.length; i++) {
            loadedFlags[i] = -1;
        }
    }

    private void markLoaded(int position) {
        loadedFlags[position] = position;
    }

    private void markUnloaded(int position) {
        loadedFlags[position] = -1;
    }

    private void cancelLoadingAnimation() {
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    private int getValidStartIndex() {
        if (urls == null || startIndex >= urls.length) {
            return -1;
        }
        return startIndex;
    }

    /**
     * Storage is checked on the calling thread; the JPEG, quality 100, is written on a new thread
     * into DCIM and named by the current time as yyyyMMddHHmmss plus ".jpg". The callback runs on
     * that worker thread, so callers must post UI work themselves, as saveCurrentImage does.
     */
    public static void saveToGallery(final Context context, final Bitmap bitmap, final SaveCallback callback) {
        File file = getStorageDirectory();
        if (file == null) {
            Toast.makeText(context, "设备自带的存储不可用", Toast.LENGTH_LONG).show();
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                String rootDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                String fileName = sdf.format(new Date()) + ".jpg";
                File imageFile = new File(rootDir, fileName);
                try {
                    FileOutputStream fos = new FileOutputStream(imageFile);
                    try {
                        // compress reports a failed write, such as a full disk, by returning false.
                        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                            throw new IOException("image not written: " + imageFile);
                        }
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    callback.onSuccess();
                } catch (FileNotFoundException e) {
                    callback.onFailure();
                    e.printStackTrace();
                } catch (IOException e) {
                    callback.onFailure();
                    e.printStackTrace();
                }

                // The scan broadcast asks the media scanner to index the file so gallery apps list
                // it.
                Uri uri = Uri.fromFile(imageFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);

            }
        }).start();
    }

    private void saveCurrentImage() {
        // The cast assumes currentView is a page built by instantiateItem; no primary page yet
        // means nothing is saved.
        b.a.a.c_2 imageView = (b.a.a.c_2) currentView;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable == null) {
                return;
            }
            Bitmap bitmap = null;
            // Layer 1 of a cross-fade is the loaded image, layer 0 what was shown before; a plain
            // BitmapDrawable is used directly, and any other drawable type ends the save without a
            // message.
            if (drawable instanceof TransitionDrawable) {
                TransitionDrawable tb = (TransitionDrawable) drawable;
                bitmap = DrawableUtils.toBitmap(tb.getDrawable(1));
            } else if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            }

            if (bitmap == null) {
                return;
            }

            saveToGallery(activity, bitmap, new SaveCallback() {
                @Override
                public void onSuccess() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onFailure() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            });
        }
    }

    /**
     * The animator is cancelled before the image swap, so the error image is not spun.
     */
    private void showLoadError() {
        loadingView.setVisibility(View.VISIBLE);
        cancelLoadingAnimation();
        loadingView.setImageResource(ResourceDrawables.loadFailed);
    }

    /**
     * Each call stops the previous rotation and starts a new endless one, with one turn per 2 s.
     * It is stopped through cancelLoadingAnimation.
     */
    private void showLoading() {
        cancelLoadingAnimation();
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setImageResource(ResourceDrawables.loadingSpinner);
        ObjectAnimator rotate = ObjectAnimator.ofFloat(loadingView, "rotation", 0, 360);
        rotate.setDuration(2000);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.start();
        loadingAnimator = rotate;
    }

    /**
     * Called on saveToGallery's worker thread: onSuccess once the file is written and closed,
     * onFailure when opening, writing or closing throws an IOException. If storage is unavailable
     * neither runs; a toast is shown instead.
     */
    public interface SaveCallback {
        void onSuccess();

        void onFailure();
    }

}

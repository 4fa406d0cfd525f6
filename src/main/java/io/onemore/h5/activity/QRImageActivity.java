/*
 * Shows a QR code built from the "data" extra, sized to fit the screen, under a title bar whose
 * back view closes the screen. initContent binds the layout and qrImageView. showQrCode, called
 * from onCreate, reads that view, so it relies on initContent having run first. Missing data gives
 * a toast instead of a code.
 */
package io.onemore.h5.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.ResourceColors;
import c.a.a.ResourceIds;
import c.a.a.ResourceLayouts;
import c.a.a.activity.BaseActivity;
import app.helper.ToastUtils;

import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 显示二维码图片
 */
public class QRImageActivity extends BaseActivity {
    public ImageView qrImageView = null;


    public Bitmap qrBitmap = null;


    @Override
    public void initContent() {
        // Sets the layout, the "二维码" title and the title bar's background colour.
        this.setContentView(ResourceLayouts.a);
        ((TextView) findViewById(ResourceIds.J)).setText("二维码");
        findViewById(ResourceIds.G).setBackgroundColor(getResources().getColor(ResourceColors.h));
        findViewById(ResourceIds.m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        qrImageView = (ImageView) findViewById(ResourceIds.l);
    }

    /**
     * Builds a square QR bitmap whose side is the shorter screen dimension minus 100 px; for
     * example, 1080×1920 gives a 980×980 code, and so does 1920×1080.
     */
    protected void showQrCode() {
        Bundle bundle = getIntent().getExtras();
        // Null when there are no extras or no "data" key, which leads to the "无效参数" toast.
        String content = bundle != null ? bundle.getString("data") : null;

        if (content != null) {
            WindowManager wm = getWindowManager();
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            if (width > height) {
                height -= 100;
                qrBitmap = CodeUtils.createImage(content, height, height, null);
            } else {
                width -= 100;
                qrBitmap = CodeUtils.createImage(content, width, width, null);
            }

            qrImageView.setImageBitmap(qrBitmap);
        } else {
            ToastUtils.showToast(this, "无效参数");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Screenshots of the code are blocked before it is drawn.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        this.showQrCode();
    }
}

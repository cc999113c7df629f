package com.elladex.android.components;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elladex.android.EllaDexApplication;
import com.elladex.android.main.BaseActivity;

/**
 * Shows the image at the "IMAGE_URL" extra over the whole screen, on black; a tap closes it.
 */
public class FullscreenImageActivity extends BaseActivity {

    public static final String IMAGE_URL = "IMAGE_URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to run before any content reaches the window, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap anywhere on the image closes the screen.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // When the extra is missing, the loader is given null as the URL.
        EllaDexApplication.getInstance().getImageLoader().load(getIntent().getStringExtra(IMAGE_URL), imageView);
    }
}

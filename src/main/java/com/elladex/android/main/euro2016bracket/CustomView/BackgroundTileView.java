/*
 * Wraps a fixed tile layout in a LinearLayout so it can be placed from XML or from code. Every
 * constructor, including the four-argument one marked for API 21, ends in the same inflation step,
 * so the content is the same however the view is created.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elladex.android.R;

public class BackgroundTileView extends LinearLayout
{
    public BackgroundTileView(Context context)
    {
        super(context);
        initView(context);
    }

    public BackgroundTileView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public BackgroundTileView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(21)
    public BackgroundTileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context)
    {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this with attachToRoot true adds the inflated hierarchy as children of this
        // LinearLayout instead of returning a detached view.
        layoutInflater.inflate(R.layout.background_tile_euro_2016_view, this, true);
    }


}

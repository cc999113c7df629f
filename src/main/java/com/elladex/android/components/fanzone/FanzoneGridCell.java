/*
 * Shows one cell of the fanzone grid. init inflates the layout and hides the cell, setTaxonomy
 * fills in the name and avatar and reveals it, setEditing toggles the minus badge, and onClick
 * routes taps. setAddFanzone must be called before setTaxonomy, because the avatar choice and the
 * badge rule read mAddFanzone at that point. mEditing is kept so that setTaxonomy can reapply an
 * editing state set earlier.
 */
package com.elladex.android.components.fanzone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elladex.android.R;
import com.elladex.android.utils.ImageUtils;
import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.TaxonomyBaseResponse;
import com.elladex.backend.models.singletons.UserProfileModel;

/**
 * One cell of the fanzone grid: a fanzone's avatar and name, or the join fanzones cell. While
 * editing, fanzone cells show the minus badge. A tap opens the fanzone, or the fanzone list for
 * the join cell.
 */
public class FanzoneGridCell extends FrameLayout implements View.OnClickListener {

    private ImageView mAvatar;
    private TextView mTitle;
    private ImageView mMinusImageView;
    private boolean mAddFanzone;
    private boolean mEditing;
    private TaxonomyBaseResponse mTaxonomy;

    public FanzoneGridCell(Context context) {
        super(context);
        init();
    }

    public FanzoneGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FanzoneGridCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.fanzone_grid_cell, this);
        mAvatar = (ImageView) findViewById(R.id.fanzoneGridAvatar);
        mTitle = (TextView) findViewById(R.id.fanzoneGridCellName);
        mMinusImageView = (ImageView) findViewById(R.id.fanzoneGridAvatarMinus);
        // The progress view is never shown by this class, so it is hidden from the start.
        findViewById(R.id.fanzoneGridProgress).setVisibility(View.INVISIBLE);
        // Empty until a taxonomy is set; cells past the user's fanzones stay empty.
        setVisibility(View.INVISIBLE);
        // The whole cell is the tap target, not only the avatar.
        setOnClickListener(this);
    }

    public void setAddFanzone(boolean addFanzone) {
        mAddFanzone = addFanzone;
    }

    public void setTaxonomy(TaxonomyBaseResponse taxonomy) {
        mTaxonomy = taxonomy;
        // taxonomy must not be null, since its name is read without a check.
        mTitle.setText(taxonomy.name);
        if (mAddFanzone) {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ic_grid_plus, mAvatar, ImageUtils.getFanzoneImageOptions(true, true));
        } else {
            // The avatar is requested square, at the cell's avatar size in pixels for both width
            // and height.
            int size = getResources().getDimensionPixelSize(R.dimen.fanzoneAvatarSize);
            ImageLoader.getInstance().displayImage(taxonomy.getAvatarUrl(size, size), mAvatar, ImageUtils.getFanzoneImageOptions(true, true));
        }
        setVisibility(View.VISIBLE);
        // Reapplies the badge, so editing turned on before the taxonomy arrived still shows once
        // the cell is visible.
        setEditing(mEditing);
    }

    public void setEditing(boolean editing) {
        mEditing = editing;
        // The join cell never shows the badge, even while editing.
        mMinusImageView.setVisibility(editing && !mAddFanzone ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (mAddFanzone) {
            LaunchActivityUtils.launchFanzoneListActivity(getContext(), true, UserProfileModel.getInstance().id, null, getResources().getString(R.string.fanzone_grid_join_fanzones), true, null, null);
        } else if (mTaxonomy != null && !mEditing) {
            LaunchActivityUtils.launchFanzoneStandAloneActivity(getContext(), mTaxonomy.getId());
        }
    }
}

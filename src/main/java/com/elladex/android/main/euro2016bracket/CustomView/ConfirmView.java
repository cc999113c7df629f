/*
 * Builds a bar made of a text button and a divider. Its label, background and divider visibility
 * switch between a disabled prompt to complete sections and an enabled action. The constructor
 * picks the starting state from the edit-mode flag, and enableConfirmButton later swaps between
 * the confirm state and the complete-sections state.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;

public class ConfirmView  extends LinearLayout
{
    /**
     * Starts in edit mode, so the button first reads as the disabled complete-sections prompt.
     */
    public ConfirmView(Context context)
    {
        super(context);
        initView(context, true);
    }

    public ConfirmView(Context context, boolean isPredictionInEditMode)
    {
        super(context);
        initView(context, isPredictionInEditMode);
    }

    private void initView(Context context, boolean isPredictionInEditMode)
    {
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = layoutInflater.inflate(R.layout.confirm_euro_2016, this, true);

        mConfirmDivider = mView.findViewById(R.id.confirm_divider);
        mConfirm = (TextView) mView.findViewById(R.id.confirm);

        // In edit mode the divider keeps its layout visibility; only the non-edit branch hides it
        // and shows the share text instead of the confirm text.
        if(isPredictionInEditMode)
        {
            mConfirm.setText(mContext.getString(R.string.complete_sections));
            mConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.euro_2016_confirm_bg_disabled));
        }
        else
        {
            mConfirmDivider.setVisibility(View.GONE);
            mConfirm.setText(mContext.getString(R.string.euro_2016_bracket_share_your_winner));
            mConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.euro_2016_confirm_bg_enabled));
        }
    }


    /**
     * Changes only the look and label; the enabled state and click handling of the button are not
     * touched here.
     */
    public void enableConfirmButton(boolean enabled)
    {
        if(enabled == true)
        {
            mConfirmDivider.setVisibility(View.GONE);
            mConfirm.setText(mContext.getString(R.string.confirm));
            mConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.euro_2016_confirm_bg_enabled));
        }
        else
        {
            mConfirmDivider.setVisibility(View.VISIBLE);
            mConfirm.setText(mContext.getString(R.string.complete_sections));
            mConfirm.setBackground(ContextCompat.getDrawable(mContext, R.drawable.euro_2016_confirm_bg_disabled));
        }
    }

    private Context mContext;
    private View mView;
    private TextView mConfirm;
    private View mConfirmDivider;
}

/*
 * Inflates a single centered white text label, styled as either a section subtitle or body text
 * according to the view-type constant passed to the constructor. Subtitle styling adds vertical
 * margins, a larger size and a medium Roboto face, while body styling only sets size, color and
 * gravity. After construction the label's text, size and color can be changed through the setters.
 */
package com.elladex.android.main.euro2016bracket.CustomView;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.android.utils.FontUtils;

public class GenericViewEuro2016 extends LinearLayout
{
    /**
     * Inflates nothing, so the label stays null and the text setters are only usable on views made
     * with the three-argument constructor.
     */
    public GenericViewEuro2016(Context context)
    {
        super(context);
        mContext = context;
    }

    public GenericViewEuro2016(Context context, String viewTitle, int viewType)
    {
        super(context);

        mContext = context;

        initView(viewTitle, viewType);
    }

    private void initView(String title, int viewType)
    {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Only the two type constants inflate a layout, and the findViewById below reads from that
        // inflated view.
        if(VIEW_TYPE_STANDARD_TEXT_SUBTITLE == viewType || VIEW_TYPE_STANDARD_TEXT_BODY == viewType)
            mView = layoutInflater.inflate(R.layout.generic_view_euro_2016, this, true);

        mResources = mContext.getResources();

        mKnockoutRoundTitle = (TextView) mView.findViewById(R.id.knockoutRoundtitle);
        mKnockoutRoundTitle.setText(title);

        mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        if(VIEW_TYPE_STANDARD_TEXT_SUBTITLE == viewType)
        {
            // The int cast truncates the pixel dimensions to whole pixels, for example 20.6 px
            // becomes 20. Width fills the parent and height wraps the text.
            mLayoutParams.setMargins(0, (int) mResources.getDimension(R.dimen.padding_20_euro_2016), 0, (int) mResources.getDimension(R.dimen.padding_5_euro_2016));
            mKnockoutRoundTitle.setLayoutParams(mLayoutParams);

            // The dimension is already converted to pixels by getDimension, so it is applied as
            // px.
            mKnockoutRoundTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.textsize_7_euro_2016));
            mKnockoutRoundTitle.setTypeface(FontUtils.getRobotoMediumFont());

            mKnockoutRoundTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mKnockoutRoundTitle.setGravity(Gravity.CENTER);
        }
        else if(VIEW_TYPE_STANDARD_TEXT_BODY == viewType) // Body text, keeps the standard font
        {
            mKnockoutRoundTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            mKnockoutRoundTitle.setGravity(Gravity.CENTER);
            mKnockoutRoundTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mResources.getDimension(R.dimen.textsize_5_euro_2016));
        }
    }

    public void setText(String text)
    {
        mKnockoutRoundTitle.setText(text);
    }

    /**
     * The one-argument TextView overload treats the size as scaled pixels, unlike the two-argument
     * form below, which takes its unit from a TypedValue constant.
     */
    public void setTextSize(int textSize)
    {
        mKnockoutRoundTitle.setTextSize(textSize);
    }

    public void setTextSize(int typedValue, float textSize)
    {
        mKnockoutRoundTitle.setTextSize(typedValue, textSize);
    }

    public void setColor(int resourceID)
    {
        mKnockoutRoundTitle.setTextColor(ContextCompat.getColor(mContext, resourceID));
    }

    private Context mContext;

    private Resources       mResources;
    private View            mView;
    private TextView        mKnockoutRoundTitle;
    private LinearLayout.LayoutParams mLayoutParams;

    public final static int VIEW_TYPE_STANDARD_TEXT_SUBTITLE = 1;
    public final static int VIEW_TYPE_STANDARD_TEXT_BODY     = 2;
}

/*
 * A SearchView variant with a fixed look and no presenter. init binds the platform text field,
 * plate and close button by framework resource id and calls setSkin directly. Unlike
 * CustomSearchView, it sets hints as plain text and keeps the plate white whatever the focus.
 */
package com.elladex.android.components.search;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.backend.logs.Log;

import java.lang.reflect.Field;

public class FavsCustomSearchView extends SearchView {

    private EditText searchEditText;
    private View plate;
    private ImageView searchCloseButton;

    public FavsCustomSearchView(Context context) {
        super(context);
        init();
    }

    public FavsCustomSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavsCustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FavsCustomSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Each id is 0 when the framework name is not found. The text field and plate are bound and
     * skinned only when both ids exist. The close button gets the clear icon only when its own id
     * exists.
     */
    private void init() {

        int searchEditTextId = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        int searchPlateId = getContext().getResources().getIdentifier("android:id/search_plate", null, null);

        if (searchEditTextId != 0 && searchPlateId != 0) {
            this.searchEditText = (EditText) findViewById(searchEditTextId);
            this.plate = findViewById(searchPlateId);

            setSkin();
        }

        int closeButtonId = getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);

        if (closeButtonId != 0) {
            this.searchCloseButton = (ImageView) findViewById(closeButtonId);
            searchCloseButton.setImageResource(R.drawable.clear_search);
        }

    }

    /**
     * Writes straight to the text field and does not call super, so the hint stored by SearchView
     * itself is left unchanged.
     */
    @Override
    public void setQueryHint(CharSequence hint) {
        this.searchEditText.setHint(hint);
    }


    /**
     * Zeroes TextView's private mCursorDrawableRes by reflection so the cursor is drawn in the
     * text color. If the field is missing the error is only logged, and the favourite colors and
     * the white plate are still applied.
     */
    public void setSkin() {
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.setInt(this.searchEditText, 0);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(e);
        }

        this.searchEditText.setTextColor(getResources().getColor(R.color.favs_text_search_bar));
        this.searchEditText.setHintTextColor(getResources().getColor(R.color.favs_hint_search_bar));
        this.plate.setBackgroundResource(android.R.color.white);
    }


    /**
     * True for null text as well as for zero-length text.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(this.searchEditText.getText());
    }

    public void setTextColor(@ColorRes int textColor) {
        this.searchEditText.setTextColor(getResources().getColor(textColor));
    }

    /**
     * Hides with INVISIBLE, keeping the button's space. Does nothing when the close button was not
     * found.
     */
    public void setSearchCloseButtonVisibility(boolean visibility) {
        if (this.searchCloseButton != null) {
            if (visibility) {
                this.searchCloseButton.setVisibility(View.VISIBLE);
            } else {
                this.searchCloseButton.setVisibility(View.INVISIBLE);
            }

        }
    }

    public void cleanText() {
        this.searchEditText.setText("");
    }

}

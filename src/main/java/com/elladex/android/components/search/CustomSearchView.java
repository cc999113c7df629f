/*
 * Restyles the platform SearchView by finding its inner text field, plate and close button through
 * framework resource ids. Styling decisions go through a CustomSearchViewPresenter, which calls
 * back into this view through CustomSearchViewInterface. At construction the presenter applies the
 * default skin, and each query hint set later passes through the presenter to become a hint with
 * an icon span. Focus changes on the text field go to the presenter, which swaps the plate
 * background between the active and inactive drawables.
 */
package com.elladex.android.components.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.elladex.android.R;
import com.elladex.backend.logs.Log;

import java.lang.reflect.Field;

public class CustomSearchView extends SearchView implements CustomSearchViewInterface {

  private EditText  searchEditText;
  private View      plate;
  private ImageView searchCloseButton;

  private CustomSearchViewPresenter presenter;

  public CustomSearchView(Context context) {
    super(context);
    init();
  }

  public CustomSearchView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public CustomSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init();
  }

  /**
   * Runs from every constructor. The presenter is created first because setQueryHint and
   * buildViews below both call into it. getIdentifier returns 0 for a name it cannot find, so the
   * text field and plate are bound and skinned only when both exist. Passing the field's current
   * hint to setQueryHint turns it into the icon form.
   */
  private void init() {

    presenter = new CustomSearchViewPresenter(this);

    int searchEditTextId = getContext().getResources().getIdentifier("android:id/search_src_text",
                                                                     null, null);
    int searchPlateId = getContext().getResources().getIdentifier("android:id/search_plate", null,
                                                                  null);

    if(searchEditTextId != 0 && searchPlateId != 0) {
      this.searchEditText = (EditText)findViewById(searchEditTextId);
      setQueryHint(this.searchEditText.getHint());
      this.plate = findViewById(searchPlateId);

      presenter.buildViews();
    }

    int closeButtonId = getContext().getResources()
                                    .getIdentifier("android:id/search_close_btn", null,
                                                   null);

    if(closeButtonId != 0) {
      this.searchCloseButton = (ImageView)findViewById(closeButtonId);
      searchCloseButton.setImageResource(R.drawable.ic_action_search_close);
    }

  }

  /**
   * Zeroes TextView's private mCursorDrawableRes by reflection so the cursor is drawn in the text
   * color. If the field is missing the error is only logged and the colors still apply. The focus
   * listener lets the presenter switch the plate between active and inactive backgrounds.
   */
  @Override
  public void skinEmirates() {
    try {
      Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
      f.setAccessible(true);
      f.setInt(this.searchEditText, 0);
    } catch(NoSuchFieldException | IllegalAccessException e) {
      Log.e(e);
    }

    this.searchEditText.setTextColor(getResources().getColor(R.color.text_search_bar));
    this.searchEditText.setHintTextColor(getResources().getColor(R.color.hint_search_bar));
    this.plate.setBackgroundResource(R.drawable.search_bar_inactive_background);

    this.searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        presenter.onSearchTextFocusChange(hasFocus);
      }
    });
  }

  /**
   * True for null text as well as for zero-length text.
   */
  public boolean isEmpty() {
    return TextUtils.isEmpty(this.searchEditText.getText());
  }

  /**
   * Takes the same steps as skinEmirates but uses the action bar title and subtitle colors. The
   * presenter's buildViews calls this during init.
   */
  @Override
  public void defaultLobsterSkin() {
    try {
      Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
      f.setAccessible(true);
      f.setInt(this.searchEditText, 0);
    } catch(NoSuchFieldException | IllegalAccessException e) {
      Log.e(e);
    }

    this.searchEditText.setTextColor(getResources().getColor(R.color.action_bar_title));
    this.searchEditText.setHintTextColor(getResources().getColor(R.color.subtitle_color));
    this.plate.setBackgroundResource(R.drawable.search_bar_inactive_background);

    this.searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        presenter.onSearchTextFocusChange(hasFocus);
      }
    });
  }

  @Override
  public void setPlateBackground(@DrawableRes int drawable) {
    this.plate.setBackgroundResource(drawable);
  }

  /**
   * super sets the plain hint on the text field first. The presenter then overwrites it with the
   * icon form, so that form is the one that stays.
   */
  @Override
  public void setQueryHint(CharSequence hint) {
    super.setQueryHint(hint);
    presenter.onSetQueryHint(hint);
  }

  /**
   * Builds the hint as three spaces followed by the text, then covers the second space (index 1 to
   * 2) with the icon. The icon is scaled to a square 1.25 times the text size. For example, 16 px
   * text gives a 20 px icon. The cast truncates, so 15 px text gives 18 rather than 18.75.
   */
  @Override
  public void skinQueryHint(CharSequence charSequence, @DrawableRes int image) {
    Drawable mSearchIcon = getResources().getDrawable(image);

    int diameter = (int)(this.searchEditText.getTextSize() * 1.25);

    mSearchIcon.setBounds(0, 0, diameter, diameter);

    SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
    stopHint.append(charSequence.toString());

    // Sets the spans
    stopHint.setSpan(new ImageSpan(mSearchIcon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    this.searchEditText.setHint(stopHint);
  }

  @Override
  public void setTextColor(@ColorRes int textColor) {
    this.searchEditText.setTextColor(getResources().getColor(textColor));
  }

  @Override
  public CustomSearchViewPresenter getPresenter() {
    return presenter;
  }

  /**
   * Hides with INVISIBLE, not GONE, so the button keeps its space. Does nothing when the close
   * button id was not found.
   */
  public void setSearchCloseButtonVisibility(boolean visibility) {
    if(this.searchCloseButton != null) {
      if(visibility) {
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

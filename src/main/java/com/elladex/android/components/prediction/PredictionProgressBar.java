/*
 * A ProgressBar that draws a text label on the left and the progress as "N%" on the right, on top
 * of a layered progress drawable, with an optional result icon before the label. Every constructor
 * runs init, which installs progress_bar_bg and reads the styled attributes when there are any.
 * The state setters recolour the drawable layers through setSelection and set resultKnown and bmp,
 * and onDraw reads that state on the next draw. The label is shortened with an ellipsis the first
 * time it is drawn.
 */
package com.elladex.android.components.prediction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.elladex.android.R;
import com.elladex.android.utils.FontUtils;

public class PredictionProgressBar extends ProgressBar {

  /**
   * Used only to measure the label for truncation, at textSize and with no custom typeface.
   */
  private TextPaint ellipsizeTextPaint = new TextPaint();
  /**
   * Set once the label has been truncated; no method here clears it, so text passed in later
   * through setPrediction is drawn as given.
   */
  private boolean ellipsized;
  /**
   * Shared by the icon, the percentage and the label; onDraw changes its colour, size and filter
   * before each of them.
   */
  private Paint textPaint = new Paint();
  /**
   * Reused: it first holds the percentage's bounds, which the truncation width depends on, and
   * then the label's.
   */
  private Rect bounds = new Rect();
  private String text = "";
  private int textColor = Color.BLACK;
  private int progressTextColor = Color.BLACK;
  private float textSize = 15.0f;
  private float progressTextSize = 15.0f;
  private float textPaddingLeft = 0;
  private float textPaddingRight = 0;
  /**
   * Decoded by the correct and incorrect setters; onDraw reads it only while resultKnown is true.
   */
  private Bitmap bmp;
  /**
   * Built in setSelection from the text colour and used only to tint the icon.
   */
  private PorterDuffColorFilter colorFilter;
  /** mDefaultMode determines whether the View is in editable or in selected state */
  private boolean mDefaultMode = true;
  /**
   * When true, the icon is drawn and the label moves right by the icon's width.
   */
  private boolean resultKnown;
  /**
   * Font name passed to FontUtils.getCustomFont; if null, the paint keeps its current typeface.
   */
  private String textFont;

  public PredictionProgressBar(Context context) {
    super(context);
    // With no attributes, init skips reading them and skips clearColorFilters, so the field
    // defaults stay.
    init(null);
  }

  public PredictionProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context.obtainStyledAttributes(attrs, R.styleable.PredictionProgressBar, R.attr.predictionProgressBarStyle, 0));
  }

  public PredictionProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context.obtainStyledAttributes(attrs, R.styleable.PredictionProgressBar, defStyle, 0));
  }

  private void init(TypedArray attributes) {
    // Must come before clearColorFilters, which casts this drawable to a LayerDrawable whose layer
    // 0 is a GradientDrawable.
    setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_bg));
    if(attributes != null) {
      // Indices into R.styleable.PredictionProgressBar
      textSize = attributes.getDimension(R.styleable.PredictionProgressBar_ppbLabelTextSize, 15);
      progressTextSize = attributes.getDimension(R.styleable.PredictionProgressBar_ppbProgressTextSize, 15);
      progressTextColor = attributes.getColor(R.styleable.PredictionProgressBar_ppbProgressTextColor, Color.BLACK);
      textColor = attributes.getColor(R.styleable.PredictionProgressBar_ppbLabelTextColor, Color.BLACK);
      textPaddingLeft = attributes.getDimension(R.styleable.PredictionProgressBar_ppbLabelPaddingLeft, 0);
      textPaddingRight = attributes.getDimension(R.styleable.PredictionProgressBar_ppbLabelPaddingRight, 0);
      textFont = attributes.getString(R.styleable.PredictionProgressBar_ppbLabelFont);
      attributes.recycle();
      clearColorFilters();
    }
    textPaint.setAntiAlias(true);
  }

  @Override
  protected synchronized void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height;
    int width;
    if (resultKnown) {
      // Centres the icon vertically: with a view height of 48 and an icon height of 24, its top is
      // at 12.
      height = getHeight() / 2 - bmp.getHeight() / 2;
      // The filter is cleared right after the icon so the text drawn next with the same paint is
      // not tinted.
      textPaint.setColorFilter(colorFilter);
      canvas.drawBitmap(bmp, textPaddingLeft / 2, height, textPaint);
      textPaint.setColorFilter(null);
    }
    textPaint.setColor(progressTextColor);
    textPaint.setTextSize(progressTextSize);
    if (textFont!=null)
      textPaint.setTypeface(FontUtils.getCustomFont(textFont, getContext()));
    String progressText = getProgress() + "%";
    textPaint.getTextBounds(progressText, 0, progressText.length(), bounds);
    // Right-aligns the percentage: a width of 300, right padding of 10, textPaddingRight of 8 and
    // text width of 40 give x = 242.
    width = (int) (getWidth() - getPaddingRight() - textPaddingRight - bounds.width());
    // bounds.centerY is negative for text above the baseline, so subtracting it centres the text;
    // with a height of 48 and bounds from -12 to 0, the baseline is 24 + 6 = 30.
    height = getHeight() / 2 - bounds.centerY();
    canvas.drawText(progressText, width, height, textPaint);

    // Adding ellipsis where is needed
    if (!ellipsized) {
      ellipsizeTextPaint.setTextSize(textSize);
      // Room for the label is the view width minus both paddings, textPaddingRight,
      // textPaddingLeft counted twice and the percentage width still held in bounds; for example,
      // 300 - (10 + 8 + 8 + 8 + 10 + 40) = 216.
      float avWidth = getWidth() - (getPaddingLeft()  + textPaddingRight + textPaddingLeft + textPaddingLeft + getPaddingRight() + bounds.width());
      text = TextUtils.ellipsize(text, ellipsizeTextPaint, avWidth, TextUtils.TruncateAt.END).toString();
      ellipsized = true;
    }
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);

    if (text != null && !text.equals("")) {
      textPaint.getTextBounds(text, 0, text.length(), bounds);
      // Starts after the left padding and, when the icon is shown, after the icon's width as well.
      width = (int) (getPaddingLeft() + textPaddingLeft + (resultKnown ? bmp.getWidth() : 0));
      height = getHeight() / 2 - bounds.centerY();
      canvas.drawText(text, width, height, textPaint);
    }
  }

  public String getText() {
    return text;
  }

  /**
   * Stores the label and also uses it as the view's tag; null becomes an empty label and leaves
   * the tag unchanged. postInvalidate lets this be called from off the UI thread.
   */
  public synchronized void setPrediction(int id, String text) {
    setId(id);
    if(text != null) {
      this.text = text;
      setTag(text);
    } else
      this.text = "";
    postInvalidate();
  }

  public int getTextColor() {
    return textColor;
  }

  public synchronized void setTextColor(int textColor) {
    this.textColor = textColor;
    postInvalidate();
  }

  public float getTextSize() {
    return textSize;
  }

  public synchronized void setTextSize(float textSize) {
    this.textSize = textSize;
    postInvalidate();
  }

  /**
   * Gives the background layer a 1 dp stroke in brand_background_light and removes any colour
   * filter from layer 1.
   */
  private void clearColorFilters() {
    ((GradientDrawable) ((LayerDrawable) getProgressDrawable()).getDrawable(0)).setStroke((int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1,
            getResources().getDisplayMetrics()
    ), getResources().getColor(R.color.brand_background_light));
    ((LayerDrawable) getProgressDrawable()).getDrawable(1).clearColorFilter();
  }

  /**
   * The label and the percentage both take textColor, and layer 1 is multiplied by
   * progressBarColor. Nothing is invalidated here, so the change shows on the next draw.
   */
  private void setSelection(int progressBarColor, int textColor) {
    this.textColor = textColor;
    this.progressTextColor = textColor;
    GradientDrawable bg = ((GradientDrawable) ((LayerDrawable) getProgressDrawable()).getDrawable(0));
    ClipDrawable progressBar = ((ClipDrawable) ((LayerDrawable) getProgressDrawable()).getDrawable(1));
    progressBar.setColorFilter(progressBarColor, PorterDuff.Mode.MULTIPLY);
    colorFilter = new PorterDuffColorFilter(progressTextColor, PorterDuff.Mode.MULTIPLY);
    ((GradientDrawable) ((LayerDrawable) getProgressDrawable()).getDrawable(0)).setStroke(
            (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1,
                    getResources().getDisplayMetrics()
            ),
            getResources().getColor(R.color.brand_background_light));
  }

  /**
   * Unlike the user-selection setters, this one and setDisabled leave resultKnown and mDefaultMode
   * unchanged.
   */
  public void setPredictableDefault() {
    setSelection(getResources().getColor(R.color.event_prediction_blue_bg),
            getResources().getColor(R.color.event_prediction_title_text_color));
  }

  public void setDisabled() {
    setSelection(getResources().getColor(R.color.brand_background_light),
            getResources().getColor(R.color.event_prediction_title_text_color));
  }

  public void setUserSelection() {
    mDefaultMode = false;
    // Hides the icon; bmp keeps whatever was decoded before.
    resultKnown = false;
    setSelection(getResources().getColor(R.color.event_prediction_user_init_prediction_bg),
            getResources().getColor(R.color.event_prediction_title_text_color));
  }

  public void setUserSelectionIncorrect() {
    mDefaultMode = false;
    resultKnown = true;
    // The icon is decoded again on every call.
    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_remove);
    setSelection(getResources().getColor(R.color.event_prediction_lost_bg),
            getResources().getColor(R.color.event_prediction_title_text_color));
  }

  public void setUserSelectionCorrect() {
    mDefaultMode = false;
    resultKnown = true;
    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_accept);
    setSelection(getResources().getColor(R.color.event_prediction_win_bg),
            getResources().getColor(R.color.event_prediction_title_text_color));
  }

  /**
   * No redraw is requested, and once the label has been truncated it is not measured again with
   * the new padding.
   */
  public void setTextPaddingLeft(float textPaddingLeft) {
    this.textPaddingLeft = textPaddingLeft;
  }
  /** A getter returns the mode of the prediction view - editable - default mode or non-editable - selected
   *  @return mDefaultMode
   */
  public boolean isDefaultMode() {
    return mDefaultMode;
  }
  /** A setter takes care for mDefaultMode switching from editable to selected state
   *  @param defaultMode the new mode
   */
  public void setDefaultMode(boolean defaultMode) {
    // Only the flag changes; colours and drawing stay as they are.
    this.mDefaultMode = defaultMode;
  }
}

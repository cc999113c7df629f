/*
 * Binds the create-leaderboard form's views to the fragment's fields and wires their clicks to its
 * methods. inject runs once per inflated layout: each required view is looked up, cast to the
 * field's type and stored, and four of them get click listeners that call back into the fragment.
 * Three grouped lists are built from the same views, so one view can be reached both through its
 * own field and through a list. reset later nulls every field it set.
 */
package com.elladex.android.main.leaderboards.joincreate;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elladex.android.R;

public class CreateLeaderBoardFragment$$ViewInjector<T extends CreateLeaderBoardFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted description if the id is
   * absent from source, so a layout lacking any of these ids fails here rather than leaving a null
   * field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Looking up and then casting with the same description string means a type mismatch is also
    // reported against the named field.
    view = finder.findRequiredView(source, R.id.createLeagueNameEdit, "field 'createLeagueNameEdit'");
    target.createLeagueNameEdit = finder.castView(view, R.id.createLeagueNameEdit, "field 'createLeagueNameEdit'");
    view = finder.findRequiredView(source, R.id.createLeagueNext, "field 'createLeagueNext' and method 'next'");
    target.createLeagueNext = view;
    // The debouncing listener drops clicks that follow too quickly after one already handled, so a
    // double tap on next sends one create request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.next();
      }
    });
    view = finder.findRequiredView(source, R.id.createLeagueChooseEndDateSummary, "field 'createLeagueChooseEndDateSummary'");
    target.createLeagueChooseEndDateSummary = finder.castView(view, R.id.createLeagueChooseEndDateSummary, "field 'createLeagueChooseEndDateSummary'");
    view = finder.findRequiredView(source, R.id.endDateFooter, "field 'endDateFooter'");
    target.endDateFooter = finder.castView(view, R.id.endDateFooter, "field 'endDateFooter'");
    // The field name differs from the id; this same view is also the first entry of endDateViews,
    // and the fragment toggles its enabled state directly in populateTaxonomyViews.
    view = finder.findRequiredView(source, R.id.createLeagueChooseEndDate, "field 'preChosenEndDate' and method 'showChooseEndDateFragment'");
    target.preChosenEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showChooseEndDateFragment();
      }
    });
    view = finder.findRequiredView(source, R.id.createLeagueChooseEndDateTitle, "field 'createLeagueChooseEndDateTitle'");
    target.createLeagueChooseEndDateTitle = finder.castView(view, R.id.createLeagueChooseEndDateTitle, "field 'createLeagueChooseEndDateTitle'");
    view = finder.findRequiredView(source, R.id.createLeagueImageInfo, "field 'createLeagueImageInfo'");
    target.createLeagueImageInfo = finder.castView(view, R.id.createLeagueImageInfo, "field 'createLeagueImageInfo'");
    view = finder.findRequiredView(source, R.id.createLeagueChooseTaxonomyTitle, "field 'createLeagueChooseTaxonomyTitle'");
    target.createLeagueChooseTaxonomyTitle = finder.castView(view, R.id.createLeagueChooseTaxonomyTitle, "field 'createLeagueChooseTaxonomyTitle'");
    view = finder.findRequiredView(source, R.id.createLeagueChooseTaxonomySummary, "field 'createLeagueChooseTaxonomySummary'");
    target.createLeagueChooseTaxonomySummary = finder.castView(view, R.id.createLeagueChooseTaxonomySummary, "field 'createLeagueChooseTaxonomySummary'");
    view = finder.findRequiredView(source, R.id.createLeagueImage, "field 'createLeagueImage' and method 'chooseImage'");
    target.createLeagueImage = finder.castView(view, R.id.createLeagueImage, "field 'createLeagueImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseImage();
      }
    });
    view = finder.findRequiredView(source, R.id.createLeagueNextProgress, "field 'createLeagueNextProgress'");
    target.createLeagueNextProgress = view;
    // This id has no field of its own: it only gets a click handler here and is reached for
    // enabling through chooseTaxonomyViews.
    view = finder.findRequiredView(source, R.id.createLeagueChooseTaxonomy, "method 'chooseTaxonomies'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.chooseTaxonomies();
      }
    });
    // List order sets the slot index: populateTaxonomyViews fills slot i from taxonomy i, so image
    // one shows the first chosen taxonomy and image five the fifth.
    target.choosenTaxonomiesImages = ButterKnife.Finder.listOf(
      (ImageView) finder.findRequiredView(source, R.id.leaderBoardLeagueImageOne, "field 'choosenTaxonomiesImages'"),
      (ImageView) finder.findRequiredView(source, R.id.leaderBoardLeagueImageTwo, "field 'choosenTaxonomiesImages'"),
      (ImageView) finder.findRequiredView(source, R.id.leaderBoardLeagueImageThree, "field 'choosenTaxonomiesImages'"),
      (ImageView) finder.findRequiredView(source, R.id.leaderBoardLeagueImageFour, "field 'choosenTaxonomiesImages'"),
      (ImageView) finder.findRequiredView(source, R.id.leaderBoardLeagueImageFive, "field 'choosenTaxonomiesImages'")
    );
    // These lists hold the same view objects as the single fields above, so the fragment can
    // enable or disable a whole row group in one call.
    target.chooseTaxonomyViews = ButterKnife.Finder.listOf(
      (View) finder.findRequiredView(source, R.id.createLeagueChooseTaxonomy, "field 'chooseTaxonomyViews'"),
      (View) finder.findRequiredView(source, R.id.createLeagueChooseTaxonomyTitle, "field 'chooseTaxonomyViews'"),
      (View) finder.findRequiredView(source, R.id.createLeagueChooseTaxonomySummary, "field 'chooseTaxonomyViews'")
    );
    target.endDateViews = ButterKnife.Finder.listOf(
      (View) finder.findRequiredView(source, R.id.createLeagueChooseEndDate, "field 'endDateViews'"),
      (View) finder.findRequiredView(source, R.id.createLeagueChooseEndDateTitle, "field 'endDateViews'"),
      (View) finder.findRequiredView(source, R.id.createLeagueChooseEndDateSummary, "field 'endDateViews'")
    );
  }

  /**
   * Only the field references are cleared; the click listeners attached in inject remain on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.createLeagueNameEdit = null;
    target.createLeagueNext = null;
    target.createLeagueChooseEndDateSummary = null;
    target.endDateFooter = null;
    target.preChosenEndDate = null;
    target.createLeagueChooseEndDateTitle = null;
    target.createLeagueImageInfo = null;
    target.createLeagueChooseTaxonomyTitle = null;
    target.createLeagueChooseTaxonomySummary = null;
    target.createLeagueImage = null;
    target.createLeagueNextProgress = null;
    target.choosenTaxonomiesImages = null;
    target.chooseTaxonomyViews = null;
    target.endDateViews = null;
  }
}

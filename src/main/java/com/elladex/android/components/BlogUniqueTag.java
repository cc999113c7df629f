package com.elladex.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elladex.android.utils.LaunchActivityUtils;
import com.elladex.backend.models.responses.TaxonomyResponse;

import java.util.List;

/**
 * Tag on a feed row naming the fanzone the item belongs to. The fanzone of the page being shown is
 * left out, since the reader is already there; with no other fanzone the tag is hidden. A tap
 * opens the tagged fanzone.
 */
public class BlogUniqueTag extends TextView {

    private TaxonomyResponse taxonomy;

    public BlogUniqueTag(Context context) {
        super(context);
        init();
    }

    public BlogUniqueTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (taxonomy != null) {
                    LaunchActivityUtils.launchFanzoneStandAloneActivity(getContext(), taxonomy.id);
                }
            }
        });
    }

    /**
     * Shows the first taxonomy whose id differs from taxonomyId, e.g. "Arsenal" on the Premier
     * League page for a post tagged with both.
     */
    public void setTaxonomies(List<TaxonomyResponse> taxonomies, int taxonomyId) {
        taxonomy = null;
        if (taxonomies != null) {
            for (TaxonomyResponse t : taxonomies) {
                if (t != null && t.id != null && t.id != taxonomyId && t.name != null) {
                    taxonomy = t;
                    break;
                }
            }
        }
        setText(taxonomy != null ? taxonomy.name : null);
        setVisibility(taxonomy != null ? View.VISIBLE : View.GONE);
    }
}

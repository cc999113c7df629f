package com.elladex.backend.models.interfaces;

import com.elladex.backend.models.responses.TaxonomyResponse;

/**
 * Exposes the title, body, id and taxonomy of an item, plus an image URL for a requested width and
 * height.
 */
public interface IEditable {
    String getTitle();
    String getBody();
    String getImageUrl(int width, int height);
    int getId();
    TaxonomyResponse getTaxonomy();
}

package com.elladex.backend.models.interfaces;

/**
 * Exposes a content item's integer type, id, name and summary.
 */
public interface IContentOptionable {
    int getType();
    int getId();
    String getContentName();
    String getSummary();
}

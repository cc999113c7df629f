package com.elladex.backend.models.interfaces;

/**
 * Exposes an item id and a navigation id, both as ints.
 */
public interface IReturnableNavigation {
    int getItemId();
    int getNavigationId();
}

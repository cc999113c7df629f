package com.elladex.backend.models.interfaces;

/**
 * Exposes a share count and a boxed Boolean share flag, which may be null.
 */
public interface IShareable {
    int getShareCount();
    Boolean getUserShared();
}

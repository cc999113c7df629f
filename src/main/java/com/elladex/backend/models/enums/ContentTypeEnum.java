/*
 * Lists the kinds of content, with separate UNKNOWN and NONE values.
 */
package com.elladex.backend.models.enums;

public enum ContentTypeEnum {
    POST, EVENT, SHARE, BLOG, NEWS, PREDICTION, COMMENT, ADV, UNKNOWN, NONE
}

/*
 * Lists three prediction scopes. There are no conversion helpers, so text is parsed with valueOf.
 */
package com.elladex.backend.models.enums;

public enum PredictionTypeEnum {
    MY_FANZONES, ALL_FANZONES, PREDICTION_TYPE_TRENDING
}

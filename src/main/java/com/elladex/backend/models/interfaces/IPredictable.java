/*
 * Gives access to a prediction's results, its options, its count, and two separate
 * PredictionResponse values from getUserPrediction and getOtherUserPrediction. The count is a
 * boxed Integer, so it may be null, unlike the int counts elsewhere.
 */
package com.elladex.backend.models.interfaces;

import com.elladex.backend.models.responses.PredictionOptionResponse;
import com.elladex.backend.models.responses.PredictionResponse;
import com.elladex.backend.models.responses.ResultBaseResponse;

import java.util.List;

public interface IPredictable {
    ResultBaseResponse getResults();
    List<PredictionOptionResponse> getPredictionOptions();
    Integer getPredictionCount();
    PredictionResponse getUserPrediction();
    PredictionResponse getOtherUserPrediction();
}

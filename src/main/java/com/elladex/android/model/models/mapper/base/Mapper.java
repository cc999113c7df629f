/*
 * A single-method contract that turns input data of type P into a model of type M.
 */
package com.elladex.android.model.models.mapper.base;

public interface Mapper<M, P> {
    M dataToModel(P data);
}

package com.elladex.android.model.models.mapper.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a list item by item with the given Mapper, keeping the order.
 */
public class ListMapper<M, P> implements Mapper<List<M>, List<P>> {

    private final Mapper<M, P> mapper;

    public ListMapper(Mapper<M, P> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<M> dataToModel(List<P> data) {
        // Each call returns a new list of the same length and order as data. A null data list
        // throws NullPointerException in the loop.
        List<M> models = new ArrayList<>();
        for (P item : data) {
            models.add(mapper.dataToModel(item));
        }
        return models;
    }
}

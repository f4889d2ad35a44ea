package com.dranotra.adapter;

import com.airbnb.epoxy.EpoxyAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.dranotra.adapter.epoxymodel.EmptyModel_;
import com.dranotra.adapter.epoxymodel.base.ErrorModel_;
import com.dranotra.adapter.epoxymodel.base.LoadingModel_;

/**
 * Epoxy adapter with empty, loading and error states. Each state first calls clearItemList, so a
 * subclass decides which leading rows (a header, a navigator, a filter) survive, and then adds the
 * state's row below them.
 */
public abstract class BaseEpoxyAdapter extends EpoxyAdapter {

    /**
     * Removes the item rows. Subclasses that keep fixed rows remove only what follows them.
     */
    protected abstract void clearItemList();

    /**
     * The row shown by empty(). Subclasses with their own empty layout override it.
     */
    protected EpoxyModel<?> getEmptyModel() {
        return new EmptyModel_();
    }

    protected EpoxyModel<?> getLoadingModel() {
        return new LoadingModel_();
    }

    public void empty() {
        clearItemList();
        addModel(getEmptyModel());
    }

    public void loading() {
        clearItemList();
        addModel(getLoadingModel());
    }

    public void error() {
        clearItemList();
        addModel(new ErrorModel_());
    }
}

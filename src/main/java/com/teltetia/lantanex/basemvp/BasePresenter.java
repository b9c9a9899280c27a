/*
 * Presenter base that holds the model and view it is given; destroy runs the subclass hook, then
 * drops the view.
 */
package com.teltetia.lantanex.basemvp;

/**
 * Presenter base: keeps the registered model and view; destroy() lets the subclass release what it
 * holds for the view.
 */
public abstract class BasePresenter<M extends IModel, V extends IView> implements Presenter<M, V> {
    protected M model;
    protected V view;

    @Override
    public void registerModel(M model) {
        this.model = model;
    }

    @Override
    public void registerView(V view) {
        this.view = view;
    }

    @Override
    public V getView() {
        return view;
    }

    @Override
    public void destroy() {
        onViewDestroy();
        // Cleared after the hook, so onViewDestroy can still use the view; from then on getView
        // returns null, and the model is kept.
        view = null;
    }

    protected abstract void onViewDestroy();
}

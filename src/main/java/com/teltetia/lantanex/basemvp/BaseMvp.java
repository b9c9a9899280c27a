/*
 * Factory for the model, view and presenter of one screen.
 */
package com.teltetia.lantanex.basemvp;

/**
 * Mvp基类
 * <p>
 */
public interface BaseMvp<M extends IModel, V extends IView, P extends BasePresenter> {

    M createModel();

    V createView();

    P createPresenter();

}

/*
 * Presenter lifecycle: register model and view, read view, then destroy.
 */
package com.teltetia.lantanex.basemvp;

/**
 * 核心 接口，连接model和view
 * <p>
 */
public interface Presenter<M extends IModel, V extends IView> {

    void registerModel(M model);

    void registerView(V view);

    V getView();

    void destroy();
}

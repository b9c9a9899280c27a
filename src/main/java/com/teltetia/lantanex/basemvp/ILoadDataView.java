/*
 * View receiving typed data: first batch through loadData, later batches through loadMore.
 */
package com.teltetia.lantanex.basemvp;

/**
 * 加载数据接口view
 * <p>
 */
public interface ILoadDataView<T> extends IView {

    void loadData(T data);

    void loadMore(T data);

}

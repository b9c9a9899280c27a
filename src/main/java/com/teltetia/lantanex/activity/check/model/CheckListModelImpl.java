/*
 * Check list model whose two load methods have empty bodies.
 */
package com.teltetia.lantanex.activity.check.model;

public class CheckListModelImpl implements CheckListModel {


    @Override
    public void loadData() {

    }

    @Override
    public void loadMoreData() {

    }
}

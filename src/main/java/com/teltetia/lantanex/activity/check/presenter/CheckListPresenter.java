/*
 * Passes the check list load request on to the registered model and does nothing when none is
 * registered. View teardown needs no cleanup here.
 */
package com.teltetia.lantanex.activity.check.presenter;

import com.teltetia.lantanex.activity.check.model.CheckListModel;
import com.teltetia.lantanex.activity.check.view.CheckListView;
import com.teltetia.lantanex.basemvp.BasePresenter;

public class CheckListPresenter extends BasePresenter<CheckListModel,CheckListView> {
    public void loadData(){
        if (model != null) {
            model.loadData();
        }
    }

    @Override
    protected void onViewDestroy() {

    }
}

/*
 * Model contract for the check list: first load and next page.
 */
package com.teltetia.lantanex.activity.check.model;

import com.teltetia.lantanex.basemvp.IModel;

public interface CheckListModel extends IModel {

   void loadData();

    void loadMoreData();
}

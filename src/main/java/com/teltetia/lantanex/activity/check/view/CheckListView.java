/*
 * Check list view; first and extra pages arrive as String data.
 */
package com.teltetia.lantanex.activity.check.view;

import com.teltetia.lantanex.basemvp.ILoadDataView;

public interface CheckListView extends ILoadDataView<String> {

}

/*
 * Activity base that builds its presenter in onCreate and hands it the model, then the view, from
 * the subclass's create methods. The presenter is destroyed in onDestroy.
 */
package com.teltetia.lantanex.activity.base;

import android.os.Bundle;

import com.teltetia.lantanex.basemvp.BaseMvp;
import com.teltetia.lantanex.basemvp.BasePresenter;
import com.teltetia.lantanex.basemvp.IModel;
import com.teltetia.lantanex.basemvp.IView;

/**
 * Screen whose presenter is made in onCreate with its model and view, and destroyed with it.
 */
public abstract class BaseMvpActivity<M extends IModel, V extends IView, P extends BasePresenter> extends BaseActivity
        implements BaseMvp<M, V, P> {
    protected P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        presenter.registerModel(createModel());
        presenter.registerView(createView());
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, so the presenter lets go of the view while the activity
        // still exists.
        presenter.destroy();
        super.onDestroy();
    }
}

/*
 * Home screen fragment. onCreateView inflates a layout with a HomeTitleViewPager and a
 * RecyclerView, then fills the list with one row per menu entry of the user kept in
 * LantanexSharedPreferences. The menu is read once per view creation, so a later change appears
 * only when the view is rebuilt.
 */
package com.teltetia.lantanex.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belreto.common.util.LantanexSharedPreferences;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.widgets.HomeTitleViewPager;
import com.teltetia.lantanex.fragment.base.BaseFragment;

import java.util.List;

public class MainFragment extends BaseFragment {

    private HomeTitleViewPager mHomeTitleViewPager;
    private RecyclerView mRecyclerView;
    private View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_* attributes are not resolved against the
        // container; the fragment framework attaches the returned view itself.
        mView=inflater.inflate(R.layout.fragment_main,null);
        mHomeTitleViewPager=(HomeTitleViewPager)mView.findViewById(R.id.htvp_view_page);
        mRecyclerView=(RecyclerView)mView.findViewById(R.id.recycer_view);
        // Lists the menu stored at login.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The chain dereferences the stored user and its user field, so both must be present
        // whenever the view is created.
        mRecyclerView.setAdapter(new MenuAdapter(LantanexSharedPreferences.getInstance(getActivity()).getUser().user.menu));
        return mView;
    }


    private class MenuAdapter extends BaseQuickAdapter<User.Baseis.Menu,BaseViewHolder>{

        public MenuAdapter(@Nullable List<User.Baseis.Menu> data) {
            super(R.layout.item_user_menu, data);
        }

        /**
         * Runs for each bound row and sets only the entry's Text into tv_menu.
         */
        @Override
        protected void convert(BaseViewHolder helper, User.Baseis.Menu item) {
            helper.setText(R.id.tv_menu,item.Text);
        }
    }
}

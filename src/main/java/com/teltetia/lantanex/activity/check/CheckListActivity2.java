/*
 * Hosts four approval lists as swipeable pages under a segmented tab bar. mTitles supplies both
 * the tab labels and the page count, and the adapter maps each position to a fragment. Position 0
 * gets a CheckListFragment, and positions 1 to 3 each get a CheckOtherListFragment built with its
 * own key. Tapping a tab moves the pager, and swiping a page moves the selected tab, so the two
 * stay in step whichever one the user touches.
 */
package com.teltetia.lantanex.activity.check;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teltetia.lantanex.activity.base.BaseMvpActivity;
import com.teltetia.lantanex.activity.check.model.CheckListModel;
import com.teltetia.lantanex.activity.check.model.CheckListModelImpl;
import com.teltetia.lantanex.activity.check.presenter.CheckListPresenter;
import com.teltetia.lantanex.activity.check.view.CheckListView;
import com.teltetia.lantanex.fragment.check.CheckListFragment;
import com.teltetia.lantanex.fragment.check.CheckOtherListFragment;

public class CheckListActivity2 extends BaseMvpActivity<CheckListModel, CheckListView, CheckListPresenter> implements CheckListView {

    private ExTitleBar mTopbar;
    private SegmentTabLayout mTabLayout;
    private ViewPager mViewPager;

    private MyViewPagerAdapter mPagerAdapter;

    /**
     * Order must match the positions in getItem, and the length is the page count; a title added
     * without a matching branch in getItem would make that page null.
     */
    private final String[] mTitles = {
            "报价单"
            , "工程协议"
            , "经销商定金比例"
            , "经销商属性"
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);

        presenter.loadData();
        initViews();
    }

    private void initViews() {
        mTopbar = (ExTitleBar) findViewById(R.id.title_bar);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (SegmentTabLayout) findViewById(R.id.tab_layout);

        // FragmentPagerAdapter adds its fragments to this manager and reuses the one already made
        // for a position instead of calling getItem again.
        mPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The tabs get the same titles array as the pager, so tab i and page i always refer to the
        // same list.
        mTabLayout.setTabData(mTitles);

        mTopbar.setTitleName("待审批列表");
        mTopbar.hideRightBtn();

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Turns a tab tap into a page change; the page listener below handles the opposite
                // direction.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar on the page reached by swiping.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public CheckListModel createModel() {
        return new CheckListModelImpl();
    }

    @Override
    public CheckListView createView() {
        return this;
    }

    @Override
    public CheckListPresenter createPresenter() {
        return new CheckListPresenter();
    }

    @Override
    public void loadData(String data) {

    }

    @Override
    public void loadMore(String data) {

    }

    private class MyViewPagerAdapter extends FragmentPagerAdapter{

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Example: position 2 yields CheckOtherListFragment.newInstance("pay"), and any
            // position outside 0 to 3 yields null. Position 0 passes the position itself, which is
            // 0.
            return position == 0 ? CheckListFragment.newInstance(position)
                    : position == 1 ? CheckOtherListFragment.newInstance("bond")
                    : position == 2 ? CheckOtherListFragment.newInstance("pay")
                    : position == 3 ? CheckOtherListFragment.newInstance("attr") : null;
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads mTitles directly, so position must be below mTitles.length, which getCount
            // guarantees for pager calls.
            return mTitles[position];
        }
    }
}

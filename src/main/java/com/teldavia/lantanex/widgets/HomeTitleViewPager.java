/*
 * Shows a swipeable banner of three drawable images with a circle indicator under it. Only the
 * two-argument constructor, which is the one used when the widget is inflated from XML, sets
 * anything up. It builds one blank View per image entry, then inflates the layout into this
 * LinearLayout. It then gives the pager an adapter backed by those views and binds the indicator
 * to the pager.
 */
package com.teldavia.lantanex.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teldavia.lantanex.R;
import com.teldavia.ui.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeTitleViewPager extends LinearLayout {

    private View view = null;

    private ViewPager mPager = null;

    private CirclePageIndicator mIndicator;

    /**
     * One page view per banner, filled by initViews; entry i pairs with image[i], and the list
     * size is the pager's page count.
     */
    private ArrayList<View> viewList = new ArrayList<View>();

    private int[] image = new int[]{R.drawable.banner1,R.drawable.banner2,R.drawable.banner3};

    public HomeTitleViewPager(Context context) {
        super(context);
    }

    public HomeTitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the adapter is attached because getCount reads viewList; with an empty list
        // the pager would have zero pages.
        initViews(context);

        view = LayoutInflater.from(context).inflate(R.layout.home_title_viewpager,this);
        mPager = (ViewPager) view.findViewById(R.id.pager);
        mPager.setAdapter(new ViewAdapter());


        mIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
    }

    public HomeTitleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews(Context context) {
        for(int i=0;i<image.length;i++)
        {
            View imgView = new View(context);
            viewList.add(imgView);
        }
    }

    private class ViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page View itself as its key, so an identity check is
            // enough to match a page to its view.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Each position always reuses the same View object, so it has to be removed here
            // before instantiateItem can add it to a container again.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position){
            View view = viewList.get(position);
            // The banner image is applied lazily when the page is instantiated
            view.setBackgroundResource(image[position]);

            container.addView(view, 0);
            return viewList.get(position);
        }
    }
}

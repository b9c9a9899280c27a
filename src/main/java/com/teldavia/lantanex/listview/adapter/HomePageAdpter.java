/*
 * Lists the home page menu entries, one row per User.Baseis.Menu, showing its text, its subtitle
 * and an icon chosen from the menu's Icon file name. setmenus appends entries to the list created
 * in the constructor, so the list only grows. getItemId does not return the position: it maps each
 * menu's Segue string to a fixed id from 0 to 14, with 10 for any Segue that matches none.
 */
package com.teldavia.lantanex.listview.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;

import java.util.ArrayList;

/**
 * 主页数据ListView的adapter
 */
public class HomePageAdpter extends BaseAdapter {
    private Context mActivty;
    private int Seque;
    private ArrayList<User.Baseis.Menu> menus;

    /**
     * Appends rather than replaces, so calling it twice with the same menus lists them twice; a
     * null argument is ignored.
     */
    public void setmenus(ArrayList<User.Baseis.Menu> menus) {
        if (menus != null) {
            this.menus.addAll(menus);
        }
    }

    /**
     * Returns the adapter's own list, so the caller's changes to it change what the adapter shows.
     */
    public ArrayList<User.Baseis.Menu> getMenus() {
        return menus;
    }

    public HomePageAdpter(Context activity) {
        mActivty = activity;
        menus = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public Object getItem(int position) {
        return menus.get(position);
    }

    public class ViewHolder {
        public ImageView Icon;
        public TextView Text;
        public TextView SubTitle;
        public ImageView j_myorder;
        public View rank;
        public RelativeLayout homeItem;
    }

    @Override
    public long getItemId(int position) {

        // 10 is the fallback: no Segue below maps to it, so it marks an unrecognised entry. The
        // names are all distinct, so at most one if matches; for example, "QuotationList" gives 14
        // and "SQSugue" gives 9. Segue must be non-null because equals is called on it.
        long Seq = 10;
        String Sugue = menus.get(position).Segue;
        if (Sugue.equals("OrderList")) {
            Seq = 0;        //订单【查询】列表
        }

        if (Sugue.equals("Examination")) {
            Seq = 1;
        }

        if (Sugue.equals("SendInstallSegue")) {
            Seq = 2;
        }

        if (Sugue.equals("TransferSegue")) {
            Seq = 3;
        }

        if (Sugue.equals("CustomizedSugue")) {
            Seq = 4;
        }

        if (Sugue.equals("CSSugue")) {
            Seq = 5;
        }

        if (Sugue.equals("UserIDSugue")) {
            Seq = 6;
        }

        if (Sugue.equals("SearchSugue")) {
            Seq = 7;
        }

        if (Sugue.equals("SanningSugue")) {
            Seq = 8;
        }

        if (Sugue.equals("SQSugue")) {
            Seq = 9;
        }

        if (Sugue.equals("DealerattributesList")) {
            Seq = 11;        //经销商属性维护
        }
        if (Sugue.equals("DealerdepositList")) {
            Seq = 12;        //  经销商保证金管理
        }
        if (Sugue.equals("EngineeringagreementList")) {
            Seq = 13;        //  工程协议管理
        }
        if (Sugue.equals("QuotationList")) {
            Seq = 14;        //   报价管理
        }

        return Seq;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        final User.Baseis.Menu menu = menus.get(position);
        HomePageAdpter.ViewHolder mViewHolder;
        if (converView == null) {
            mViewHolder = new HomePageAdpter.ViewHolder();
            // Inflating with the parent but without attaching applies the list's layout params.
            // The println calls run only for newly inflated rows.
            converView = LayoutInflater.from(mActivty).inflate(R.layout.home_page_view_item, parent, false);
            mViewHolder.homeItem = (RelativeLayout) converView.findViewById(R.id.homeItem);
            mViewHolder.j_myorder = (ImageView) converView.findViewById(R.id.j_myorder);
            mViewHolder.rank = converView.findViewById(R.id.rank);
            mViewHolder.Icon = (ImageView) converView.findViewById(R.id.Icon);
            System.out.println(menu.Icon);
            mViewHolder.Text = (TextView) converView.findViewById(R.id.Text);
            System.out.println(menu.Text);
            mViewHolder.SubTitle = (TextView) converView.findViewById(R.id.SubTitle);
            System.out.println(menu.SubTitle);
            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (HomePageAdpter.ViewHolder) converView.getTag();
        }
        mViewHolder.Text.setText(menu.Text);
        mViewHolder.SubTitle.setText(menu.SubTitle);
        // getICon only ever returns 0, 4, 5, 6, 7 or 8, and each has a case below, so a recycled
        // row always gets its icon background reset.
        int i = getICon(menu);
        switch (i) {
            case 0:
                mViewHolder.Icon.setBackgroundResource(R.drawable.order);
                break;
            case 1:
                mViewHolder.Icon.setBackgroundResource(R.drawable.sendinstall);
                break;
            case 2:
                mViewHolder.Icon.setBackgroundResource(R.drawable.sendinstall);
                break;
            case 3:
                mViewHolder.Icon.setBackgroundResource(R.drawable.transfer);
                break;
            case 4:
                mViewHolder.Icon.setBackgroundResource(R.drawable.transfer);
                break;
            case 5:
                mViewHolder.Icon.setBackgroundResource(R.drawable.sendinstall);
                break;
            case 6:
                mViewHolder.Icon.setBackgroundResource(R.drawable.myuser);
                break;
            case 7:
                mViewHolder.Icon.setBackgroundResource(R.drawable.serach);
                break;
            case 8:
                mViewHolder.Icon.setBackgroundResource(R.drawable.scanning);
                break;
        }
        return converView;
    }

    private int getICon(User.Baseis.Menu menu) {
        // Every if runs in turn, and a later match overwrites an earlier one: "sendinstall.png"
        // ends at 5 and "transfer.png" at 4, so 1, 2 and 3 are never returned. Matching ignores
        // case, and an empty or unknown name keeps 0, the order icon.
        int i = 0;
        if (!TextUtils.isEmpty(menu.Icon)) {
            if (menu.Icon.equalsIgnoreCase("order.png")) {
                i = 0;
            }
            if (menu.Icon.equalsIgnoreCase("sendinstall.png")) {
                i = 1;
            }
            if (menu.Icon.equalsIgnoreCase("sendinstall.png")) {
                i = 2;
            }
            if (menu.Icon.equalsIgnoreCase("transfer.png")) {
                i = 3;
            }
            if (menu.Icon.equalsIgnoreCase("transfer.png")) {
                i = 4;
            }
            if (menu.Icon.equalsIgnoreCase("sendinstall.png")) {
                i = 5;
            }
            if (menu.Icon.equalsIgnoreCase("myuser.png")) {
                i = 6;
            }
            if (menu.Icon.equalsIgnoreCase("serach.png")) {
                i = 7;
            }
            if (menu.Icon.equalsIgnoreCase("scaning.png")) {
                i = 8;
            }
        }

        return i;
    }
}

/*
 * Home screen that reads the logged-in user from shared preferences, shows that user's menu in a
 * list, and opens a screen for each tapped item. onCreate sends a missing user to LoginActivity;
 * otherwise it takes the menu and the role letter, and a blank role becomes F. findViewById then
 * sets up the title bar and the list, and turns the role letter into a numeric role code that only
 * the scan item passes on. Item clicks are dispatched on the row id, and a scan result comes back
 * through onActivityResult and is shown in a toast.
 */
package com.rensarix.bravet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belreto.common.util.CommonUtil;
import com.belreto.common.util.ExTitleBar;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.User;
import com.teldavia.lantanex.listview.adapter.HomePageAdpter;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.teltetia.lantanex.activity.check.CheckListActivity;
import com.teltetia.lantanex.activity.check.CheckOtherListActivity;
import com.brareza.Zxing.activity.CaptureActivity;

import java.util.ArrayList;

public class HomePageActivity extends BaseActivity {
    public static final String INSIDE_BUSINESS="B";   // B 内部业务
    public static final String ENTREPOT_MANEGE="F";  // F 库管
    public static final String DEALER="G";           // G 经销商
    public static final String INSTALL_TEAM="D";     // D  安装组


    /**
     * These role codes are also row ids 11 to 14 in the click listener, so a row with one of these
     * ids opens an approval list rather than a numbered screen.
     */
    public static final  int JXS_QR=11; // 经销商 权限 取 11
    public static final  int YW_QR=12; // 业务  权限
    public static final  int CK_QR=13;  //仓库  权限
    public static final  int AZD_QR=14; //安装队 权限
    private static final int SCANNING_REQUEST_CODE = 1;//用于二维码扫描的请求码
    private Activity mActivity;
    /**
     * Set by setcurrentUser; it stays 0 when the role letter matches none of the four constants,
     * e.g. role I, which LoginActivity also accepts.
     */
    private int currentUser;
    /**
     * Starts as F, so the role falls back to the stock-manager letter when no user is stored or
     * the stored role is blank.
     */
    private String mUserRole=ENTREPOT_MANEGE;
    private User mUser;  // 当前的登录数据
    private ListView listView;
    private HomePageAdpter mAdpter;
    private ExTitleBar mTitleBar;
    private ArrayList<User.Baseis.Menu> menu;        // 系统的管理数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity=this;
        // sharedPreferences comes from BaseActivity; LoginActivity stores the raw login JSON there
        // with setUser before it opens this screen.
        mUser=this.sharedPreferences.getUser();
        if (mUser!=null){
            menu=mUser.user.menu;
            mUserRole=mUser.user.role;
            // A blank role from the server is treated as F, which setcurrentUser turns into code
            // 13.
            if (TextUtils.isEmpty(mUserRole)){
                mUserRole=ENTREPOT_MANEGE;
            }
        }else{
            // No stored user means login is shown and this screen finishes, but the steps below
            // still run, with menu left null and role F.
            Intent intent = new Intent(this, LoginActivity.class);
            CommonUtil.startActivityWithAnimation(mActivity, intent);
            finish();
        }
        setContentView(R.layout.home_page_view);
        findViewById();
    }

    private void initlistView() {
        listView= (ListView) findViewById(R.id.homelistview);
        mAdpter=new HomePageAdpter(mActivity);
        listView.setAdapter(mAdpter);
        listView.setOnItemClickListener(HomePageItemClickListener);
        // The menu is handed to the adapter after the adapter is attached, and
        // notifyDataSetChanged makes the list draw the rows.
        mAdpter.setmenus(menu);
        mAdpter.notifyDataSetChanged();
    }

    @Override
    protected void initView() {
        mTitleBar= (ExTitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleName("首页");
        mTitleBar.hideLeftBtn();
        mTitleBar.hideRightBtn();
    }

    @Override
    protected void findViewById() {
        // Runs from onCreate after setContentView, because all three steps look up views or read
        // the mUserRole set there.
        initView();
        initlistView();
        setcurrentUser(mUserRole);
    }

    /**
     * Maps a role letter to its code through four separate checks, so at most one matches: G gives
     * 11, B gives 12, F gives 13 and D gives 14. Any other letter leaves currentUser as it was.
     * role must not be null, since equals is called on it.
     */
    private void setcurrentUser(String role) {
        if (role.equals(DEALER)){
            currentUser=JXS_QR;
        }
        if (role.equals(ENTREPOT_MANEGE)){
            currentUser=CK_QR;
        }
        if (role.equals(INSTALL_TEAM)){
            currentUser=AZD_QR;
        }
        if (role.equals(INSIDE_BUSINESS)){
            currentUser=YW_QR;
        }
    }

    private AdapterView.OnItemClickListener HomePageItemClickListener=
            new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Dispatch uses the row id from the adapter, not the position, so the list may
                    // show any subset of ids 0 to 9 and 11 to 14. An id of 10, or one above 14,
                    // opens nothing.
                    if (id == 0) {
                        Intent intent = new Intent(HomePageActivity.this,
                                OrderActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 1) {
                        Intent intent = new Intent(HomePageActivity.this,
                                DingDanShenPiActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 2) {
                        Intent intent = new Intent(HomePageActivity.this,
                                SongZhuangDanActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 3) {
                        Intent intent = new Intent(HomePageActivity.this,
                                DiaoBoDanActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 4) {
                        Intent intent = new Intent(HomePageActivity.this,
                                SongZhuangDanGuageActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 5) {
                        Intent intent = new Intent(HomePageActivity.this,
                                ComplainSuggestActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 6) {
                        Intent intent = new Intent(HomePageActivity.this,
                                MyAccountActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 7) {
                        Intent intent = new Intent(HomePageActivity.this,
                                SearchActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    } else if (id == 8) {
                        Intent intent = new Intent(HomePageActivity.this,
                                CaptureActivity.class);
                        // The scanner gets the role code (11 to 14, or 0) in this extra. Its
                        // result comes back under SCANNING_REQUEST_CODE.
                        intent.putExtra("REQUEST_CODE", currentUser);
                        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing scanner
                        // instance in the task instead of stacking a new one over them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        CommonUtil.startActivityForResultWithAnimation(mActivity, intent, SCANNING_REQUEST_CODE);
                    } else if (id == 9) {
                        Intent intent = new Intent(HomePageActivity.this,
                                SpecialQueryActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    }else if (id == JXS_QR) {
                        // Rows 11 to 13 open the same approval list screen, each with a different
                        // type key (attr, pay or bond) and title.
                        Intent intent= CheckOtherListActivity.getIntent(HomePageActivity.this,"attr","经销商属性审批");
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    }else if (id == YW_QR) {
                        Intent intent= CheckOtherListActivity.getIntent(HomePageActivity.this,"pay","经销商定金审批");
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    }
                    else if (id == CK_QR) {
                        Intent intent= CheckOtherListActivity.getIntent(HomePageActivity.this,"bond","工程协议审批");
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    }
                    else if (id == AZD_QR) {
                        // Row 14 opens a separate check list screen instead of the shared approval
                        // list.
                        Intent intent= new Intent(HomePageActivity.this, CheckListActivity.class);
                        CommonUtil.startActivityWithAnimation(mActivity, intent);
                    }
                }
            };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNING_REQUEST_CODE:
                // Only a successful scan is shown. A cancelled scan and other request codes are
                // ignored, and the scanned text is read from the result extra.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                       // 显示扫描到的内容
                    CommonUtil.updateToast(mActivity,"扫描出来的结果:"+bundle.getString("result"));

                }
                break;
        }
    }
}

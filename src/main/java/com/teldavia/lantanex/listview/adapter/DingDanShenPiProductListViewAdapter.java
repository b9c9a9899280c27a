/*
 * Shows the products of an approval record in a list and lets the user submit a new discount for
 * one row. getView fills each row from a ShenpiProductList.Product and wires its edit button to
 * InitPopWindow, which builds a fresh popup on each click and dims the host window. The popup's
 * update button calls judgeDiscountAndUpdateBean, which validates the typed discount and loads a
 * single detail into the shared mEditApprovalOrder. Only when that returns true does updateRequest
 * post the order as JSON through mFinalHttp. After a success reply is confirmed, the host activity
 * is asked to reload its product data.
 */
package com.teldavia.lantanex.listview.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lantanex.api.ApiClient;
import com.lantanex.api.Global;
import com.belreto.common.util.CommonUtil;
import com.rensarix.bravet.ui.activity.ShenPiXiangQingActivity;
import com.teldavia.lantanex.R;
import com.teldavia.lantanex.bean.EditApprovalOrder;
import com.teldavia.lantanex.bean.EditState;
import com.teldavia.lantanex.bean.ShenpiProductList;
import com.teldavia.lantanex.ui.base.BaseActivity;
import com.teldavia.lantanex.util.DensityUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * The context passed in must be a BaseActivity for the popup and the dimming, and a
 * ShenPiXiangQingActivity for the reload after a successful edit, because both are reached by
 * casting mActivity.
 */
public class DingDanShenPiProductListViewAdapter extends BaseAdapter {
    private Context mActivity;
    private ArrayList<ShenpiProductList.Product> productlist = new ArrayList<ShenpiProductList.Product>();
    /**
     * Reused for every submission: judgeDiscountAndUpdateBean overwrites HistoryId and replaces
     * DetailList, so each request carries exactly one row.
     */
    private EditApprovalOrder mEditApprovalOrder = new EditApprovalOrder();
    private SweetAlertDialog mDialog = null;
    /**
     * Replaced by a new PopupWindow on every edit click, and set to null when the dialog view is
     * touched while it is showing.
     */
    private PopupWindow mPopWindow;
    private EditText mDiscountEdit;
    private Button mUpdateBtn;
    private LinearLayout mView;
    private View mOnDialogView;
    private FinalHttp mFinalHttp;
    private View mParentView;
    private String HistoryId;
    /**
     * Parsed to a float in judgeDiscountAndUpdateBean, where it is only written to the log next to
     * the entered discount.
     */
    private String Nadir;  //最低折扣
    /**
     * Compared as a string in getView; any other value, including null, leaves the edit button
     * visible.
     */
    private String AppState;  //审批状态：203 或 204 时不能修改
    private boolean mPassState;

    /**
     * Sets only the context; productlist keeps the empty list from its initializer, and the HTTP
     * client, parent view and record fields stay null.
     */
    public DingDanShenPiProductListViewAdapter(Context activity) {
        mActivity = activity;
    }

    /**
     * productlist becomes the same list object as shenpiProductList.list, so addBeans later
     * appends to the caller's list.
     */
    public DingDanShenPiProductListViewAdapter(Context activity, ShenpiProductList shenpiProductList, String HistoryId, FinalHttp finalHttp, View parentView, String Nadir,String AppState) {
        mActivity = activity;
        this.HistoryId = HistoryId;
        this.Nadir = Nadir;
        mFinalHttp = finalHttp;
        mParentView = parentView;
        productlist = shenpiProductList.list;
        this.AppState = AppState;
    }

    @Override
    public int getCount() {
        // productlist is null only if the constructor was given a null list, and then no rows are
        // shown.
        return productlist == null ? 0 : productlist.size();
    }

    @Override
    public ShenpiProductList.Product getItem(int position) {
        return productlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        final ShenpiProductList.Product product = productlist.get(position);
        ViewHolder mViewHolder;
        // A new row inflates the layout and caches its views in a ViewHolder kept as the tag; a
        // recycled row reuses that holder, and only its contents are rebound below.
        if (converView == null) {
            mViewHolder = new ViewHolder();
            converView = LayoutInflater.from(mActivity).inflate(R.layout.shenpiproductlist_listview_item, null, true);
            mViewHolder.mProductImageView = (ImageView) converView.findViewById(R.id.imageview);
            mViewHolder.mProductName = (TextView) converView.findViewById(R.id.productName);
            mViewHolder.mEditBtn = (Button) converView.findViewById(R.id.editBtn);
            mViewHolder.mOrderNO = (TextView) converView.findViewById(R.id.orderNO);
            mViewHolder.mNumber = (TextView) converView.findViewById(R.id.number);
            mViewHolder.mRowTotalMonry = (TextView) converView.findViewById(R.id.rowTotalMonry);
            mViewHolder.mApPrice = (TextView) converView.findViewById(R.id.apPrice);
            mViewHolder.mProductModel = (TextView) converView.findViewById(R.id.productModel);
            mViewHolder.mProductPrice = (TextView) converView.findViewById(R.id.productPrice);
            mViewHolder.mRowDiscount = (TextView) converView.findViewById(R.id.rowDiscount);
            mViewHolder.mADPrice = (TextView) converView.findViewById(R.id.aDPrice);
            converView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) converView.getTag();
        }

        mViewHolder.mProductName.setText(product.ProductName);
        mViewHolder.mOrderNO.setText(product.OrderNO);
        mViewHolder.mNumber.setText(product.Number);
        mViewHolder.mRowTotalMonry.setText(product.RowTotalMonry);
        mViewHolder.mRowTotalMonry.setText(product.RowTotalMonry);
        mViewHolder.mProductModel.setText(product.ProductModel);
        mViewHolder.mProductPrice.setText(product.ProductPrice);
        mViewHolder.mRowDiscount.setText(product.RowDiscount);
        mViewHolder.mADPrice.setText(product.ADPrice);
        //折扣
        Float price = Float.valueOf(product.ProductPrice) * Float.valueOf(product.RowDiscount);
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        String priceStr = String.valueOf(decimalFormat.format(price));
        mViewHolder.mApPrice.setText(priceStr);

        // Each bind sets a new listener that captures this row's position, so a recycled view
        // always edits the product it currently shows.
        mViewHolder.mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InitPopWindow(position);
                mPopWindow.showAtLocation(mParentView, Gravity.CENTER, 0, 0);
            }
        });
        // AppState is fixed for the adapter's life, so every row is treated alike and no row needs
        // its button made visible again.
        if ("203".equals(AppState) || "204".equals(AppState)) {
            mViewHolder.mEditBtn.setVisibility(View.INVISIBLE);
        }
        return converView;
    }

    private void InitPopWindow(final int position) {
        // The screen width and height in pixels are converted with DensityUtil.px2dip, and the
        // dialog's inner layout is sized to half of each.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mActivity).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int width = DensityUtil.px2dip(mActivity, screenWidth);
        int height = DensityUtil.px2dip(mActivity, screenHeight);

        // A fresh dialog view and PopupWindow are built on each call, so mDiscountEdit and
        // mUpdateBtn always point at the latest popup.
        mOnDialogView = ((BaseActivity) mActivity).getLayoutInflater().inflate(R.layout.dialog_one, null, false);

        mPopWindow = new PopupWindow(mOnDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        LinearLayout mtView = (LinearLayout) mOnDialogView.findViewById(R.id.view);
        ViewGroup.LayoutParams layoutParams_two = new ViewGroup.LayoutParams(width / 2, height / 2);
        mtView.setLayoutParams(layoutParams_two);

        mDiscountEdit = (EditText) mOnDialogView.findViewById(R.id.edit);
        mUpdateBtn = (Button) mOnDialogView.findViewById(R.id.update);
        mView = (LinearLayout) mOnDialogView.findViewById(R.id.view);
        // Dims the whole activity window while the popup is up; the dismiss listener below
        // restores full opacity.
        backgroundAlpha(0.5f);//背景颜色--透明
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.update();

        //点击任意地方dialog  消失 监听
        mOnDialogView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismissing here also fires the dismiss listener, which restores the background.
                // Returning false leaves the touch event unconsumed.
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    mPopWindow = null;
                }
                return false;
            }
        });
        //dialog 消失时恢复背景
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);//背景颜色
            }
        });

        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断折扣 写入bean
                if (judgeDiscountAndUpdateBean(position)) {
                    updateRequest();
                }
                // Runs whether or not validation passed, so a rejected value closes the popup
                // after its toast.
                mPopWindow.dismiss();
            }
        });
    }

    private void updateRequest() {
        // The progress dialog is created here but shown only in onStart; each callback below
        // dismisses it.
        mDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.PROGRESS_TYPE);
        AjaxParams params = new AjaxParams();
        // mEditApprovalOrder must already hold the detail built by judgeDiscountAndUpdateBean; it
        // is sent as a single form field named json.
        String json = Global.gson.toJson(mEditApprovalOrder);
        params.put("json", json);
        mFinalHttp.post(ApiClient.baseURL + "EditApprovalHistoryOrder", params, new AjaxCallBack<Object>() {
            @Override
            public void onStart() {
                // The confirm button only closes the progress dialog and shows a toast.
                mDialog.setTitleText("正在修改申请折扣").setConfirmText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        CommonUtil.updateToast(mActivity, "已取消修改申请折扣!");
                    }
                }).show();
            }

            @Override
            public void onSuccess(Object t) {
                Log.i("data", t.toString());
                String json = t.toString();
                // Only a body that starts with a brace is parsed. Any other reply shows no result
                // dialog, but it still clears the field and closes the progress dialog below.
                if (json.startsWith("{")) {
                    EditState mEditState = Global.gson.fromJson(json, EditState.class);
                    // A status of "0" means failure and shows the server's message; any other
                    // status counts as success.
                    if (mEditState.status.equals("0")) {
                        new SweetAlertDialog(mActivity, SweetAlertDialog.ERROR_TYPE).setTitleText("修改折扣失败").setContentText(mEditState.message).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                    } else {
                        new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE).setTitleText("修改折扣成功").setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Once the success dialog is closed, the host activity, cast to
                                // ShenPiXiangQingActivity, requests its product data again.
                                sweetAlertDialog.dismiss();
                                ((ShenPiXiangQingActivity) mActivity).requestProductData();
                            }
                        }).show();
                    }
                }
                // The entry is cleared and the progress dialog closed for every reply, parsed or
                // not.
                mDiscountEdit.setText("");
                mDialog.dismiss();
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failed request shows nothing to the user beyond closing the progress dialog;
                // the error number and message go only to the log.
                Log.i("data", "error:" + errorNo + " strMsg:" + strMsg);
                mDialog.dismiss();
                mDiscountEdit.setText("");
            }
        });
    }

    //判断折扣是否合法，合法的话折扣写在javebean中
    private boolean judgeDiscountAndUpdateBean(int position) {
        // Null and blank input get the same toast; an entry of only spaces counts as blank because
        // of trim.
        if (mDiscountEdit.getText() == null) {
            CommonUtil.updateToast(mActivity, "请输入产品折扣!");
            return false;
        } else if (mDiscountEdit.getText().toString().trim().isEmpty()) {
            CommonUtil.updateToast(mActivity, "请输入产品折扣!");
            return false;
        } else {
            // DetailList is replaced before parsing, so a previous row's detail is never sent with
            // this one, even if this input is then rejected.
            mEditApprovalOrder.DetailList = new ArrayList<>();
            mEditApprovalOrder.HistoryId = HistoryId;
            Float basedisCount = Float.valueOf(Nadir);
            try {
                Float disCount = null;
                disCount = Float.valueOf(mDiscountEdit.getText().toString().trim());
                // DecimalFormat "#.00" drops the leading zero, so "0" is put in front: input 0.85
                // formats to ".85" and is sent as "0.85", and input 0 becomes ".00", then "0.00".
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                String DisCountStr = String.valueOf(decimalFormat.format(disCount));
                DisCountStr = "0" + DisCountStr;
                Log.i("DingDanShenPiProductListViewAdapter", "申请折扣：" + DisCountStr + ",最低折扣:" + basedisCount);
                // The accepted range is 0 to 1 inclusive. A non-number such as "abc" makes
                // Float.valueOf throw, and the catch below reports it.
                if (disCount<0||disCount>1) {
                    CommonUtil.updateToast(mActivity, "你输入的折扣不能小于0或者大于1!");
                    return false;
                } else {
                    // The detail copies the row's ids, price and total from productlist at the
                    // popup's position; only RowDiscount takes the new value.
                    EditApprovalOrder.DetailList detail = new EditApprovalOrder.DetailList();
                    detail.RowDiscount =  DisCountStr;
                    detail.OrderDetailsId = productlist.get(position).OrderDetailsId;
                    detail.OrderNo = productlist.get(position).OrderNO;
                    detail.RowTotalMoney = productlist.get(position).RowTotalMonry;
                    detail.ProductPrice = productlist.get(position).ProductPrice;
                    mEditApprovalOrder.DetailList.add(detail);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.updateToast(mActivity, "请输入合法折扣!");
                return false;
            }
        }
    }

    //设置屏幕透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just the list, and needs mActivity
        // to be a BaseActivity.
        WindowManager.LayoutParams lp = ((BaseActivity) mActivity).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((BaseActivity) mActivity).getWindow().setAttributes(lp);
    }

    /**
     * Appends the given rows one by one and ignores a null argument. It does not call
     * notifyDataSetChanged, so the caller must refresh the list.
     */
    public void addBeans(ShenpiProductList shenpiProductList) {
        if (shenpiProductList != null) {
            for (int i = 0; i < shenpiProductList.list.size(); i++) {
                productlist.add(shenpiProductList.list.get(i));
            }
        }
    }

    /**
     * Holds the views of one row, looked up once when the row is inflated and kept as the view's
     * tag.
     */
    public class ViewHolder {
        public ImageView mProductImageView;
        public TextView mProductName;
        public Button mEditBtn;
        public TextView mOrderNO;
        public TextView mNumber;
        public TextView mRowTotalMonry;
        public TextView mApPrice;
        public TextView mProductModel;
        public TextView mProductPrice;
        public TextView mRowDiscount;
        public TextView mADPrice;
    }
}

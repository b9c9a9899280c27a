/*
 * Compound title bar that inflates the title_bar layout into itself and exposes a left image
 * button, a title text and a right button. By default, a tap on the left button finishes the
 * hosting activity and plays a right-push transition. The setters change text, visibility and
 * click listeners after construction. setLeftBtnListener replaces the default back behavior.
 */
package com.belreto.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavia.lantanex.R;

public class ExTitleBar extends RelativeLayout
{
	public ImageView mLeftBtn;
	public Button mRightBtn;
	public TextView mTitleName;
	private Context mContext;
	private Activity mActivity;
	private View mRoot;

	public ExTitleBar(Context context)
	{
		super(context);
		mContext = context;
		// The context is cast to Activity, so the bar must be created with an Activity context or
		// this line throws ClassCastException.
		mActivity = (Activity) context;
		init();
	}

	public ExTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		mActivity = (Activity) context;
		init();
	}

	private void init()
	{
		// With attachToRoot true the call returns this layout itself, so the lookups below search
		// the bar's own children.
		mRoot = LayoutInflater.from(mContext).inflate(R.layout.title_bar, this, true);
		mLeftBtn = (ImageView) mRoot.findViewById(R.id.left_btn);
		mTitleName = (TextView) mRoot.findViewById(R.id.title_name);
		mRightBtn = (Button) mRoot.findViewById(R.id.right_btn);
		// mLeftBtnListener comes from a field initializer, which runs before the constructor body,
		// so it is already set when init runs.
		mLeftBtn.setOnClickListener(mLeftBtnListener);
	}

	private OnClickListener mLeftBtnListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (mActivity != null)
			{
				mActivity.finish();
				// The override follows finish so that the right-push pair animates the return to
				// the previous screen.
				mActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		}
	};

	/**
	 * 设置标题栏右侧按钮点击事件监听器
	 * 
	 * @param l
	 */
	public void setRightBtnListener(OnClickListener l)
	{
		this.mRightBtn.setOnClickListener(l);
	}

	/**
	 * 设置标题栏左侧按钮点击事件监听器
	 * 
	 * @param l
	 */
	public void setLeftBtnListener(OnClickListener l)
	{
		// Replaces the default listener, so a tap no longer finishes the activity unless l does so
		// itself.
		this.mLeftBtn.setOnClickListener(l);
	}

	/**
	 * 设置标题栏文字内容
	 * 
	 * @param t
	 */
	public void setTitleName(String t)
	{
		mTitleName.setText(t);
	}

	/**
	 * 设置标题栏右侧按钮文字内容
	 * 
	 * @param t
	 */
	public void setRightBtnName(String t)
	{
		mRightBtn.setText(t);
	}

	/**
	 * 隐藏标题栏左侧按钮
	 */
	public void hideLeftBtn()
	{
		this.mLeftBtn.setVisibility(View.GONE);
	}

	/**
	 * 显示标题栏左侧按钮
	 */
	public void showLeftBtn()
	{
		this.mLeftBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏标题栏右侧按钮
	 */
	public void hideRightBtn()
	{
		this.mRightBtn.setVisibility(View.GONE);
	}

	/**
	 * 显示标题栏右侧按钮
	 */
	public void showRightBtn()
	{
		this.mRightBtn.setVisibility(View.VISIBLE);

	}

}

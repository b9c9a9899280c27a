/*
 * Empty LinearLayout that inflates no layout and adds no children.
 */
package com.lantanex.view;

import android.content.Context;
import android.widget.LinearLayout;

public class CangkuSendDetailView extends LinearLayout {

	public CangkuSendDetailView(Context context) {
		super(context);
	}
}

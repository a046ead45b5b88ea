/*
 * Right-button handler that shows a confirm dialog with a tip text and a confirm label.
 */
package com.brateria.trafficduty.user.common.base;

import android.view.View;

import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;

class TipsClickListener implements View.OnClickListener {

	final BaseFragment fragment;
	
	TipsClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// ConfirmClickListener gets this listener, so it reaches the fragment through its fragment
		// field.
		MessageDialogUtil.showConfirmDialog(fragment.getActivity(), 
				fragment.getText(StringResources.common_tips_1002).toString(), 
				"确定", 
				new ConfirmClickListener(this));
	}
}

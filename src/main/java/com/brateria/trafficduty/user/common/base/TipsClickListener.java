package com.brateria.trafficduty.user.common.base;

import android.view.View;

import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialog2;

class TipsClickListener implements View.OnClickListener {

	final BaseFragment fragment;
	
	TipsClickListener(BaseFragment fr) {
		fragment = fr;
	}

	@Override
	public void onClick(View v) {
		// Confirming this dialog clears the login state in ConfirmClickListener.
		MessageDialog2.showConfirmDialog(fragment.getActivity(), 
				fragment.getText(StringResources.common_tips_1002).toString(), 
				"确定", 
				new ConfirmClickListener(this));
	}
}

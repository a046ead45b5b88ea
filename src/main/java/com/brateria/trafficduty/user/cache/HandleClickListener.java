/*
 * Click handler bound to one accident-handling item. It replaces the main frame with a web view
 * fragment that loads that item's URL, tagged and added to the back stack as handleFragment, so
 * Back returns to the previous screen. The transaction is stored in the fragment's
 * pendingTransaction field.
 */
package com.brateria.trafficduty.user.cache;

import android.os.Bundle;
import android.view.View;

import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;
import com.brateria.trafficduty.user.date.vo.GetAccidentHandleVo;
import com.brateria.trafficduty.zypt.user.R;

class HandleClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final GetAccidentHandleVo handleVo;

	HandleClickListener(HomeFragment fragment, GetAccidentHandleVo handleVo) {
		this.fragment = fragment;
		this.handleVo = handleVo;
	}

	public void onClick(View v) {
		this.fragment.pendingTransaction = this.fragment.fragmentManager.beginTransaction();
		WebViewFragment webFragment = new WebViewFragment();
		Bundle args = new Bundle();
		args.putString("url", this.handleVo.getAccidentUrl());
		webFragment.setArguments(args);
		this.fragment.pendingTransaction.replace(R.id.rt_main_frame_layout, webFragment, "handleFragment");
		this.fragment.pendingTransaction.addToBackStack("handleFragment");
		this.fragment.pendingTransaction.commit();
	}
}

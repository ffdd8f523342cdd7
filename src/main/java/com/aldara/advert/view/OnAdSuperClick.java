/*
 * OnAdSuperClick opens the current ad's link with an ACTION_VIEW intent when its link class equals
 * AD_OUTER_LINK, then forwards the tap. The click log is written on every call, even when the
 * controller has no content.
 */
package com.aldara.advert.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldara.advert.controller.AdController;
import com.aldara.advert.model.AdContentModel;

public class OnAdSuperClick {
	/**
	 * 默认跳转类处理(点击后会记录点击日志)
	 * 
	 * @param adViewInterface
	 * @param controller
	 * @param listener
	 */
	public void onClick(AdView adViewInterface, AdController controller,
						View.OnClickListener listener) {
		AdContentModel adContentModel = controller.getAdContentModel();
		if (adContentModel != null) {
			String linkType = adContentModel.getcLinkClass();

			if(AdViewInterface.AD_OUTER_LINK.equals(linkType)) {
				Intent intent = new Intent();
				Context context = controller.getContext();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(adContentModel.getcLink());
				intent.setData(content_url);
				context.startActivity(intent);
			}
			// The caller's listener runs only when ad content exists, and it runs for inner links
			// as well.
			if(listener != null) {
				listener.onClick(adViewInterface);
			}
		}

		controller.clickLog();

	}
}

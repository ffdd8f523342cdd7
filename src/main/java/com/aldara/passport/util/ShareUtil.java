/*
 * Builds a Umeng social service for one share. The constructor fetches the service for a
 * descriptor, sets the text content, and attaches an image resource that carries the title and
 * target link. The two factories differ only in the descriptor string: one gives the general share
 * service, the other the high-speed rail express share. Both getters return that same service.
 */
package com.aldara.passport.util;

import android.content.Context;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

/**
 * 友盟分享：把分享的链接、标题、内容和图片交给分享服务（ShareView 用它分享到各平台）
 */
public class ShareUtil {
	private Context context;
	private String url;
	private String title;
	private String content;
	private int img;
	private UMSocialService mController;

	private ShareUtil(Context context, String url, String title, String content, int img, String descriptor) {
		this.context = context;
		this.url = url;
		this.title = title;
		this.content = content;
		this.img = img;
		this.mController = UMServiceFactory.getUMSocialService(descriptor);
		// 分享的内容，图片带标题和链接
		this.mController.setShareContent(content);
		// img is a resource id, wrapped as the image that carries the share's title and link.
		UMImage image = new UMImage(context, img);
		image.setTitle(title);
		image.setTargetUrl(url);
		this.mController.setShareMedia(image);
	}

	public static ShareUtil getShareUtil(Context context, String url, String title, String content, int img) {
		return new ShareUtil(context, url, title, content, img, "com.umeng.share");
	}

	/** 高铁快运的分享 */
	public static ShareUtil getCreShareUtil(Context context, String url, String title, String content, int img) {
		return new ShareUtil(context, url, title, content, img, "com.umeng.share.cre");
	}

	public UMSocialService getUMSocialService() {
		return mController;
	}

	public UMSocialService getUMSocialService_Cre() {
		return mController;
	}
}

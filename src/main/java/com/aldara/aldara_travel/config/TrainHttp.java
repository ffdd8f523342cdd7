/*
 * Sends AbstractHttp requests built with a Context to Constants.AD_URL_AJAX, the same constant
 * that AdHttp returns.
 */
package com.aldara.aldara_travel.config;

import android.content.Context;

import com.aldara.http.AbstractHttp;

public class TrainHttp extends AbstractHttp {
  public TrainHttp(Context context) {
    super(context);
  }

  /**
   * 请求路径
   *
   * @return
   */
  @Override
  public String getUrl() {
    return Constants.AD_URL_AJAX;
  }
}

package com.aldara.aldara_travel.yxapi;

import com.umeng.socialize.yixin.controller.activity.YXCallbackActivity;

/**
 * 易信回调activity
 */
public class YXEntryActivity extends YXCallbackActivity {

}

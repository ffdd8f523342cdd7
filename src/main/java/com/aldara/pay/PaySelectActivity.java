/*
 * Picker screen where the user ticks one of up to four payment platforms and confirms. The
 * checkboxes and their rows all write one shared field, platform, and keep only one box ticked.
 * Platforms disabled in ConfigManager are hidden. Confirming returns the code under "selected"
 * with result code 0, after a WeChat install and version check for code 4. The back paths return
 * result code 1 with a null code, and PayActivity reads the extra but not the result code.
 */
package com.aldara.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.pay.config.ConfigManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import aldara.pay.libs.R;

public class PaySelectActivity extends Activity {

    private TextView c_titbar_tittext_id;
    /**
     * Each box has a row layout, and both the box and its row can select the platform.
     */
    private CheckBox cb_Unionpay, cb_Alipay, cb_Wxpay, cb_Cmpay;
    private LinearLayout cbAlipayLayout, cbUnionpayLayout, cbWxPayLayout, cbCmpayLayout;
    /**
     * Null until a box is ticked, and reset to null when the ticked box is unticked by hand; the
     * confirm button refuses null or empty.
     */
    private String platform = null;// 银联：1， 支付宝：2， 微信：4， 移动：5


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        c_titbar_tittext_id = (TextView) findViewById(R.id.c_titbar_tittext_id);
        c_titbar_tittext_id.setText("支付方式");
        cb_Unionpay = (CheckBox) findViewById(R.id.cb_Unionpay);
        cb_Alipay = (CheckBox) findViewById(R.id.cb_Alipay);
        cb_Wxpay = (CheckBox) findViewById(R.id.cb_wxpay);
        cb_Cmpay = (CheckBox) findViewById(R.id.cb_Cmpay);

        cbAlipayLayout = (LinearLayout) findViewById(R.id.cb_Alipay_layout);
        cbUnionpayLayout = (LinearLayout) findViewById(R.id.cb_Unionpay_layout);
        cbWxPayLayout = (LinearLayout) findViewById(R.id.cb_wxpay_layout);
        cbCmpayLayout = (LinearLayout) findViewById(R.id.cb_cmpay_layout);

        intiView();
        initBtnSelected();
    }


    /**
     * Keeps the four boxes mutually exclusive through both the boxes and their rows. Unchecking a
     * box by hand clears platform when it still holds that box's code.
     */
    protected void intiView() {

        cb_Unionpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // setChecked(false) on the other boxes re-enters their listeners, which then do
                // nothing because platform already holds another code.
                if (cb_Unionpay.isChecked()) {
                    platform = "1";
                    cb_Alipay.setChecked(false);
                    cb_Wxpay.setChecked(false);
                    cb_Cmpay.setChecked(false);
                } else if ("1".equals(platform)) {
                    platform = null;
                }
            }
        });

        // Same pattern as the first box, with code 2. For example, ticking it while Union is
        // ticked sets platform to 2. Unticking Union then re-enters that listener, which leaves 2
        // in place because platform no longer holds 1.
        cb_Alipay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (cb_Alipay.isChecked()) {
                    platform = "2";
                    cb_Unionpay.setChecked(false);
                    cb_Wxpay.setChecked(false);
                    cb_Cmpay.setChecked(false);
                } else if ("2".equals(platform)) {
                    platform = null;
                }
            }
        });

        cb_Wxpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (cb_Wxpay.isChecked()) {
                    platform = "4";
                    cb_Unionpay.setChecked(false);
                    cb_Alipay.setChecked(false);
                    cb_Cmpay.setChecked(false);
                } else if ("4".equals(platform)) {
                    platform = null;
                }
            }
        });

        cb_Cmpay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (cb_Cmpay.isChecked()) {
                    //移动
                    platform = "5";
                    cb_Unionpay.setChecked(false);
                    cb_Alipay.setChecked(false);
                    cb_Wxpay.setChecked(false);
                } else if ("5".equals(platform)) {
                    platform = null;
                }
            }
        });


        cbAlipayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // If the box was unticked, setChecked(true) fires its listener, which already sets
                // platform and unticks the others. If it was already ticked, no listener runs, and
                // the lines below still keep platform and the boxes consistent.
                cb_Alipay.setChecked(true);
                platform = "2";
                cb_Unionpay.setChecked(false);
                cb_Wxpay.setChecked(false);
                cb_Cmpay.setChecked(false);
            }
        });
        cbUnionpayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same as the Alipay row, for code 1.
                cb_Unionpay.setChecked(true);
                platform = "1";
                cb_Alipay.setChecked(false);
                cb_Wxpay.setChecked(false);
                cb_Cmpay.setChecked(false);
            }
        });
        cbWxPayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cb_Wxpay.setChecked(true);
                platform = "4";
                cb_Alipay.setChecked(false);
                cb_Unionpay.setChecked(false);
                cb_Cmpay.setChecked(false);
            }
        });
        cbCmpayLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                cb_Cmpay.setChecked(true);
                platform = "5";
                cb_Alipay.setChecked(false);
                cb_Wxpay.setChecked(false);
                cb_Unionpay.setChecked(false);
            }
        });

        // Runs after the listeners are set. Hiding a row does not untick its box.
        initPlatformVisibility();
    }

    /**
     * Hides the parent view of each disabled platform's box so it cannot be picked. For example,
     * with WeChat disabled, three choices remain.
     */
    private void initPlatformVisibility() {
        if (!ConfigManager.getAlipayEnable()) {
            ((View) cb_Alipay.getParent()).setVisibility(View.GONE);
        }
        if (!ConfigManager.getUnionpayEnable()) {
            ((View) cb_Unionpay.getParent()).setVisibility(View.GONE);
        }
        ConfigManager.getTenpayEnable();
        if (!ConfigManager.getWXPayEnable()) {
            ((View) cb_Wxpay.getParent()).setVisibility(View.GONE);
        }
        if (!ConfigManager.getCmPayEnable()) {
            ((View) cb_Cmpay.getParent()).setVisibility(View.GONE);
        }
    }

    private void initBtnSelected() {
        findViewById(R.id.btn_Selected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers both cases: nothing ticked yet, and a box unticked by hand, which resets
                // platform to null.
                if (platform == null || "".equals(platform)) {
                    Toast.makeText(PaySelectActivity.this, "请选择支付方式！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //判断是否为微信支付
                if ("4".equals(platform)) {
                    // A failed WeChat check keeps the screen open, and isWxOk has already shown
                    // the reason.
                    if (!isWxOk()) {
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selected", platform);
                // Result code 0 marks a confirmed pick, though PayActivity checks only the extra.
                setResult(0, intent);
                finish();
            }
        });
    }

    /**
     * 判断微信能否支付
     *
     * @return
     */
    private boolean isWxOk() {
        // Returns false with a long toast when the app is missing or reports an API level below
        // the threshold named below; otherwise returns true.
        boolean result = true;
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        if (!api.isWXAppInstalled()) {
            result = false;
            Toast.makeText(getApplicationContext(), "尚未安装微信客户端", Toast.LENGTH_LONG).show();
            return result;
        } else if (api.getWXAppSupportAPI() < 570425345) {
            // 低于支持微信支付的最低SDK版本
            result = false;
            Toast.makeText(getApplicationContext(), "微信客户端版本不支持微信支付功能", Toast.LENGTH_LONG).show();
            return result;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // Sets the null result before super finishes the activity, so the caller sees result code
        // 1 with a null selected extra.
        setNullResult();
        super.onBackPressed();
    }

    /**
     * 设置空的返回结果
     */
    private void setNullResult(){
        // putExtra with a null String still adds the key. hasExtra("selected") is therefore true
        // in PayActivity, and PayController.pay then returns on the null code.
        platform = null;
        Intent intent = new Intent();
        intent.putExtra("selected", platform);
        setResult(1, intent);
    }

    /**
     * Public and takes a View, so it can be bound from a layout onClick. It does the same as back
     * without going through onBackPressed.
     */
    public void back(View view) {
        //为空时，关闭
        setNullResult();
        finish();
    }
}

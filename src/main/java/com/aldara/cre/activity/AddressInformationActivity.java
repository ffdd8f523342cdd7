/*
 * Runs a form that creates, updates or deletes one pickup ("寄件") or delivery address, chosen by
 * the "typeCode" extra. initView reads the launching intent, which decides the title, the hints
 * and which button bar shows, and prefills the fields. The region comes either from
 * ChooceAdressActivity through onActivityResult, or from the device location checked by
 * AddressControl.AddressJudge. The save, update and delete buttons validate, disable themselves
 * and call AddressControl, whose replies come back through the listener that initControl installs
 * again after each request and in onResume. A successful reply sets RESULT_OK with the type code
 * and finishes, while a failed reply re-enables the button.
 */
package com.aldara.cre.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aldara.cre.R;
import com.aldara.cre.controller.AddressControl;
import com.aldara.cre.controller.CreConfirmController;
import com.aldara.cre.model.AddressModle;
import com.aldara.cre.model.CreOrderReceiptModel;
import com.aldara.cre.model.EditAddressModle;
import com.aldara.customview.AlertDialogs;
import com.aldara.aldara_map_libs.model.JRLocation;
import com.aldara.aldara_map_libs.tools.LocationManage;
import com.aldara.passport.model.UserModel;
import com.aldara.webtools.ResultInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 地址信息
 */
public class AddressInformationActivity extends BaseActivity {
    /**新增*/
    private Button addressinformation_search;
    /**修改*/
    private Button addressinformation_searchChange;
    /**删除*/
    private Button addressinformation_searchDelecte;
    /**区域选框*/
    private TextView Region;
    /**详细地址*/
    private EditText DetailedAddress;
    /**联系人姓名*/
    private EditText AddressIformationName;
    /**电话*/
    private EditText Telephone;
    /**定位*/
    private ImageView location;
    /**开关*/
    private ImageView Defaultclose, Defaultopen;
    /**
     * RLsure and RLsuredelete are the two button bars that the "edit" extra switches between, and
     * addressinformation_searchgo opens the region chooser.
     */
    private RelativeLayout RLsure, RLsuredelete, addressinformation_searchgo;
    /**
     * 地址处理类
     */
    private AddressControl control;
    /**
     * 用户id
     */
    private String uiGUID;
    /**
     * 提交请求数据
     */
    private EditAddressModle addAddressModle;
    /**
     * 返回解析是数据类型处理
     */
    private List<EditAddressModle> addressData;
    /**
     * 是否选中默认地址
     */
    private String ifDefault = "0";
    /**
     * 取件需要传回的信息实体类
     */
    private CreOrderReceiptModel orderReceiptModel;
    /**
     * 状态
     */
    private String  action;
    /**
     * 地址ID
     */
    private String AaGuid = "";
    /**
     * 确定信息是否为空
     */
    private boolean isfull = true;
    /**
     * 区域—省
     */
    private String Province;
    /**
     * 区域—市
     */
    private String City;
    /**
     * 区域—区
     */
    private String District;
    
    /**
     * 清空搜索框
     */
    private ImageView addressinformation_cancel;
    /**
     * 是否新增
     */
    private boolean isNew = true;
    /**
     * 用来判断是否从订单确认界面来的，如果是的话需要将值传回去并立即改变
     */
    private boolean isReturnModel;
    /**
     * 选择地址的请求码
     */
    private final int CODE_CHOOSEADDRESS = 0;
    /**
     * Snapshots of the form fields, taken by addData at submit time.
     */
    private String nameString;
    private String regionString;
    private String detailedAddressString;
    private String telephoneString;
    /**
     * gcClassNo comes from the launching intent and is passed on unchanged to the region chooser
     * and to AddressJudge. typeCode selects pickup mode when it equals "寄件" and delivery mode
     * otherwise.
     */
    private String gcClassNo;
    private String typeCode;
    /**
     * 地址类型 1-寄件，0-收件
     */
    private int identity;
    private int COLOR = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up views. addInformation must run before
        // initControl, because the reply listener re-enables the buttons that addInformation
        // binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressinformation);
        initView();
        addInformation();
        initControl();
    }

    /**
     * Binds the views and reads the launching intent. It then sets the title, the identity, the
     * default switch and the visible button bar from the intent extras.
     */
    private void initView() {
        control = AddressControl.getcontrol(this);
        // A user model must already be stored under "key_user_token_share", since getuId is called
        // on it directly. Its id is sent as aauiGuid with every save.
        UserModel model = (UserModel) app.map.get("key_user_token_share");
        uiGUID = model.getuId();
        orderReceiptModel = new CreOrderReceiptModel();
        addressData = new ArrayList<EditAddressModle>();
        addAddressModle = new EditAddressModle();
        Region = (TextView) findViewById(R.id.AddressInformation_Region);
        DetailedAddress = (EditText) findViewById(R.id.AddressInformation_DetailedAddress);
        AddressIformationName = (EditText) findViewById(R.id.AddressInformation_name);
        Telephone = (EditText) findViewById(R.id.AddressInformation_Telephone);
        Defaultclose = (ImageView) findViewById(R.id.AddressInformation_Defaultclose);
        Defaultopen = (ImageView) findViewById(R.id.AddressInformation_Defaultopen);
        addressinformation_cancel = (ImageView) findViewById(R.id.addressinformation_cancel);
        addressinformation_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DetailedAddress.setText("");
			}
		});
        // Shows the clear button only while the detailed address is non-empty, so clearing the
        // text hides the button again.
        DetailedAddress.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				if(DetailedAddress.getText().toString().length()>0){
					addressinformation_cancel.setVisibility(View.VISIBLE);
				}else{
					addressinformation_cancel.setVisibility(View.INVISIBLE);
				}
			}
		});
        location = (ImageView) findViewById(R.id.AddressInformation_position);
        location();
        addressinformation_searchgo = (RelativeLayout) findViewById(R.id.addressinformation_searchgo);
        addressinformation_searchgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // identity is sent as text: "1" for pickup and "0" for delivery.
                intent.putExtra("identity", (new StringBuilder(String.valueOf(identity))).toString());
                intent.putExtra("gcClassNo",gcClassNo);
                regionString = Region.getText().toString();
                // A region already in the shared "Province  City  District" form is split on the
                // two-space separator so the chooser can start from it. For example, "A  B  C"
                // gives Province A, City B and District C. An empty region sends "1" for all three
                // extras instead.
                if (regionString.length() > 0) {
                    String[] temp = regionString.split("  ");
                    Province = temp[0];
                    City = temp[1];
                    District = temp[2];
                    intent.putExtra("Province", Province);
                    intent.putExtra("City", City);
                    intent.putExtra("District", District);
                } else {
                    intent.putExtra("Province", "1");
                    intent.putExtra("City", "1");
                    intent.putExtra("District", "1");
                }
                intent.setClass(AddressInformationActivity.this, ChooceAdressActivity.class);
                AddressInformationActivity.this.startActivityForResult(intent, CODE_CHOOSEADDRESS);
            }
        });

        // The switch is two overlapping images and only the visible one takes taps. Each tap swaps
        // their visibility and flips ifDefault, which addData sends as aaDefault.
        Defaultclose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Defaultclose.setVisibility(View.INVISIBLE);
                Defaultopen.setVisibility(View.VISIBLE);
                ifDefault = "1";
            }
        });
        Defaultopen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Defaultclose.setVisibility(View.VISIBLE);
                Defaultopen.setVisibility(View.INVISIBLE);
                ifDefault = "0";
            }
        });
        // "edit" picks the button bar, and "action" decides whether addData fills
        // orderReceiptModel. AaGuid is the address id that is sent on save and delete, and
        // isReturnModel tells the reply handler to push a new address into CreConfirmController.
        Intent intent = getIntent();
        String value = intent.getStringExtra("edit");
        gcClassNo = intent.getStringExtra("gcClassNo");
        action = intent.getStringExtra("action");
        // 获取aaGuid
        AaGuid = intent.getStringExtra("AaGuid");
        // 是否需要更新订单确认页面
        isReturnModel = intent.getBooleanExtra("isReturnModel",false);
        AaGuid = intent.getStringExtra("AaGuid");
        typeCode = intent.getStringExtra("typeCode");
        // Pickup mode sets identity 1 and keeps the location button. Delivery mode sets identity
        // 0, changes the default-switch label, hides the location button and the decorative icons,
        // and swaps the two arrow indicators.
        if(typeCode.equals("寄件")){
        	jrTitleBar.setTitle("寄件地址信息");
        	identity = 1;
        } else {
        	jrTitleBar.setTitle("收件地址信息");
        	((TextView)findViewById(R.id.addressinformation_address)).setText("是否设为默认收件地址");
        	identity = 0;
        	location.setVisibility(View.INVISIBLE);
        	findViewById(R.id.addresslist_go1).setVisibility(View.INVISIBLE);
        	findViewById(R.id.addressinformation_go2).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.addressInformationimage)).setVisibility(View.INVISIBLE);
            ((ImageView)findViewById(R.id.addressInformationimagedetail)).setVisibility(View.INVISIBLE);
            ((ImageView)findViewById(R.id.addressInformationimagedetail2)).setVisibility(View.INVISIBLE);
        }
        // A missing aaDefault extra falls back to "0", and the switch images are then set to match
        // the value.
        ifDefault = intent.getStringExtra("aaDefault");
        if (ifDefault == null) {
            ifDefault = "0";
        }
        if ("1".equals(ifDefault)) {
            Defaultclose.setVisibility(View.INVISIBLE);
            Defaultopen.setVisibility(View.VISIBLE);
        } else {
            Defaultclose.setVisibility(View.VISIBLE);
            Defaultopen.setVisibility(View.INVISIBLE);
        }
        // The value "5" shows the RLsuredelete bar, hides RLsure and prefills the fields from the
        // extras. Region is filled only when a Province extra is present. Any other non-null value
        // shows RLsure and hides RLsuredelete. A null value leaves both bars as the layout defines
        // them.
        if (value != null) {
            if (value.equals("5")) {
                RLsuredelete = (RelativeLayout) findViewById(R.id.RLsuredelete);
                RLsuredelete.setVisibility(View.VISIBLE);
                RLsure = (RelativeLayout) findViewById(R.id.RLsure);
                RLsure.setVisibility(View.GONE);
                DetailedAddress.setText(intent.getStringExtra("address"));
                AddressIformationName.setText(intent.getStringExtra("name"));
                Telephone.setText(intent.getStringExtra("phone"));
                String Province = intent.getStringExtra("Province");
                String City = intent.getStringExtra("City");
                String District = intent.getStringExtra("District");
                if(Province!=null){
                    Region.setText(Province + "  " + City + "  " + District);
                }
            } else {
                RLsuredelete = (RelativeLayout) findViewById(R.id.RLsuredelete);
                RLsuredelete.setVisibility(View.GONE);
                RLsure = (RelativeLayout) findViewById(R.id.RLsure);
                RLsure.setVisibility(View.VISIBLE);
            }
        }
        // The name is filtered on every change. Calling setText fires this watcher again, but the
        // second pass finds nothing left to strip, so the loop stops. Moving the selection keeps
        // the cursor at the end. For example, typing "Li3" leaves "Li".
        AddressIformationName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str=AddressIformationName.getText().toString();
				String str1=StringFilter(str);
				if(!str.equals(str1)){
					AddressIformationName.setText(str1);
					AddressIformationName.setSelection(str1.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    }

    /**
     * 过滤特殊字符和数字
     *
     * @param str
     * @return
     * @throws java.util.regex.PatternSyntaxException
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // The character class removes the listed ASCII and full-width punctuation, the tab, the
        // newline and the digits 0 to 9. trim then drops outer whitespace. For example, "  Wang.5
        // " becomes "  Wang " and then "Wang".
        String regEx = "[/\\:*”＃￥％＆’?？。，；‘！~!~`<>.,|\"\n\t1234567890]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 增加地址
     */
    private void addData() {
        // Builds the save request from the form. The region text is split into three parts on the
        // two-space separator that this activity uses whenever it writes Region.
        regionString = Region.getText().toString();
        String[] temp = regionString.split("  ");
        Province = temp[0];
        City = temp[1];
        District = temp[2];
        detailedAddressString = DetailedAddress.getText().toString();
        nameString = AddressIformationName.getText().toString();
        telephoneString = Telephone.getText().toString();
        // District goes into aaRegion, while Province and City keep their own fields.
        addAddressModle.setAaRegion(District);
        addAddressModle.setAaDetailedAddress(detailedAddressString);
        addAddressModle.setAaName(nameString);
        addAddressModle.setAaCity(City);
        addAddressModle.setAaProvince(Province);
        addAddressModle.setAaTelephone(telephoneString);
        addAddressModle.setAaDefault(ifDefault);
        addAddressModle.setAaGuid("");
        addAddressModle.setAaDefault(ifDefault);
        // AaGuid from the intent, or an empty string when that extra was absent, is the address id
        // sent to EditAddress.
        if(AaGuid != null){
            addAddressModle.setAaGuid(AaGuid);
        }
        else {
            addAddressModle.setAaGuid("");
        }
        addAddressModle.setAaIdentity((new StringBuilder(String.valueOf(identity))).toString());
        addAddressModle.setAauiGuid(uiGUID);
        // The reply arrives later through the listener's EditAddress callback. initControl below
        // installs that listener again, so the reply reaches this activity.
        control.EditAddress(addAddressModle);
        // When the "action" extra was given, the submitted values are also copied into
        // orderReceiptModel, along with the AaGuid from the intent.
        if(action != null){
            orderReceiptModel.setAaGuid(AaGuid);
        	orderReceiptModel.setReceiptName(nameString);
        	orderReceiptModel.setReceiptTel(telephoneString);
        	orderReceiptModel.setReceiptDetailedAddress(detailedAddressString);
        	orderReceiptModel.setReceiptProvince(Province);
        	orderReceiptModel.setReceiptCity(City);
        	orderReceiptModel.setReceiptRegion(District);
        }
        initControl();
    }

    /**
     * 定位
     */
    private void location() {
        // A cached location with a province is checked at once through AddressJudge. Otherwise a
        // new LocationManage is created and the screen waits for its callback. Either way, the
        // checked region arrives in the listener's AddressJudge callback, which fills Region.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocationManage.location != null) {
                    String province = LocationManage.location.getProvince();
                    if (province != null) {
                        String city = LocationManage.location.getCity();
                        String area = LocationManage.location.getDistrict();
                        control.AddressJudge(province, city, area,gcClassNo);
                        initControl();
                        return;
                    }
                }
                // When there is no cached location, or it has no province, a fresh fix is
                // requested. The callback shows a failure toast when the location or its province
                // is null.
                LocationManage locManage = new LocationManage(AddressInformationActivity.this, false, true);
                locManage.setOnLocationListenner(new LocationManage.LocationListener() {
                    @Override
                    public void onLocation(JRLocation location) {
                        if (location != null) {
                            if (location.getProvince() != null) {
                                // The province, city and district are read from the static
                                // LocationManage.location rather than from the callback argument.
                                String province = LocationManage.location.getProvince();
                                String city = LocationManage.location.getCity();
                                String area = LocationManage.location.getDistrict();
                                control.AddressJudge(province, city, area,gcClassNo);
                            } else {
                                Toast.makeText(AddressInformationActivity.this, "定位失败，请稍后再试", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(AddressInformationActivity.this, "定位失败，请稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Replaces AddressControl's listener with one bound to this activity. It runs after each
     * request, on resume and at creation, so replies are handled here.
     */
    private void initControl() {
        control.setAddressDataListener(new AddressControl.AddressDataListener() {

            @Override
            public void delecteAddress(ResultInfo result) {
                // Any result other than "true" re-enables the delete button that was disabled when
                // the delete was confirmed, so the user can try again.
                if (result != null) {
                    if ("true".equals(result.getResult())) {
                        Toast.makeText(getApplicationContext(), "已成功删除地址", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("type", typeCode);
                        AddressInformationActivity.this.setResult(RESULT_OK, intent);
                        AddressInformationActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        addressinformation_searchDelecte.setEnabled(true);
                        addressinformation_searchDelecte.setClickable(true);
                    }
                } else {
                    addressinformation_searchDelecte.setEnabled(true);
                    addressinformation_searchDelecte.setClickable(true);
                }
            }

            @Override
            public void EditAddress(EditAddressModle result) {
                // A null result counts as failure and re-enables both the save and update buttons,
                // which the click handlers had disabled. A non-null result picks the "added" or
                // "modified" toast by isNew.
                if (result != null) {
                    if (isNew) {
                        Toast.makeText(getApplicationContext(), "新增地址成功", Toast.LENGTH_SHORT).show();
                        // When the caller asked for it, the saved address from the server reply,
                        // including its new AaGuid, is copied into a receipt model for the order
                        // confirmation controller.
                        if(isReturnModel){
                        	CreOrderReceiptModel creOrderReceiptModel = new CreOrderReceiptModel();
                        	creOrderReceiptModel.setAaGuid(result.getAaGuid());
                        	creOrderReceiptModel.setReceiptCity(result.getAaCity());
                        	creOrderReceiptModel.setReceiptDetailedAddress(result.getAaDetailedAddress());
                        	creOrderReceiptModel.setReceiptProvince(result.getAaProvince());
                        	creOrderReceiptModel.setReceiptRegion(result.getAaRegion());
                        	creOrderReceiptModel.setReceiptName(result.getAaName());
                        	creOrderReceiptModel.setReceiptTel(result.getAaTelephone());
                        	// Only "收件" goes to the receive slot, and any other type code goes to
                        	// the default order slot.
                        	if("收件".equals(typeCode)){
                            	CreConfirmController.getCreConfirmController().setOrderReceiptModel_Receive(creOrderReceiptModel);
                            } else {
                                CreConfirmController.getCreConfirmController().setOrderReceiptModel(creOrderReceiptModel);
                            }
                        }
                        // The type code is returned so the caller knows which address kind
                        // changed.
                        Intent intent = new Intent();
                        intent.putExtra("type", typeCode);
                        AddressInformationActivity.this.setResult(RESULT_OK, intent);
                        AddressInformationActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "修改地址成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        intent.putExtra("type", typeCode);
                        AddressInformationActivity.this.setResult(RESULT_OK, intent);
                        AddressInformationActivity.this.finish();
                    }
                } else {
                    addressinformation_search.setEnabled(true);
                    addressinformation_search.setClickable(true);
                    addressinformation_searchChange.setEnabled(true);
                    addressinformation_searchChange.setClickable(true);
                }
            }

            @Override
            public void ReadAcceptanceAddress(EditAddressModle[] result) {

            }

            @Override
            public void AddressData(AddressModle[] result) {

            }

            @Override
            public void AddressJudge(EditAddressModle result) {
                // A result with a province fills Region in the shared two-space format. A null
                // result, or one without a province, shows the out-of-range toast and clears
                // Region, so the next submit fails validation until a region is chosen.
                if(result != null){
                    if(result.getRscrProvince() != null){
                        String province = result.getRscrProvince();
                        String city = result.getRscrCity();
                        String area = result.getArea();
                        Region.setText(province + "  " + city + "  " + area);
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "您所在的区域不在取件范围内，请重新选择", Toast.LENGTH_SHORT).show();
                        Region.setText("");
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "您所在的区域不在取件范围内，请重新选择", Toast.LENGTH_SHORT).show();
                    Region.setText("");
                }
            }
        });
    }

    /**
     * 判断信息是否为空
     */
    private void ifNull() {
        // Pickup validation checks the fields in order and reports only the first empty one. It
        // can only set isfull to false, so the caller resets isfull first.
        if (Region.getText().length() == 0) {
            isfull = false;
            Toast.makeText(getApplicationContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
        } else if (DetailedAddress.getText().length() == 0) {
            isfull = false;
            Toast.makeText(getApplicationContext(), "请输入详细地址", Toast.LENGTH_SHORT).show();
        } else if (AddressIformationName.getText().length() == 0) {
            isfull = false;
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (Telephone.getText().length() == 0) {
            isfull = false;
            Toast.makeText(getApplicationContext(), "请输入联系电话", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 判断收件信息是否为空
     */
    private void ifNofull() {
        // Delivery addresses need only a region before they are saved.
        if (Region.getText().length() == 0) {
            isfull = false;
            Toast.makeText(getApplicationContext(), "请选择所在区域", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 增加修改
     */
    private void addInformation() {
        addressinformation_search = (Button) findViewById(R.id.addressinformation_search);
        addressinformation_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // isfull must be reset on each click because the validators only ever set it to
                // false.
                isfull = true;
                if(typeCode.equals("寄件")){
                	ifNull();
                } else {
                	ifNofull();
                }
                if (isfull) {
                    // The button is disabled to block repeated submits. The EditAddress callback
                    // re-enables it on failure and finishes the activity on success.
                    view.setEnabled(false);
                    view.setClickable(false);
                    isNew = true;
                    addData();
                }
            }
        });
        addressinformation_searchChange = (Button) findViewById(R.id.addressinformation_searchChange);
        addressinformation_searchChange.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                isfull = true;
                if(typeCode.equals("寄件")){
                	ifNull();
                } else {
                	ifNofull();
                }
                if (isfull) {
                    view.setEnabled(false);
                    view.setClickable(false);
                    // isNew false makes the reply handler show the "modified" toast and skip the
                    // order-confirmation update.
                    isNew = false;
                    addData();
                }
            }
        });
        // 删除
        addressinformation_searchDelecte = (Button) findViewById(R.id.addressinformation_searchDelecte);
        addressinformation_searchDelecte.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                // Deleting needs a confirmation dialog, and the cancel button only dismisses it.
                final AlertDialogs alertDialogs = new AlertDialogs(AddressInformationActivity.this,COLOR);
                alertDialogs.setText("提示", "确定", "取消");
                alertDialogs.ShowAlert("确定删除该地址吗？", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The delete button stays disabled until the delecteAddress callback
                        // re-enables it on failure or finishes the activity on success.
                        view.setEnabled(false);
                        view.setClickable(false);
                        control.delecteAddress(AaGuid);
                        initControl();
                        alertDialogs.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialogs.dismiss();
                    }
                });
                alertDialogs.show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result from the chooser updates the region, which is rebuilt in the
        // shared "Province  City  District" form. location() then binds the location click
        // listener again.
        if (requestCode == CODE_CHOOSEADDRESS) {
            if (data != null) {
                Province = data.getStringExtra("Province");
                City = data.getStringExtra("City");
                District = data.getStringExtra("District");
                Region.setText(Province + "  " + City + "  " + District);
                location();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Installing the listener on every resume keeps AddressControl's callbacks bound to this
        // activity whenever it comes back to the foreground.
        initControl();
    }
}

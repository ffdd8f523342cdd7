package com.aldara.aldara_order.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.aldara.activity.CalendarCustomActivity;
import com.aldara.activity.TimeChooseDialog;
import com.aldara.common.Watting;
import com.aldara.aldara_map_activity.AddressTouristChooseActivity;
import com.aldara.aldara_map_libs.model.JRCityListInfo;
import com.aldara.aldara_order.R;
import com.aldara.model.CalendarUsefulDateModel;
import com.aldara.order.controller.OrderPayConfirmControl;
import com.aldara.order.controller.UserAgreementController;
import com.aldara.order.model.AddressChooseAllBackInfo;
import com.aldara.order.model.OrderConfirmModel;
import com.aldara.order.model.OrderDetailExpandModel;
import com.aldara.order.model.OrderDetailModel;
import com.aldara.order.model.OrderPayConfirmModel;
import com.aldara.order.model.OrderReceiptModel;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.model.UserModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Builds the order confirmation sections into orderLayout. Each required input is registered
 * through setSubmit under a key with a prompt, and later marked satisfied under the same key.
 */
public class Order_PayConfirm_Activity extends Order_Base_Activity
{

    private boolean isTicketBookingNeed;
    private LinearLayout deliveryLayout;
    private LinearLayout orderLayout;
    private OrderPayConfirmControl control;
    private List<RefreshSpec> refreshRequest;

    private AgreeCheckedListener agreeListener;

    private boolean isChooseTime;

    private interface RefreshSpec
    {
        void refresh(String address);
    }

    private interface AddressBackListener
    {
        void onAddressBack(String cityName, String cityTips, int isLocale);
    }

    private interface DateBack
    {
        void onDateBack(String date);
    }

    private void orderCollectionTime(final OrderConfirmModel orderConfirmModel, final LinearLayout orderLayout,final OrderPayConfirmModel orderPayConfirmModel) {

        View view = getLayoutInflater().inflate(R.layout.od_item_collection_time,null);

        TextView tv_timename = (TextView) view.findViewById(R.id.od_order_collectiontime_name);
        tv_timename.setText(orderPayConfirmModel.getOptDefaultMsg() + ":");

        // 取车时间
        final TextView tv_collecttime = (TextView) view.findViewById(R.id.od_order_tv_collectiontime);
        tv_collecttime.setHint("请选择" + orderPayConfirmModel.getOptDefaultMsg());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TimeChooseDialog timeDialog = new TimeChooseDialog(
                        Order_PayConfirm_Activity.this);

                SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // The minimum time depends on the first child's begin date. If it equals today's
                // "yyyy-MM-dd", the minimum is the current time. Otherwise it is midnight of that
                // date. A begin date that fails to parse leaves the limit as "".
                String date = ((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderchildBeginDate();
                String day = sd.format(new Date());
                String limit = "";
                if (date.equals(day)) {
                    limit = sdf.format(new Date());
                } else {
                    try {
                        limit = sdf.format(sd.parse(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                timeDialog.setMinLimit(limit);
                timeDialog.setOnDialogCanleListener(new TimeChooseDialog.DialogCancelListener() {

                    @Override
                    public void onDialogCancel(String time) {

                        tv_collecttime.setText(time);

                        // 将所选时间写入订单扩展字段
                        List<OrderDetailExpandModel> expandList = ((OrderDetailModel) control
                                .getInfoModel().getOrderchildmodel().get(0)).getOrderchildexpandmodel();
                        if(expandList == null){
                            expandList = new ArrayList<>();
                        }

                        // Only the first non-null entry whose expand name equals the option key is
                        // updated. A matching entry gets only the chosen time. A new entry gets
                        // the begin date, two spaces, then the time.
                        int Count = -1;
                        for (int i = 0; i < expandList.size(); i++) {
                            if (expandList.get(i) == null) {
                                continue;
                            }
                            if (orderPayConfirmModel.getOptKeyValue().equals(expandList.get(i).getExpandName())) {
                                Count = i;
                                break;
                            }
                        }

                        if (Count >= 0) {
                            expandList.get(Count).setExpandValue(time);
                        } else {
                            OrderDetailExpandModel expandModel = new OrderDetailExpandModel();
                            expandModel.setExpandDisplayName(orderPayConfirmModel.getOptKeyName());
                            expandModel.setExpandName(orderPayConfirmModel.getOptKeyValue());
                            expandModel.setExpandIsDisplay(orderPayConfirmModel.getOptIsDisplay());
                            expandModel.setExpandValue(((OrderDetailModel) control
                                    .getInfoModel().getOrderchildmodel().get(0)).getOrderchildBeginDate() +"  "+ time);
                            expandList.add(expandModel);
                        }

                        // Marks this option's key as satisfied, using the same prompt and key as
                        // the initial registration.
                        isChooseTime = true;
                        setSubmit(isChooseTime,
                                "请选择" + orderPayConfirmModel.getOptDefaultMsg(),
                                orderPayConfirmModel.getOptKeyValue());


                    }
                });
                timeDialog.show();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0,0,20);
        view.setLayoutParams(lp);

        orderLayout.addView(view);

        // isChooseTime is one field shared by every collection-time row. A row built after a time
        // was chosen starts out marked as satisfied.
        setSubmit(isChooseTime, "请选择" + orderPayConfirmModel.getOptDefaultMsg(), orderPayConfirmModel.getOptKeyValue());
    }

    private void orderDeparture(OrderConfirmModel orderConfirmModel,
                                LinearLayout layout, OrderPayConfirmModel payModel) {
        LinearLayout layoutParent = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_order_comfirm_from_city, null);

        // Both departure keys are registered as unmet before any view exists, so submission waits
        // for both choices.
        setSubmit(false, "请选择出发地", "departure_address");
        setSubmit(false, "请选择出发时间", "departure_date");

        final View viewAddress = layoutParent.findViewById(R.id.rl_od_item_from_city_parent);
        final View viewDate = layoutParent.findViewById(R.id.rl_od_item_from_date_parent);
        final TextView tvAddress = (TextView) viewAddress.findViewById(R.id.tv_od_item_from_city_selected);
        final TextView tvDate = (TextView) viewDate.findViewById(R.id.tv_od_item_from_date_select);
        final TextView tvDateRange = (TextView) viewDate.findViewById(R.id.tv_od_item_from_date_list);

        viewAddress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (control.getInfoModel() != null
                        && control.getInfoModel().getOrderchildmodel() != null
                        && control.getInfoModel().getOrderchildmodel()
                        .size() > 0) {
                    Intent intent = new Intent(Order_PayConfirm_Activity.this, AddressTouristChooseActivity.class);
                    intent.putExtra("KEY_GUID", ((OrderDetailModel) control.getInfoModel().getOrderchildmodel().get(0)).getOrderchildGGuid());
                    // Request code 6 identifies the result from AddressTouristChooseActivity.
                    startActivityForResult(intent, 6);// AddressTouristChooseActivity
                }
            }
        });
        setAddressBackListener(new AddressBackListener() {

            @Override
            public void onAddressBack(String cityName, String cityTips,
                                      int isLocale) {

                // The tips are appended directly to the city name, with no separator.
                if (TextUtils.isEmpty(cityTips)) {
                    tvAddress.setText(cityName);
                } else {
                    tvAddress.setText(cityName + cityTips);
                }
                setSubmit(true, "请选择出发地", "departure_address");

            }
        });
        // 点击出发日期时请求可用日期列表
        viewDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dates are only requested once a departure address has been chosen. A Toast
                // duration of 1 is Toast.LENGTH_LONG.
                if (TextUtils.isEmpty(tvAddress.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请先选择出发地", 1).show();
                    return;
                }

                if (control.getInfoModel() != null
                        && control.getInfoModel().getOrderchildmodel() != null
                        && control.getInfoModel().getOrderchildmodel()
                        .size() > 0) {
                    // "1" is sent when ticket booking is needed, otherwise "2".
                    control.getUsefulDates(((OrderDetailModel) control.getInfoModel()
                                    .getOrderchildmodel().get(0)).getOrderchildGGuid(),
                            isTicketBookingNeed ? "1" : "2",
                            Watting.NULL);
                } else {
                    Log.e("通用订单确认页获取可用日期", "无法获取商品Guid");
                }
            }
        });

        /**
         * 出发地刷新监听事件
         */
        refreshRequest.add(new RefreshSpec() {

            @Override
            public void refresh(String address) {
                /**
                 * 如果刷新时出发地为空，则需要重写出发时间和对应的监听事件
                 */
                if (TextUtils.isEmpty(address)) {
                    tvDate.setText("");
                    tvDateRange.setText("");
                    control.getUsefulDates(((OrderDetailModel) control.getInfoModel()
                                    .getOrderchildmodel().get(0)).getOrderchildGGuid(),
                            isTicketBookingNeed ? "1" : "2",
                            Watting.NULL);
                }
            }
        });

        layout.addView(layoutParent);

        // Each call replaces the controller's single date listener. Only the most recent departure
        // section receives later date lists.
        control.setUsefulDateListener(new OrderPayConfirmControl.UsefulDateListener() {

            @Override
            public void onUsefulDateBack(List<String> dates) {
                try {
                    // If setDateRange throws, setDateSelectListener is skipped. The date row then
                    // keeps its earlier click listener.
                    setDateRange(tvDateRange, dates);
                    setDateSelectListener(viewDate, tvDate, dates);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        control.setOnCityListBack(new OrderPayConfirmControl.OnCityListListener() {

            @Override
            public void onCityListBack(List<JRCityListInfo> cityList) {

            }
        });
    }

    /**
     * 设置出发日期选择
     *
     * @param view
     */
    protected void setDateSelectListener(View view, final TextView tvDate,
                                         final List<String> dates) {
        // This replaces the listener set in orderDeparture, so after the first date response the
        // row no longer checks that a departure address was chosen. A null list re-requests the
        // dates with Watting.UNLOCK. A non-null list opens the calendar.
        if (dates == null) {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    control.getUsefulDates(((OrderDetailModel) control.getInfoModel()
                                    .getOrderchildmodel().get(0)).getOrderchildGGuid(),
                            isTicketBookingNeed ? "1" : "2",
                            Watting.UNLOCK);
                }
            });
        } else {
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toCalendarActivity(dates);
                }
            });
        }
        // 选择日期后的Back接口
        setDateBack(new DateBack() {

            @Override
            public void onDateBack(String date) {

                tvDate.setText(date);
            }
        });
    }

    /**
     * 将可用的日期列表转换成时间格式后 传递给日历控件
     *
     * @param dates
     */
    private void toCalendarActivity(List<String> dates) {
        CalendarUsefulDateModel model = new CalendarUsefulDateModel();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        ArrayList<String> d = new ArrayList<String>();

        // Entries that fail to parse are skipped, so the calendar may get fewer dates than were
        // returned. Each entry becomes "yyyy-MM-dd".
        for (int i = 0; i < dates.size(); i++) {
            try {
                d.add(sdf.format(sdfOrigin.parse(dates.get(i))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        model.setDates(d);

        Intent intent = new Intent(Order_PayConfirm_Activity.this,
                CalendarCustomActivity.class);
        intent.putExtra("Action", "1");
        intent.putExtra("dateType", "3");
        intent.putExtra("usefulDate", model);
        intent.putExtra("theme", 0);
        // Request code 7 identifies the calendar result.
        startActivityForResult(intent, 7);
    }

    /**
     * 设置出发日期列表
     *
     * @param tvDateRange
     * @throws ParseException
     */
    protected void setDateRange(final TextView tvDateRange,
                                final List<String> dates) throws ParseException {
        if (dates != null) {
            StringBuffer sb = new StringBuffer();
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
            SimpleDateFormat sdfOrigin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // At most 12 dates are shown. The break runs after the entry at index 11 is appended
            // and before its comma, so 15 dates give 12 entries with no trailing comma. One
            // unparseable entry throws before setText, so no text is shown.
            for (int i = 0; i < dates.size(); i++) {

                sb.append(sdf.format(sdfOrigin.parse(dates.get(i))));
                if (i > 10)
                    break;
                if (i != dates.size() - 1) {
                    sb.append(",");
                }
            }
            tvDateRange.setText(sb);
        }
    }


    private void orderDelivery(String info, OrderPayConfirmModel confirmModel) {

        // The layout is inflated once and reused, so a later call with address info updates the
        // views already on screen.
        if (deliveryLayout == null) {
            deliveryLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_od_receive, null);
        }
        // A null model keeps the tag from an earlier call.
        if (confirmModel != null) {
            deliveryLayout.setTag(confirmModel);
        } else {
            OrderPayConfirmModel tag = (OrderPayConfirmModel) deliveryLayout.getTag();
        }

        // A null info means the section is being built. The layout is added only when it has no
        // parent, because adding a view that already has one throws. Delivery stays unmet until an
        // address comes back.
        if (info == null) {
            if (deliveryLayout.getParent() == null) {
                orderLayout.addView(deliveryLayout);
            }
            setSubmit(false, "请选择收货人", "delivery");
        } else {
            setSubmit(true, "请选择收货人", "delivery");
            // info is the JSON form of AddressChooseAllBackInfo.
            AddressChooseAllBackInfo infoModel = new Gson().fromJson(info.toString(), AddressChooseAllBackInfo.class);
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_address)).setVisibility(View.VISIBLE);
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_info_name)).setText(infoModel.getaName());
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_info_phone)).setText(infoModel.getaPhone());
            ((TextView) deliveryLayout
                    .findViewById(R.id.tv_order_confirm_delivery_address)).setText(infoModel.getAddress());

            // The receipt list is kept at exactly one entry. The first existing entry is reused so
            // its remark survives, then the list is cleared and the entry re-added.
            List<OrderReceiptModel> receiptList = control.getInfoModel().getOrderreceiptmodel();
            if (receiptList == null) {
                receiptList = new ArrayList<>();
            }
            OrderReceiptModel model;
            if (receiptList.size() > 0 && receiptList.get(0) != null) {
                model = receiptList.get(0);
            } else {
                model = new OrderReceiptModel();
            }
            model.setReceiptName(infoModel.getaName());
            model.setReceiptTel(infoModel.getaPhone());
            model.setReceiptAddress(infoModel.getAddress());
            model.setReceiptRemark(model.getReceiptRemark());
            receiptList.clear();
            receiptList.add(model);
            control.getInfoModel().setOrderreceiptmodel(receiptList);
        }

        ((EditText) deliveryLayout.findViewById(R.id.et_item_od_contact_other)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A remark change rewrites only the remark. Name, phone and address come from the
                // existing first entry, or stay unset on a new one.
                List<OrderReceiptModel> receiptList = control.getInfoModel().getOrderreceiptmodel();
                if (receiptList == null) {
                    receiptList = new ArrayList<>();
                }
                OrderReceiptModel model;
                if (receiptList.size() > 0 && receiptList.get(0) != null) {
                    model = receiptList.get(0);
                } else {
                    model = new OrderReceiptModel();
                }
                model.setReceiptName(model.getReceiptName());
                model.setReceiptTel(model.getReceiptTel());
                model.setReceiptAddress(model.getReceiptAddress());
                model.setReceiptRemark(s.toString());
                receiptList.clear();
                receiptList.add(model);
                control.getInfoModel().setOrderreceiptmodel(receiptList);
            }
        });


        deliveryLayout.findViewById(R.id.rl_order_confirm_delivery_info).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A user counts as logged in only when the shared token entry exists and its uId
                // is non-null.
                if ((app.map.get("key_user_token_share") == null) || (((UserModel) app.map.get("key_user_token_share")).getuId() == null)) {
                    Toast.makeText(getApplicationContext(), "请先登录", Toast.LENGTH_SHORT).show();
                    toActivity(LoginActivity.class);
                } else {
                    try {
                        // The address screen is found by name at runtime. If the class is absent,
                        // the exception is printed and nothing opens. Request code 3 identifies
                        // its result.
                        Class<?> className = Class.forName("com.aldara.traintickets.activity.AddressChoose_activity");
                        Intent intent = new Intent(Order_PayConfirm_Activity.this, className);
                        startActivityForResult(intent, 3);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 是否同意条款协议
     */
    private void orderAgree() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_order_agree_layout, null);
        CheckBox cbAgree = (CheckBox) view.findViewById(R.id.cb_order_agree);
        // Check changes made before agreeListener is set are dropped.
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (agreeListener != null) {
                    agreeListener.onAgreeChecked(isChecked);
                }
            }
        });
        TextView tvAgree = (TextView) view.findViewById(R.id.tv_order_agree);
        //添加下划线
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvAgree.getPaint().setAntiAlias(true);

        tvAgree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Order_PayConfirm_Activity.this, CarRentUserProtocolActivity.class);
                // The shop guid is stored on the shared agreement controller before the protocol
                // screen starts.
                UserAgreementController.getControl().setAbGuid(control.getInfoModel().getOrdershopGuid());
                startActivity(intent);
            }
        });

        orderLayout.addView(view);
    }

}

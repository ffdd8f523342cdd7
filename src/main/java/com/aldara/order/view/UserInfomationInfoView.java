/*
 * Shows sender and receiver contact details for an order, each as a name, a phone and an address
 * line. The two setters follow the same rules: a blank name or phone shows a gray placeholder
 * instead of the value. When both are blank, the name line carries one combined placeholder and
 * the phone line is hidden. Addresses are shown trimmed, with null treated as empty.
 */
package com.aldara.order.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldara.aldara_order.R;

/**用户信息
 *
 */
public class UserInfomationInfoView extends LinearLayout {
    LayoutInflater inflater;
    /**发件人名字*/
    TextView tv_sender;
    /**发件人电话*/
    TextView tv_sender_phone;
    /**发件人地址*/
    TextView tv_sender_address;
    /**收件人名字*/
    TextView tv_addressee;
    /**收件人电话*/
    TextView tv_addressee_phone;
    /**收件人地址*/
    TextView tv_addressee_address;

    public UserInfomationInfoView(Context context) {
        super(context);
        // The inflater is fetched before initView, which needs it to build the child layout.
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }

    /**
     * Inflates the layout without a parent, looks up the six text fields in it and adds the result
     * as the only child.
     */
    private void initView(){
        View view=inflater.inflate(R.layout.view_userinformation, null);
        tv_sender = (TextView) view.findViewById(R.id.tv_addressee);
        tv_sender_phone = (TextView) view.findViewById(R.id.tv_addressee_phone);
        tv_sender_address = (TextView) view.findViewById(R.id.tv_addressee_address);
        tv_addressee = (TextView) view.findViewById(R.id.tv_sender);
        tv_addressee_phone = (TextView) view.findViewById(R.id.tv_sender_phone);
        tv_addressee_address = (TextView) view.findViewById(R.id.tv_sender_address);
        addView(view);
    }

    /**发件人信息*/
    public void setSendInformation(String name,String phone,String address) {
        boolean isNameNull=false;
        boolean isPhoneNull=false;
        // Trimming before the check treats whitespace-only input as blank: "  " gets the
        // placeholder, while " A " is shown with its spaces as given.
        if(name!=null&&!"".equals(name.trim())){
            tv_sender.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
            tv_sender.setText(name);
        }else{
            tv_sender.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
            tv_sender.setText("姓名未填");
            isNameNull=true;
        }
        if(phone!=null&&!"".equals(phone.trim())){
            tv_sender_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
            tv_sender_phone.setText(phone);
        }else{
            tv_sender_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
            tv_sender_phone.setText("电话未填");
            isPhoneNull=true;
        }

        // When both are blank, the name line is overwritten with the combined placeholder and the
        // phone line is hidden; for example, a null name and a phone of "" leave a single gray
        // line.
        if(isNameNull&&isPhoneNull){
            tv_sender.setText("信息未填");
            tv_sender.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
            tv_sender_phone.setVisibility(View.GONE);
        }

        // Unlike name and phone, a blank address gets no placeholder, and null becomes an empty
        // line.
        tv_sender_address.setText(address==null?"":address.trim());
    }

    /**收件人信息*/
    public void setReciverInformation(String name,String phone,String address){
        // Same rules as setSendInformation, applied to the receiver fields.
        boolean isNameNull=false;
        boolean isPhoneNull=false;
        if(name!=null&&!"".equals(name.trim())){
            tv_addressee.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
            tv_addressee.setText(name);
        }else{
            tv_addressee.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
            tv_addressee.setText("姓名未填");
            isNameNull=true;
        }
        if(phone!=null&&!"".equals(phone.trim())){
            tv_addressee_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_text));
            tv_addressee_phone.setText(phone);
        }else{
            tv_addressee_phone.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
            tv_addressee_phone.setText("电话未填");
            isPhoneNull=true;
        }
        if(isNameNull&&isPhoneNull){
            tv_addressee.setText("信息未填");
            tv_addressee.setTextColor(getResources().getColor(R.color.cre_order_dedails_gray));
            tv_addressee_phone.setVisibility(View.GONE);
        }
        tv_addressee_address.setText(address==null?"":address.trim());
    }
}

/*
 * Base activity for the order screens. It keeps the application object, sets up whichever title
 * bar the layout has, and builds the right-hand menu dialog by reflection. Subclasses must call
 * super.onCreate before setContentView, because the title-bar setup that setContentView triggers
 * reads app.map.
 */
package com.aldara.aldara_order.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.aldara.common.BaseApplication;
import com.aldara.common.AldaraActivity;
import com.aldara.customview.AbstractTitleBar;
import com.aldara.customview.JrTitleBar;
import com.aldara.aldara_order.R;
import com.aldara.order.tools.Order_TitleBar;
import com.aldara.passport.view.PSRightMenuDialog;

import java.lang.reflect.Constructor;
import java.text.DecimalFormat;

public class Order_Base_Activity extends AldaraActivity {
    public Order_TitleBar titleBar;
    protected JrTitleBar jrTitleBar;
    public BaseApplication app;
    /**
     * 价格数字格式化
     */
    protected DecimalFormat priceNumberFormat = new DecimalFormat("0.00");
    protected PSRightMenuDialog rightMenuDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is cast to BaseApplication, so the app must run with that class.
        app= (BaseApplication) getApplicationContext();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout set through this method gets the title-bar setup before the subclass
        // continues.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(rightMenuDialog!=null){
            // Lets the menu dialog update each time the screen comes back.
            rightMenuDialog.refresh();
        }
    }

    private void initViews() {
        titleBar = (Order_TitleBar) findViewById(R.id.title_bar);
        jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);

        // The dialog class comes from the shared app map and needs a public constructor that takes
        // a Context.
        Class<?> menuClass = (Class<?>) app.map.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
        Constructor<?> constructor;
        try {
            constructor = menuClass.getConstructor(Context.class);
            rightMenuDialog = (PSRightMenuDialog) constructor.newInstance(this);

            // Order_TitleBar takes precedence, and jrTitleBar gets the menu click only when the
            // layout has no title_bar view.
            if(titleBar!=null){
                titleBar.setOnNextListener(new AbstractTitleBar.OnNextListener() {

                    @Override
                    public void onNextClick() {
                        if(rightMenuDialog!=null){
                            rightMenuDialog.show();
                        }
                    }
                });
            }else{
                jrTitleBar.setMenuClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(rightMenuDialog!=null){
                            rightMenuDialog.show();
                        }

                    }
                });
            }

        } catch (Exception e) {

            // Any failure in this block is printed and skipped, so the screen still opens,
            // possibly with no menu listener attached.
            e.printStackTrace();
        }

    }
}

/*
 * Base for the app's screens: onCreate caches the application object as app, and each
 * setContentView call then looks up the title bar and builds the right-hand menu dialog. The
 * dialog class is read from app.map and created through its Context constructor, the title bar's
 * menu button shows it, and onResume refreshes it. Subclasses must call super.onCreate before
 * setContentView, since initViews reads app.map.
 */
package com.aldara.cre.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.aldara.common.BaseApplication;
import com.aldara.common.AldaraActivity;
import com.aldara.cre.R;
import com.aldara.customview.JrTitleBar;
import com.aldara.passport.view.PSRightMenuDialog;

import java.lang.reflect.Constructor;

/**
 * The base activity of all activities
 */
public class BaseActivity extends AldaraActivity {

    /**
     * Page type
     */
    public static final String PAGE_ALDARA = "1";
    public static final String PAGE_NEST = "2";
    public static final String PAGE_CRE = "5";

    /** 标示:行 */
    public static final String PAGE_TRAVEL = "1";
    /**The application*/
    public BaseApplication app;
    /**app primary tag*/
    public static String abpiNo = PAGE_CRE;

    /**标题栏，具体由子类实现*/
    protected JrTitleBar jrTitleBar;

    protected PSRightMenuDialog rightMenuDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (BaseApplication) getApplicationContext();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (rightMenuDialog != null)
            rightMenuDialog.refresh();
    }

    /**
     * 初始化控件以及对象
     */
    private void initViews() {

        Class menuClass = (Class) app.map.get(PSRightMenuDialog.KEY_MENU_DIALOG_CLASS);
        jrTitleBar = (JrTitleBar) findViewById(R.id.jrtitle_bars);

        // A missing class or constructor throws inside this try and is only printed, leaving
        // rightMenuDialog null and the menu button without a listener.
        try {
            Constructor menuCon = menuClass.getConstructor(new Class[]{Context.class});
            rightMenuDialog = (PSRightMenuDialog) menuCon.newInstance(new Object[]{this});
            if (jrTitleBar != null) {
                jrTitleBar.setMenuClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightMenuDialog != null) {
                            rightMenuDialog.show();
                        }
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

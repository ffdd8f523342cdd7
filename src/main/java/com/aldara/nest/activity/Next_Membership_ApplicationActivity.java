/*
 * A confirmation screen opened by the registration callback in Membership_ApplicationActivity. It
 * shows its layout and sets its own title bar text, with no other behaviour.
 */
package com.aldara.nest.activity;

import android.os.Bundle;

import com.aldara.aldara_nest.activity.R;
import com.aldara.passport.view.TitleBar;

public class Next_Membership_ApplicationActivity extends NestBaseActivity {
    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_membership_application);
        // The title bar is looked up in this screen's own layout and kept in a private field
        // declared here.
        titleBar=(TitleBar)findViewById(R.id.title_bar);
        titleBar.setTitle("会员申请");

    }
}

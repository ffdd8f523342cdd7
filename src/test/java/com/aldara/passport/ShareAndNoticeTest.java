/*
 * Checks the right-hand menu's share action and the notice screen. The share tests open a menu
 * dialog on a started LoginActivity, press its share button and work with the popup window
 * Robolectric records. Shares made from the popup are collected in UMServiceFactory.shares. The
 * notice test only checks that the title from the intent extra is shown.
 */
package com.aldara.passport;

import android.content.Intent;

import android.view.View;
import android.widget.TextView;
import com.aldara.aldara_travel.view.TnRightMenuDialog;
import com.aldara.passport.activity.CommonNoticeActivity;
import com.aldara.passport.activity.LoginActivity;
import com.aldara.passport.view.PSRightMenuDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static com.aldara.passport.PassportTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, and the notice page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.aldara.aldara_travel.component.App.class)
public class ShareAndNoticeTest {

    @Test
    public void theMenusShareCarriesItsTitleAndLinkToEachPlatformChosen() {
        TnRightMenuDialog menu = new TnRightMenuDialog(start(LoginActivity.class, null));
        menu.show();
        menu.findViewById(R.id.ll_share_bt).performClick();
        // Cleared after the popup opens and before the platforms are chosen, so the list holds
        // only the two shares made below, in click order.
        UMServiceFactory.shares.clear();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.pyq_layout).performClick();
        popup.findViewById(R.id.qq_layout).performClick();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, UMServiceFactory.shares.get(0).platform);
        assertEquals(SHARE_MEDIA.QQ, UMServiceFactory.shares.get(1).platform);
        // Every share must carry the same title and target link whichever platform was chosen.
        for (UMServiceFactory.Share share : UMServiceFactory.shares) {
            assertEquals("铁旅随行", share.media.getTitle());
            assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.aldara.aldara_travel", share.media.getTargetUrl());
        }
    }

    @Test
    public void theMenusShareButtonOpensTheSharePopup() {
        LoginActivity a = start(LoginActivity.class, null);
        // An anonymous subclass supplies a share URL, because Menu does not override getShareUrl.
        PSRightMenuDialog menu = new PassportTesting.Menu(a) {
            @Override
            protected String getShareUrl() {
                return "http://server.example/app";
            }
        };
        menu.show();
        menu.findViewById(R.id.ll_share_bt).performClick();
        // Pressing share must hide the menu and leave the share popup showing.
        assertFalse(menu.isShowing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void noticeShowsItsTitle() {
        // adNo is passed along, but only the title is checked.
        CommonNoticeActivity a = start(CommonNoticeActivity.class,
                new Intent().putExtra("title", "会员规则").putExtra("adNo", "member_condition_notice"));
        assertEquals("会员规则", ((TextView) a.findViewById(R.id.jrtitlebar_tv_title)).getText().toString());
    }
}

/*
 * Walks the membership screens as logged-in users, the way a user would: applying, managing child
 * accounts, and leaving. Screens are started with helpers from PassportTesting, and the tests
 * check toasts, the next activity started, and the backend store. Applying and leaving change the
 * user's memberInfo on the server, and adding a child account adds a row under its parent.
 */
package com.aldara.nest;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.aldara.aldara_nest.activity.R;
import com.aldara.nest.activity.AddChildAccountActivity;
import com.aldara.nest.activity.AuthorizationAnnounceActivity;
import com.aldara.nest.activity.MemberManagementActivity;
import com.aldara.nest.activity.Child_Account_ManageActiivty;
import com.aldara.nest.activity.ExitMemberActivity;
import com.aldara.nest.activity.Exit_MembersActivity;
import com.aldara.nest.activity.Membership_ApplicationActivity;
import com.aldara.nest.activity.Next_Membership_ApplicationActivity;
import com.aldara.passport.PassportTesting;
import com.aldara.passport.model.UserModel;
import com.aldara.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.aldara.passport.PassportTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Membership: apply, child accounts, exit. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Finds the user's row in passport_users by phone number and returns its memberInfo. get(0)
     * throws if no row has that phone.
     */
    private static String memberInfo(String phone) {
        return Backend.start().store.where("passport_users", "uPhoneNo", phone).get(0).getAsJsonObject()
                .get("memberInfo").getAsString();
    }

    @Test
    public void applyForMembership() {
        UserModel user = loggedIn("13700137003");
        // The application screens check phone numbers with this pattern. For example,
        // "13700137003" matches: a 1, then a 3, then 9 more digits.
        app().map.put("phone_key", "^1[3-9]\\d{9}$");
        Membership_ApplicationActivity a = start(Membership_ApplicationActivity.class, null);
        type(a, R.id.membership_application_name, "示例运输公司");
        type(a, R.id.membership_application_phone, "13700137003");
        click(a, R.id.membership_application_button);
        // The first tap is made without ticking the agreement box, so only the toast appears and
        // no next screen opens.
        assertEquals("请勾选我同意入会条件", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.membership_application_checkBox)).setChecked(true);
        click(a, R.id.membership_application_button);
        assertNotNull(awaitNext(a, Next_Membership_ApplicationActivity.class));
        // The user's memberInfo changes to "4" both in the local UserModel and in the server's
        // row.
        assertEquals("4", user.getMemberInfo());
        assertEquals("4", memberInfo("13700137003"));
    }

    @Test
    public void managementLeadsThroughTheAnnouncementToChildAccounts() {
        loggedIn("13900139000");
        MemberManagementActivity m = start(MemberManagementActivity.class, null);
        assertEquals("示例科技公司", ((TextView) m.findViewById(R.id.membermanage_text)).getText().toString());
        assertEquals("会员单位管理员", ((TextView) m.findViewById(R.id.memvber_grade)).getText().toString());
        click(m, R.id.member_layout);
        // The tap does not open a screen by itself. The shadow records the intent, and the test
        // starts the activity from it below.
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(AuthorizationAnnounceActivity.class.getName(), next.getComponent().getClassName());
        AuthorizationAnnounceActivity a = start(AuthorizationAnnounceActivity.class, next);
        ((CheckBox) a.findViewById(R.id.authorize_announce_checkBox)).setChecked(true);
        // Ticking the box is what enables the button.
        assertTrue(a.findViewById(R.id.authorize_announce_btn).isEnabled());
        click(a, R.id.authorize_announce_btn);
        assertEquals(Child_Account_ManageActiivty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void childAccountsListAndAdd() {
        loggedIn("13900139000");
        app().map.put("phone_key", "^1[3-9]\\d{9}$");
        Child_Account_ManageActiivty list = start(Child_Account_ManageActiivty.class, null);
        ListView lv = list.findViewById(R.id.chlidaccount_manage_listView);
        // Header and footer views are subtracted, so the count is just the two child account rows.
        await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        assertEquals("3", ((android.widget.TextView) list.findViewById(R.id.child_account_manage_nummore)).getText().toString());

        click(list, R.id.child_account_manage_addbtn);
        // The add screen is started for a result, so its intent is read from the for-result queue.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        AddChildAccountActivity a = start(AddChildAccountActivity.class, add);
        click(a, R.id.AddChildAccount_button);
        assertEquals("请输入子账号", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.AddChildAccount_accountname).requestFocus();
        type(a, R.id.AddChildAccount_accountname, "13500135003");
        a.findViewById(R.id.AddChildAccount_name).requestFocus();
        type(a, R.id.AddChildAccount_name, "孙八");
        click(a, R.id.AddChildAccount_button);
        await(a::isFinishing);
        // The parent U0002 now has three child rows: the two listed plus the one just added.
        assertEquals(3, Backend.start().store.where("passport_child_members", "parentId", "U0002").size());
    }

    @Test
    public void editingAChildAccountNeedsItsName() {
        loggedIn("13900139000");
        Child_Account_ManageActiivty list = start(Child_Account_ManageActiivty.class, null);
        ListView lv = list.findViewById(R.id.chlidaccount_manage_listView);
        await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
        // The first data row is at the position just after the header views.
        shadowOf(lv).performItemClick(lv.getHeaderViewsCount());
        Intent edit = shadowOf(list).getNextStartedActivityForResult().intent;
        AddChildAccountActivity a = start(AddChildAccountActivity.class, edit);
        // The edit screen opens with the existing child's name filled in.
        assertEquals("王五", ((TextView) a.findViewById(R.id.AddChildAccount_name)).getText().toString());
        a.findViewById(R.id.AddChildAccount_name).requestFocus();
        type(a, R.id.AddChildAccount_name, "");
        click(a, R.id.AddChildAccount_button);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The refused edit leaves the stored name as it was.
        assertEquals("王五", Backend.start().store.where("passport_child_members", "uId", "C0010000000131").get(0)
                .getAsJsonObject().get("uuName").getAsString());
    }

    @Test
    public void exitNeedsAReason() {
        loggedIn("13900139000");
        ExitMemberActivity a = start(ExitMemberActivity.class, null);
        // Text made only of spaces is refused like an empty reason.
        type(a, R.id.exit_member_edit, "   ");
        click(a, R.id.exit_member_btn);
        assertEquals("退会原因不能仅有空格组成", ShadowToast.getTextOfLatestToast());
        type(a, R.id.exit_member_edit, "公司业务调整");
        click(a, R.id.exit_member_btn);
        assertNotNull(awaitNext(a, Exit_MembersActivity.class));
        // After leaving, memberInfo on the server is "3".
        assertEquals("3", memberInfo("13900139000"));
    }
}

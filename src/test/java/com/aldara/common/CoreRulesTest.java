/*
 * Robolectric checks of shared helpers that the core screens rely on. SpecialCalendar is tested
 * for leap years, month lengths, first-weekday columns and weekday names, MD5Helper for its hex
 * output, and AesUtil for round trips and rejected keys or plain text. Further tests cover the
 * VerifyDataUtilit and BaseUtil input checks, saving a model to preferences and reading it back,
 * and BugHandler's crash files. The last test covers IceHelper filling a model from JrEditText
 * views tagged with field names.
 */
package com.aldara.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.aldara.customview.JrEditText;
import com.aldara.customviewhelper.BaseUtil;
import com.aldara.customviewhelper.IceHelper;
import com.aldara.goods.model.GsGoodsPrice;
import com.aldara.model.UpdateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aldara.example.aldara_libs.R;

/** The rules the core screens rest on: calendar arithmetic, MD5/AES, input checks, kept models. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void calendarFactsOfMonthsAndWeekdays() {
        SpecialCalendar c = new SpecialCalendar();
        assertTrue(c.isLeapYear(2024));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year, while 2000 is
        // divisible by 400 and is.
        assertFalse(c.isLeapYear(1900));
        assertTrue(c.isLeapYear(2000));
        // The first argument is the leap flag, not a year, so February gives 29 or 28 from it
        // alone.
        assertEquals(29, c.getDaysOfMonth(true, 2));
        assertEquals(28, c.getDaysOfMonth(false, 2));
        assertEquals(30, c.getDaysOfMonth(false, 11));
        assertEquals(31, c.getDaysOfMonth(false, 12));
        // 1 March 2026 is a Sunday (column 0), 1 January 2026 a Thursday
        assertEquals(0, c.getWeekdayOfMonth(2026, 3));
        assertEquals(4, c.getWeekdayOfMonth(2026, 1));
        assertEquals("二", SpecialCalendar.getWeek("2026-12-15"));
        assertEquals("日", SpecialCalendar.getWeek("2026-03-01"));
        // Text not in yyyy-MM-dd form gives an empty string rather than an exception.
        assertEquals("", SpecialCalendar.getWeek("15.12.2026"));
    }

    @Test
    public void md5IsLowerHexOfUtf8() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", new MD5Helper().encryptMD("123456"));
        // Two Chinese characters still give 32 hex characters, the fixed length of an MD5 digest
        // in hex.
        assertEquals(32, new MD5Helper().encryptMD("铁旅").length());
    }

    @Test
    public void aesRoundTripsAndRefusesOtherKeysAndPlainText() {
        String key = "AppListenerAES_KEY_PLACEHOLDER";
        // The same key string is used for both directions, and the sealed text must differ from
        // the input.
        String sealed = AesUtil.encrypt(key, "{\"uId\":\"U0001\"}");
        assertNotEquals("{\"uId\":\"U0001\"}", sealed);
        assertEquals("{\"uId\":\"U0001\"}", AesUtil.decrypt(key, sealed));
        // only the key's first 16 bytes count
        assertEquals("{\"uId\":\"U0001\"}", AesUtil.decrypt("AppListenerAES_K", sealed));
        // A different 16-byte key fails to decrypt and gives null instead of throwing.
        assertNull(AesUtil.decrypt("YOUR_AES_KEY_16B", sealed));
        // a file written before encryption reads as null, and callers keep the plain text
        assertNull(AesUtil.decrypt(key, "{\"uId\":\"U0001\"}"));
    }

    @Test
    public void inputChecks() {
        assertTrue(VerifyDataUtilit.isCorrectPhone("13800138000"));
        // Ten digits fail on length; the next number has eleven digits but fails because it starts
        // with 12, where 13 is accepted.
        assertFalse(VerifyDataUtilit.isCorrectPhone("1380013800"));
        assertFalse(VerifyDataUtilit.isCorrectPhone("12800138000"));
        VerifyDataUtilit v = new VerifyDataUtilit();
        assertTrue(v.isChinese("张三"));
        assertFalse(v.isChinese("张三a"));
        // An empty string is not counted as Chinese, so an empty name fails this check.
        assertFalse(v.isChinese(""));
        assertTrue(v.isEmail("li.si@example.com"));
        assertFalse(v.isEmail("li.si@example"));
        // A whitespace-only string counts as empty but " a " does not, so only blank text is
        // empty.
        assertTrue(BaseUtil.isEmpty("  "));
        assertFalse(BaseUtil.isEmpty(" a "));
    }

    @Test
    public void modelKeptInPreferencesComesBackWithItsTypes() {
        UpdateModel m = new UpdateModel();
        m.setLevel("1.1");
        m.setInterrupt(true);
        // The model is stored under its own preference key and read back as the same class, so the
        // field types must survive the trip.
        BaseUtil.modelToShare(RuntimeEnvironment.getApplication(), m, "key_update_test");
        UpdateModel back = BaseUtil.shareToModel(RuntimeEnvironment.getApplication(), UpdateModel.class, "key_update_test");
        assertEquals("1.1", back.getLevel());
        assertTrue(back.isInterrupt());
        assertNull(back.getUrl());
        // getValue reads a field by its name and gives the same string as the getter.
        assertEquals("1.1", back.getValue("level"));
    }
    @Test
    public void crashIsKeptForTheNextStartAndDroppedOnceSent() {
        BugHandler bh = BugHandler.getInstance();
        bh.init(RuntimeEnvironment.getApplication(), null, null);
        // Clears earlier crash files so the empty-string check starts from nothing.
        bh.deleteFiles("/tmp");
        assertEquals("", bh.getTextFromLastFile());
        // Calling the handler directly records this crash; the saved text must name both the
        // exception with its message and the thread.
        bh.uncaughtException(new Thread("worker"), new IllegalStateException("订单数据为空"));
        String log = bh.getTextFromLastFile();
        assertTrue(log.contains("IllegalStateException: 订单数据为空"));
        assertTrue(log.contains("worker"));
        // A file written moments ago is younger than 30 days, so this cleanup keeps it.
        bh.deleteFilesMoreThenDay(30);
        assertEquals(log, bh.getTextFromLastFile());
        bh.deleteFiles("/tmp");
        assertEquals("", bh.getTextFromLastFile());
    }

    @Test
    public void blankNumberFieldIsSkippedWhenViewsFillAModel() {
        LinearLayout form = new LinearLayout(RuntimeEnvironment.getApplication());
        for (String field : new String[] {"gpId", "gpGuid"}) {
            // Each view is tied to a model property through the fieldtag attribute, here gpId and
            // gpGuid.
            form.addView(new JrEditText(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().addAttribute(R.attr.fieldtag, field).build()));
        }
        ((JrEditText) form.getChildAt(1)).setValue("G1"); // the number is left blank
        GsGoodsPrice price = new IceHelper().getValuesToModel(form, GsGoodsPrice.class);
        // The blank number field leaves gpId at 0 instead of failing a parse, while gpGuid takes
        // the typed text.
        assertEquals(0, price.getGpId());
        assertEquals("G1", price.getGpGuid());
    }
}

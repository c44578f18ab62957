/*
 * Walks through changing the bound phone number: from account safety the user confirms the current
 * number with an SMS code, then enters a new number and its code, and the change must reach both
 * the stored user and the server. Other tests check that a wrong first code keeps the user on the
 * code step and that a number already used by another account is refused. Codes are read from the
 * server's record of sent SMS.
 */
package com.nordevex.aicamera.mui.activity;

import static com.nordevex.aicamera.mui.activity.LoginActivityTest.storedUser;
import static com.nordevex.aicamera.mui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Changing the phone number from account safety: the old number's code first, then the new number's. */
@RunWith(RobolectricTestRunner.class)
public class ReplcePhoneActivityTest extends BackendTest {

    /**
     * Shared across tests so each one logs in with its own number.
     */
    private static int users = 10;
    private ReplcePhoneActivity replace;
    private String oldPhone;

    @Before
    public void open() throws Exception {
        // With users at 10 this gives 13800000310, and the next test 13800000311, keeping the
        // accounts apart.
        oldPhone = "138000003" + users++;
        logIn(oldPhone);
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        // A logged-in user with a phone sees the change label on the bound-phone row.
        assertEquals("更换", ((TextView) safe.findViewById(R.id.tv_bdsj)).getText().toString());
        tap(safe.findViewById(R.id.tv_bdsj));
        replace = next(safe, ReplcePhoneActivity.class);
    }

    /**
     * True when the given panel is visible.
     */
    private boolean shows(int body) {
        return replace.findViewById(body).getVisibility() == View.VISIBLE;
    }

    /** Asks for a code to the stored number and types it, or a wrong one. */
    private void confirmOldNumber(boolean right) {
        // The number is shown masked: the first three digits, four stars, then the digits from the
        // eighth on, e.g. 138****0310.
        assertEquals(oldPhone.substring(0, 3) + "****" + oldPhone.substring(7), ((TextView) replace.findViewById(R.id.tv_phoneybd)).getText().toString());
        tap(replace.findViewById(R.id.btn_next_commit));
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(R.id.ll_code_body));
        String code = server.smsCode(oldPhone);
        ((TextView) replace.findViewById(R.id.verify_code_view).findViewById(R.id.edit_text_view))
                .setText(right ? code : code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        tap(replace.findViewById(R.id.btn_ok_commit));
    }

    @Test
    public void oldCodeThenNewNumberChangesThePhone() throws Exception {
        confirmOldNumber(true);
        await(() -> shows(R.id.ll_phone_body2));
        // Same tail with a 139 prefix, e.g. 13900000310.
        String newPhone = "139" + oldPhone.substring(3);
        ((TextView) replace.findViewById(R.id.et_bind_phone)).setText(newPhone);
        // Counting toasts first makes the wait below need a new toast from this send, not an
        // earlier one.
        int toasts = ShadowToast.shownToastCount();
        tap(replace.findViewById(R.id.btn_next_commit2));
        await(() -> shows(R.id.ll_code_body2) && ShadowToast.shownToastCount() > toasts);
        ((TextView) replace.findViewById(R.id.verify_code_view2).findViewById(R.id.edit_text_view)).setText(server.smsCode(newPhone));
        tap(replace.findViewById(R.id.btn_ok_commit2));
        await(replace::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Both the locally stored user and the server now hold the new number.
        assertEquals(newPhone, storedUser().getUserPhone());
        assertEquals(newPhone, post("user/getUserInfoById", "{}").getAsJsonObject("data").get("userPhone").getAsString());
    }

    @Test
    public void wrongOldCodeStopsAtTheCode() {
        confirmOldNumber(false);
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows(R.id.ll_code_body));
        assertFalse(shows(R.id.ll_phone_body2));
    }

    @Test
    public void numberOfAnotherAccountIsRefused() throws Exception {
        // The 137 number is registered by logging it in, then the old number logs in again so the
        // session belongs to the user changing phones.
        String taken = "137" + oldPhone.substring(3);
        logIn(taken);
        logIn(oldPhone);
        confirmOldNumber(true);
        await(() -> shows(R.id.ll_phone_body2));
        ((TextView) replace.findViewById(R.id.et_bind_phone)).setText(taken);
        tap(replace.findViewById(R.id.btn_next_commit2));
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the stored number unchanged.
        assertEquals(oldPhone, storedUser().getUserPhone());
    }
}

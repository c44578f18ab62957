/*
 * Drives the mirror hub, CamerActivity, as it is opened from the first card on the home screen
 * through MirrorFlow's hub helper, and checks where each of its controls leads. Each test logs in
 * with its own phone number and taps a view with tap, which first moves the looper clock 700 ms so
 * the app's tap guard accepts the tap. It then uses open to build the screen that the tap started,
 * and open fails if no such screen was started. The menu test reads the info screen only after
 * await sees its name field filled.
 */
package com.nordevex.aicamera.mui.cfj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.CamerRecordActivity;
import com.nordevex.aicamera.mui.activity.UseCourseActivity2;
import com.nordevex.aicamera.mui.bluetooth.WentiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stub.devices.MirrorStandIn;

/** The mirror hub from the home screen's card, its title menu (device info, problems) and its tutorial. */
@RunWith(RobolectricTestRunner.class)
public class CamerActivityTest extends MirrorFlow {

    /**
     * Turns the shown CharSequence into a String, so that assertEquals compares it with a String
     * literal by its characters.
     */
    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void theMirrorCardOpensTheHubWhoseEntriesLeadOn() throws Exception {
        CamerActivity hub = hub("13900000001");
        // MirrorFlow's setup clears this static before each test, so equality here shows that this
        // hub instance set it as it was created.
        assertEquals(hub, CamerActivity.camerActivity);
        tap(hub.findViewById(R.id.ll_jl));
        open(CamerRecordActivity.class);
        tap(hub.findViewById(R.id.frm_jiaocheng));
        open(ExplainCfjActivity.class);
    }

    @Test
    public void theTitleMenuShowsTheMirrorsInfoFromTheServer() throws Exception {
        CamerActivity hub = hub("13900000002");
        // The title bar's right-hand button is reached as the third child (index 2) of its layout,
        // so a layout that reorders those children breaks this lookup.
        TextView right = (TextView) ((ViewGroup) hub.findViewById(R.id.titlebar)).getChildAt(2);
        tap(right);
        // getLatestDialog returns the dialog shown most recently, which is the menu because
        // nothing else has opened since the tap.
        Dialog menu = ShadowDialog.getLatestDialog();
        tap(menu.findViewById(R.id.tv_menu_info));
        CfjInfoActivity info = open(CfjInfoActivity.class);
        await(() -> text(info.findViewById(R.id.tv_name)).length() > 0);
        assertEquals("智能光学测肤镜", text(info.findViewById(R.id.tv_name)));
        // Both dates are compared with the run's current date in ISO form: the first-use date must
        // be the current date, and the expiry date two years later.
        assertEquals(LocalDate.now().toString(), text(info.findViewById(R.id.tv_first_date)));
        assertEquals(LocalDate.now().plusYears(2).toString(), text(info.findViewById(R.id.tv_exp_date)));
        // The title button is tapped again so that a fresh menu dialog becomes the latest one
        // before the second entry is picked.
        tap(right);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu_wenti));
        open(WentiActivity.class);
    }

    @Test
    public void theTutorialStartsAMeasurementAndTheConnectedDialogLeadsToTheSteps() throws Exception {
        new MirrorStandIn();
        CamerActivity hub = hub("13900000003");
        tap(hub.findViewById(R.id.frm_jiaocheng));
        ExplainCfjActivity explain = open(ExplainCfjActivity.class);
        tap(explain.findViewById(R.id.tv_cyc));
        // The 300 ms pass lets a delayed start of the pairing screen run before open looks for its
        // intent. The later 6000 ms pass gives the pairing screen time to search and connect, and
        // the latest dialog after it is taken as the connected one.
        pass(300);
        open(com.nordevex.aicamera.mui.bluetooth.BluetoothActivity.class);
        pass(6000);
        Dialog connected = ShadowDialog.getLatestDialog();
        // Tapping tv_right_dlog must start UseCourseActivity2, or open fails its assertion.
        tap(connected.findViewById(R.id.tv_right_dlog));
        UseCourseActivity2 steps = open(UseCourseActivity2.class);
        tap(steps.findViewById(R.id.tv_course_ok));
        // The steps screen finishes itself on tv_course_ok, so isFinishing is the check instead of
        // a new started screen.
        assertTrue(steps.isFinishing());
    }
}

/*
 * Checks both push paths end to end. First, a JPush registration id set before login must be
 * stored with the user as aliasId after an SMS-code login from the splash screen. Second, a Getui
 * notification-click intent sent to the app's registered push service must open the message list.
 */
package com.nordevex.aicamera.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTNotificationMessage;
import com.nordevex.aicamera.HomeJobTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.LoginActivity;
import com.nordevex.aicamera.mui.activity.MessageListActivity;
import com.nordevex.aicamera.mui.activity.SplashActivity;
import com.nordevex.aicamera.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Push: the JPush registration id goes with the login; a Getui notification click opens the messages. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends HomeJobTest {

    @Test
    public void theRegistrationIdIsSentAtLogin() throws Exception {
        // The id is delivered before the splash starts, so the login can read it.
        JPushInterface.deliverRegistrationID("1a0018970a2b3c4d5e6");
        SPUtils.putBoolean("showDialog", false);
        LoginActivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800001001");
        // This requests an SMS code; the test then reads that code from the server for this phone
        // number.
        click(login.findViewById(R.id.cv_login_code));
        await(() -> server.smsCode("13800001001") != null);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(server.smsCode("13800001001"));
        Thread.sleep(600); // the login button ignores a second tap within 600 ms of any other
        // The button is still found by id and clicked once the 600 ms guard has passed.
        click(login.findViewById(R.id.btn_login_commit));
        await(login::isFinishing);
        // The stored user record for this phone must hold the registration id under aliasId.
        assertEquals("1a0018970a2b3c4d5e6", kept(keptUser("13800001001"), "aliasId"));
        // Clears the id again so later tests do not inherit it.
        JPushInterface.deliverRegistrationID("");
    }

    @Test
    public void aNotificationClickOpensTheMessages() throws Exception {
        logIn("13800001002");
        // The test uses whichever service class is registered with PushManager, so it follows the
        // app's registration.
        Class<? extends GTIntentService> service = PushManager.getInstance().getPushIntentService();
        // The extras mark the intent as a notification click carrying an empty notification
        // message.
        Intent clicked = new Intent(RuntimeEnvironment.getApplication(), service)
                .putExtra(GTIntentService.EXTRA_ACTION, GTIntentService.ACTION_NOTIFICATION_CLICKED)
                .putExtra(GTIntentService.EXTRA_VALUE, new GTNotificationMessage());
        Robolectric.buildService(service, clicked).create().startCommand(0, 1);
        Intent[] opened = new Intent[1];
        // The activity is started on the application context, so the test polls the application's
        // started-activity queue.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MessageListActivity.class.getName(), opened[0].getComponent().getClassName());
    }
}

/*
 * Tests the user-switching screens against the running backend, logged in as a fresh owner for
 * each test. The owner's row is checked on the customer list, then edited on the personal-data
 * screen: the nickname through its own screen with the result handed back by hand, then the
 * avatar, then the sex. Each change is confirmed through the server's customer list before the
 * list screen is reloaded. Other tests check that the owner cannot be deleted or switched off, and
 * that choosing a user on the chooser makes that user the default and closes the screen.
 */
package com.nordevex.aicamera.ui.activity.ui;

import static com.nordevex.aicamera.mui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.widget.view.SwitchButton;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.activity.AccountSafeActivityTest;
import com.nordevex.aicamera.mui.activity.ModifyNCActivity;
import com.nordevex.aicamera.mui.activity.UserInfoActivityTest;
import com.nordevex.aicamera.network.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The user-switching screens: the customer list, a customer's personal data, choosing the current user. */
@RunWith(RobolectricTestRunner.class)
public class UserChangeActivityTest extends BackendTest {

    /**
     * The counter is appended to the phone number, so each test logs in as a new account:
     * "138000006" followed by 10 gives "13800000610", and the next test uses "…611".
     */
    private static int users = 10;

    @Before
    public void logInAsOwner() throws Exception {
        logIn("138000006" + users++);
        // Gives the owner a name, a sex (男), and a birth month, so the list and the personal data
        // have known values to show.
        post("user/updateUserInfo", "{\"userName\":\"阿杰\",\"sex\":\"男\",\"birthDate\":\"1988-02\"}");
    }

    /** The row at position, once the list has been laid out. */
    private static View item(RecyclerView list, int position) {
        // The list only creates row views once it is measured and laid out, so without this
        // `findViewByPosition` has no view to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View row(RecyclerView list, int position, int id) {
        return item(list, position).findViewById(id);
    }

    /**
     * The first row of the server's customer list for this account. Each test expects that list to
     * contain only the owner.
     */
    private static JsonObject owner() throws Exception {
        return post("user/getUserCustomerListByUserId", "{\"pageNo\":1,\"pageSize\":0}").getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void editingACustomersPersonalDataReachesTheList() throws Exception {
        ActivityController<UserChangeActivity> controller = Robolectric.buildActivity(UserChangeActivity.class).setup();
        UserChangeActivity change = controller.get();
        RecyclerView list = change.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("阿杰", text(row(list, 0, R.id.tv_name1)));
        // The owner's switch shows as on.
        assertTrue(((SwitchButton) row(list, 0, R.id.sw_button)).isChecked());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        tap(row(list, 0, R.id.tv_name1));
        PersonalDataActivity data = next(change, PersonalDataActivity.class);
        // The second radio button matches the 男 stored in the profile.
        assertTrue(((android.widget.RadioButton) data.findViewById(R.id.radiobutton2)).isChecked());

        tap(data.findViewById(R.id.tv_nc));
        // The nickname screen is started for a result, so it is built from the captured intent,
        // saved through the third child of its title bar, and its result is passed back to the
        // personal-data screen.
        ShadowActivity.IntentForResult edit = shadowOf(data).getNextStartedActivityForResult();
        ModifyNCActivity nickname = Robolectric.buildActivity(ModifyNCActivity.class, edit.intent).setup().get();
        ((TextView) nickname.findViewById(R.id.et_nickname)).setText("阿杰的妈妈");
        ViewGroup screen = (ViewGroup) ((ViewGroup) nickname.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(0)).getChildAt(2).performClick(); // 保存 on the title bar
        shadowOf(data).receiveResult(edit.intent, shadowOf(nickname).getResultCode(), shadowOf(nickname).getResultIntent());
        // The lambda cannot throw checked exceptions, so a failed request is rethrown as an
        // AssertionError and the test fails instead of waiting on.
        await(() -> {
            try {
                return "阿杰的妈妈".equals(owner().get("customerName").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Editing the nickname leaves the sex unchanged.
        assertEquals("男", owner().get("sex").getAsString());

        // A blank 40 by 40 PNG in the cache directory serves as the picked picture.
        File picture = new File(data.getCacheDir(), "mum.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(data.findViewById(R.id.ll_tx));
        UserInfoActivityTest.pickPicture(data, picture);
        await(() -> {
            try {
                // The uploaded avatar is stored under a path that begins with "customer/".
                return owner().get("customerImage").getAsString().startsWith("customer/");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Fetching that path from the server base URL must return 200 with a non-empty body, which
        // shows the file was really stored.
        try (Response image = new OkHttpClient().newCall(new Request.Builder()
                .url(ServerUrl.HTTP + owner().get("customerImage").getAsString()).build()).execute()) {
            assertEquals(200, image.code());
            assertTrue(image.body().bytes().length > 0);
        }

        // The first radio button sets the sex to 女.
        tap(data.findViewById(R.id.radiobutton1));
        await(() -> {
            try {
                return "女".equals(owner().get("sex").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Pausing and resuming the list screen makes it fetch the rows again, so the new nickname
        // shows up.
        controller.pause().resume();
        await(() -> "阿杰的妈妈".equals(text(row(list, 0, R.id.tv_name1))));
    }

    @Test
    public void theOwnerCanBeNeitherDeletedNorSwitchedOff() {
        UserChangeActivity change = Robolectric.buildActivity(UserChangeActivity.class).setup().get();
        RecyclerView list = change.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        // A long press offers deletion, and confirming it shows the refusal message instead of
        // deleting the owner.
        item(list, 0).performLongClick();
        AccountSafeActivityTest.confirm();
        assertEquals("机主无法删除哦", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)));

        // Switching the owner off is refused because an owner must always exist.
        tap(row(list, 0, R.id.sw_button));
        assertEquals("必须存在一位机主", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message)));
    }

    @Test
    public void choosingAUserMakesItCurrentAndCloses() throws Exception {
        UserChangeActivity2 chooser = Robolectric.buildActivity(UserChangeActivity2.class).setup().get();
        RecyclerView list = chooser.findViewById(R.id.recycler);
        await(() -> list.getAdapter().getItemCount() == 1);
        tap(item(list, 0));
        await(chooser::isFinishing);
        // Choosing the row marks it as the default user.
        assertEquals(1, owner().get("isDefault").getAsInt());
    }
}

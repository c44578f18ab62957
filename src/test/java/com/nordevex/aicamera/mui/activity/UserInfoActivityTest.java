/*
 * Tests the profile screen in its two modes, chosen by the INFOTYPE extra: completing the profile
 * after the first login and editing it later. The completion test fills the name, picks a birth
 * month and sex on wheel dialogs, uploads a generated PNG as avatar through the EasyPhotos album,
 * then checks each field and the uploaded bytes on the server before committing to home. Editing
 * the name alone must save it and keep the other fields, and the first-time screen can be skipped
 * straight to home.
 */
package com.nordevex.aicamera.mui.activity;

import static com.nordevex.aicamera.mui.activity.LoginActivityTest.storedUser;
import static com.nordevex.aicamera.mui.activity.LoginActivityTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;
import com.nordevex.aicamera.BackendTest;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.network.ServerUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Completing and editing the profile: name, birth month, sex and an uploaded avatar reach the server. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest extends BackendTest {

    /**
     * Builds and sets up the screen in the given mode.
     */
    private static UserInfoActivity open(int infoType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)
                .putExtra(UserInfoActivity.INFOTYPE, infoType);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    /**
     * The current user's record as the server returns it.
     */
    private static JsonObject onServer() throws Exception {
        return post("user/getUserInfoById", "{}").getAsJsonObject("data");
    }

    /**
     * Collects every NumberPicker under the view depth first, in child order, so the wheels come
     * out in the order they are laid out.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) into.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /** Turns the wheels of the picker on screen to values (first wheels first) and taps 完成. */
    private void pick(int... values) {
        // The picker is taken to be the most recently shown dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(picker.getWindow().getDecorView(), new ArrayList<>());
        // More values than the dialog has wheels fail on get; fewer leave the remaining wheels as
        // they are.
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        picker.getWindow().getDecorView().findViewById(R.id.tv_finish).performClick();
    }

    /** Picks the file in the album as the EasyPhotos stand-in and the system picker hand it back. */
    public static void pickPicture(Activity from, File file) {
        // The album request the profile screen just started is handed to a real
        // EasyPhotosActivity, which in turn asks the system picker for a file.
        ShadowActivity.IntentForResult album = shadowOf(from).getNextStartedActivityForResult();
        EasyPhotosActivity easy = Robolectric.buildActivity(EasyPhotosActivity.class, album.intent).setup().get();
        ShadowActivity.IntentForResult system = shadowOf(easy).getNextStartedActivityForResult();
        // The system picker answers with the file's URI, after which EasyPhotos finishes with its
        // own result.
        shadowOf(easy).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        await(easy::isFinishing);
        // That result is passed back to the screen that opened the album, as if the user had
        // chosen the picture.
        shadowOf(from).receiveResult(album.intent, shadowOf(easy).getResultCode(), shadowOf(easy).getResultIntent());
    }

    @Test
    public void newUserCompletesTheProfileWithAnAvatar() throws Exception {
        logIn("13800000201");
        UserInfoActivity info = open(UserInfoActivity.INFOTYPEREFACT);
        ((TextView) info.findViewById(R.id.tv_nc)).setText("小林");
        tap(info.findViewById(R.id.ll_nl));
        // Year 1990 and month 5 on the first two wheels give 1990-05, the month padded to two
        // digits.
        pick(1990, 5);
        assertEquals("1990-05", ((TextView) info.findViewById(R.id.tv_nl)).getText().toString());
        tap(info.findViewById(R.id.ll_xb));
        // Value 0 on the single wheel gives 男.
        pick(0);
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_xb)).getText().toString());

        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A blank 40 by 40 PNG, enough for a real upload whose bytes can be compared later.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(info.findViewById(R.id.ll_tx));
        pickPicture(info, picture);
        // The upload is done once the stored avatar URL points into the resource host's profile
        // folder.
        await(() -> storedUser().getUserImage().startsWith(ServerUrl.HTTP_RESOURCE + "profile/"));

        JsonObject user = onServer();
        assertEquals("小林", user.get("userName").getAsString());
        assertEquals("男", user.get("sex").getAsString());
        assertEquals("1990-05", user.get("birthDate").getAsString());
        assertEquals(storedUser().getUserImage(), user.get("userImage").getAsString());
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(storedUser().getUserImage()).build()).execute()) {
            // The image served at that URL must match the picked file byte for byte.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), image.body().bytes());
        }
        // With all fields set, the commit button is clickable and leads to home.
        assertTrue(info.findViewById(R.id.btn_commit).isClickable());
        tap(info.findViewById(R.id.btn_commit));
        assertTrue(info.isFinishing());
        assertEquals(HomeActivity.class.getName(), LoginActivityTest.started(info));
    }

    @Test
    public void editingTheNameKeepsTheSex() throws Exception {
        logIn("13800000202");
        // Sets a full profile on the server; the second login stores it locally so the screen
        // opens with it.
        post("user/updateUserInfo", "{\"userName\":\"阿杰\",\"sex\":\"男\",\"birthDate\":\"1988-02\"}");
        logIn("13800000202");
        UserInfoActivity info = open(UserInfoActivity.INFOTYPECHANGE);
        ((TextView) info.findViewById(R.id.tv_nc)).setText("阿杰杰");
        // No commit button is tapped: editing the name alone saves it.
        await(() -> "阿杰杰".equals(storedUser().getUserName()));
        JsonObject user = onServer();
        assertEquals("阿杰杰", user.get("userName").getAsString());
        assertEquals("男", user.get("sex").getAsString());
        assertEquals("1988-02", user.get("birthDate").getAsString());
    }

    @Test
    public void firstTimeProfileCanBeSkipped() throws Exception {
        logIn("13800000203");
        UserInfoActivity info = open(UserInfoActivity.INFOTYPEREFACT);
        // Child 2 of the title bar is its right-hand text, the skip action.
        TextView skip = (TextView) ((ViewGroup) info.findViewById(R.id.titlebar)).getChildAt(2);
        assertEquals("跳过", skip.getText().toString().trim());
        skip.performClick();
        assertEquals(HomeActivity.class.getName(), LoginActivityTest.started(info));
    }
}

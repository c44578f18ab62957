/*
 * Runs a firmware update from the device home's menu. In the first test a firmware file is picked
 * from the server's list, confirmed and sent, and the test checks that the device received the
 * same bytes as the downloaded file, the size the server lists, and the frames sent. In the second
 * test there is no connected device, so the screen times out. Dialogs are read through
 * ShadowDialog's latest dialog.
 */
package com.nordevex.aicamera.sgj.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.other.StaticManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** A firmware update from the device home's menu, on a connected device. */
@RunWith(RobolectricTestRunner.class)
public class SgjOtaActivityTest extends SgjTest {

    /** The message of the dialog in front, "" when that is not a message dialog. */
    private static String message() {
        // Only message dialogs have tv_message_message, so the file-list popup gives "".
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message);
        return message == null ? "" : message.getText().toString();
    }

    /** The row of the latest list popup whose text starts with prefix. */
    private static View row(String prefix) {
        // The popup's list sits three levels below the dialog's content view, and its rows one
        // level further down.
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows are matched by prefix, so text after the file name does not matter.
            if (((TextView) list.getChildAt(i)).getText().toString().startsWith(prefix)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + prefix);
    }

    private SgjOtaActivity ota() {
        SpyHomeActivity home = open(SpyHomeActivity.class);
        // The OTA screen is opened from the title-bar menu of the device home.
        menu(home, R.id.tv_menu_ota);
        return go(home, SgjOtaActivity.class);
    }

    @Test
    public void fileFromTheFileHostPlanAndFramesThenDone() throws Exception {
        // Binding, connecting and then closing the session screen leaves the device connected for
        // the update.
        bind();
        close(connect(fromHome(), NursingActivity.class));
        SgjOtaActivity ota = ota();
        // Waits for the file-list popup, which is a dialog without a message.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && message().isEmpty());
        row("SGNL_V1.0.2.bin").performClick();
        await(() -> message().equals("是否要升级设备程序"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_confirm).performClick();
        await(() -> message().equals("设备升级成功！"));
        // The downloaded file is saved as spy.bin in the OTA folder, and the device must hold the
        // same bytes.
        byte[] file = Files.readAllBytes(new File(StaticManger.SD_PATH_OTA + "spy.bin").toPath());
        assertArrayEquals(file, sgj.getFirmware());
        // The server lists the file as its second object, with that length as its size.
        assertEquals(file.length, post("nlsgj/ota/list", "{}").getAsJsonObject("data").getAsJsonArray("objectSummaries")
                .get(1).getAsJsonObject().get("size").getAsInt());
        // Every frame whose first byte is 0x8C must carry 1 as its third byte.
        for (byte[] f : sgj.getFrames()) if (f[0] == (byte) 0x8C) assertEquals(1, f[2]);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_message_confirm).performClick();
        assertTrue(ota.isFinishing());
    }

    @Test
    public void aDeviceThatDoesNotAnswerTimesOut() {
        SgjOtaActivity ota = ota();
        // With nothing connected, 21 s of looper time brings the timeout message.
        idle(21000);
        assertEquals("设备消息超时", message());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        assertTrue(ota.isFinishing());
    }
}

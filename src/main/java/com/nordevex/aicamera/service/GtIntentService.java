/*
 * Receives the push SDK's callbacks as a GTIntentService subclass. The service pid and the client
 * id are only logged, and tapping a notification opens MessageListActivity. Every other callback
 * has an empty body, so transmitted data, online state, command results and arrived notifications
 * are ignored.
 */
package com.nordevex.aicamera.service;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.ActivityUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.nordevex.aicamera.mui.activity.MessageListActivity;

/**
 * 继承 GTIntentService 接收来着个推的消息
 */
public class GtIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.e(TAG, "onReceiveServicePid -> " + "pid = " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged here; this class neither stores it nor sends it anywhere.
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // msg is not passed along, so the list opens the same way whatever the notification
        // carried.
        ActivityUtils.startActivity(MessageListActivity.class);
    }
}

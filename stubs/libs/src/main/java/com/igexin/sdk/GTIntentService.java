package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Stand-in for com.igexin.sdk.GTIntentService of the Getui push SDK (not served by Maven Central): the
 * service the push core hands its events to. There is no push core here, so nothing arrives unless a
 * run or a test starts the app's subclass with an intent: EXTRA_ACTION names the event, EXTRA_VALUE
 * carries its value (pid int, client id String, online boolean, or the message).
 */
public abstract class GTIntentService extends IntentService {
    protected static final String TAG = "GTIntentService";
    public static final String EXTRA_ACTION = "action", EXTRA_VALUE = "value";
    public static final int ACTION_SERVICE_PID = 1, ACTION_CLIENT_ID = 2, ACTION_MESSAGE_DATA = 3, ACTION_ONLINE_STATE = 4,
            ACTION_COMMAND_RESULT = 5, ACTION_NOTIFICATION_ARRIVED = 6, ACTION_NOTIFICATION_CLICKED = 7;

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        Context c = this;
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_SERVICE_PID:
                onReceiveServicePid(c, intent.getIntExtra(EXTRA_VALUE, 0));
                break;
            case ACTION_CLIENT_ID:
                onReceiveClientId(c, intent.getStringExtra(EXTRA_VALUE));
                break;
            case ACTION_MESSAGE_DATA:
                onReceiveMessageData(c, (GTTransmitMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case ACTION_ONLINE_STATE:
                onReceiveOnlineState(c, intent.getBooleanExtra(EXTRA_VALUE, false));
                break;
            case ACTION_COMMAND_RESULT:
                onReceiveCommandResult(c, (GTCmdMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case ACTION_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(c, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            case ACTION_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(c, (GTNotificationMessage) intent.getSerializableExtra(EXTRA_VALUE));
                break;
            default:
                break;
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}

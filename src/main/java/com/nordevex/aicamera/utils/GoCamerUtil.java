/*
 * Starts the camera flow: it checks three permissions, then the location service and the media
 * volume, and finally either reuses or launches CamerActivity and starts its BLE service. Control
 * passes from startBluetooth through a 100 ms delayed goCamers, which stops at the first missing
 * requirement and shows the matching prompt. Only when every check passes does it reach
 * startCamer, directly or after the low-volume dialog is confirmed. startCamer reads connection
 * state from the static fields Constant.IS_BLUETOOTH_CONNECTED and
 * StaticManger.BLUETOOTH_CONNECTED_TYPE, and reads the static CamerActivity.camerActivity instance
 * to decide whether to show the success dialog and whether a camera screen already exists.
 */
package com.nordevex.aicamera.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bluetooth.BluetoothActivity;
import com.nordevex.aicamera.mui.cfj.activity.CamerActivity;
import com.nordevex.aicamera.mui.dialog.ConntentSuccessDialog;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.Constant;
import com.nordevex.aicamera.other.StaticManger;

import java.util.List;

public class GoCamerUtil {
    /**
     * Host for permission requests, dialogs and system services; each MessageDialog and
     * ConntentSuccessDialog builder casts it to FragmentActivity, so a plain Activity would throw
     * ClassCastException there.
     */
    private final Activity activity;
    /**
     * Static, so it is shared by every instance; each connected-type-2 pass through startCamer
     * overwrites it with the newly shown dialog.
     */
    public static BaseDialog baseDialog;  //连接成功时的弹窗

    public GoCamerUtil(Activity activity) {//带参的构造器
        this.activity = activity;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread.
     */
    public void startBluetooth() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                goCamers();
            }
        }, 100);
    }

    /**
     * Each call handles at most one missing requirement, checked in the order camera, storage,
     * location permission, location service, then volume.
     */
    private void goCamers() {
        // 检查权限
        PackageManager packageManager = activity.getPackageManager();
        // Despite the variable names, this flag holds the CAMERA grant, STORAGE holds
        // WRITE_EXTERNAL_STORAGE and KEY holds ACCESS_FINE_LOCATION, all checked against a fixed
        // package name.
        boolean WRITE_EXTERNAL_STORAGE = packageManager.checkPermission(
                Manifest.permission.CAMERA, "com.nordevex.aicamera") == PackageManager.PERMISSION_GRANTED;
        boolean STORAGE = packageManager.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, "com.nordevex.aicamera") == PackageManager.PERMISSION_GRANTED;
        boolean KEY = packageManager.checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, "com.nordevex.aicamera") == PackageManager.PERMISSION_GRANTED;

        if (!WRITE_EXTERNAL_STORAGE) {
            XXPermissions.with(activity)
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermission() {
                        // Empty, so a grant ends this call; the flow reaches the next check only
                        // on a later startBluetooth call.
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            // never means the user chose not to be asked again, so only the system
                            // settings page can grant the permission now.
                            if (never) {
                                new MessageDialog.Builder((FragmentActivity) activity)
                                        .setTitle("请开启相机权限")//标题
                                        .setMessage("需要开启相机权限，才能使用“测肤”功能，是否进行设置？")//提示语句
                                        .setConfirm("去设置")//确认按钮
                                        .setCancel(activity.getString(R.string.common_cancel))//取消按钮
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                // Sends the user to the app's permission settings;
                                                // cancelling just closes the dialog.
                                                PermissionUtil.gotoPermission(activity);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }

                                        })
                                        .show();
                            } else {
                                // An ordinary denial, where asking again is still possible, only
                                // shows a toast.
                                ToastUtils.show("获取权限失败");
                            }
                        }


                    });
        } else if (!STORAGE) {
            // Only WRITE_EXTERNAL_STORAGE is checked above, but the whole storage group is
            // requested here.
            XXPermissions.with(activity)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                new MessageDialog.Builder((FragmentActivity) activity)
                                        .setTitle("请开启存储权限")//标题
                                        .setMessage("需要开启存储权限，才能使用“测肤”功能，是否进行设置？")//提示语句
                                        .setConfirm("去设置")//确认按钮
                                        .setCancel(activity.getString(R.string.common_cancel))//取消按钮
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                PermissionUtil.gotoPermission(activity);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }

                                        })
                                        .show();
                            } else {
                                ToastUtils.show("获取权限失败");
                            }
                        }
                    });

        } else if (!KEY) {
            // Reached only when camera and storage are already granted.
            XXPermissions.with(activity)
                    .permission(Manifest.permission.ACCESS_FINE_LOCATION)//位置信息权限
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean all) {

                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {
                            if (never) {
                                new MessageDialog.Builder((FragmentActivity) activity)
                                        .setTitle("请开启位置信息权限")//标题
                                        .setMessage("需要开启位置信息权限，才能才能连接蓝牙设备使用“测肤”功能，是否进行设置？")//提示语句
                                        .setConfirm("去设置")//确认按钮
                                        .setCancel(activity.getString(R.string.common_cancel))//取消按钮
                                        .setListener(new MessageDialog.OnListener() {
                                            @Override
                                            public void onConfirm(BaseDialog dialog) {
                                                PermissionUtil.gotoPermission(activity);
                                            }

                                            @Override
                                            public void onCancel(BaseDialog dialog) {
                                            }

                                        })
                                        .show();
                            } else {
                                ToastUtils.show("获取权限失败");
                            }
                        }
                    });
        } else {
            // All three permissions are granted here, but the flow still stops while the GPS
            // provider is off.
            if (!isLocServiceEnable(activity)) {
                new MessageDialog.Builder((FragmentActivity) activity)
                        .setTitle("请开启定位服务")//标题
                        .setMessage("需要开启定位服务，才能连接蓝牙设备使用“测肤”功能，是否进行设置？")//提示语句
                        .setConfirm("去设置")//确认按钮
                        .setCancel(activity.getString(R.string.common_cancel))//取消按钮
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // Opens the system location-source settings; the flow does not
                                // resume automatically when the user returns.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }

                        })
                        .show();
            } else {
                // Volume 3 or lower on the music stream shows the warning dialog first, so the
                // camera opens only after confirmation; volume 4 skips straight to the delayed
                // startCamer.
                AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//获得系统最大音量
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取系统当前音量
                //判断音量
                if (currentVolume <= 3) {
                    //弹窗
                    new MessageDialog.Builder((FragmentActivity) activity)
                            .setAudioManager(audioManager, maxVolume).setVoice(currentVolume, true)
                            .setMessage("音量过低，请提高音量")//提示语句
                            .setConfirm("我知道了")//确认按钮
                            .setCancel(null)//取消按钮
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    // Confirming the warning is the only path to the camera here,
                                    // because the dialog has no cancel button.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            startCamer();
                                        }
                                    }, 100);

                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }

                            })
                            .show();
                } else {
                    // Volume is high enough, so after the same 100 ms delay this path matches the
                    // confirmed-dialog path.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            startCamer();
                        }
                    }, 100);
                }
            }
        }
    }

    //进入相机
    private void startCamer() {

        //已连接时显示连接成功弹窗
        if (Constant.IS_BLUETOOTH_CONNECTED && StaticManger.BLUETOOTH_CONNECTED_TYPE == 2) {
            // Reached only when a connection is already flagged and its type is 2; any other state
            // skips the dialog and goes straight to starting the BLE service below.
            BluetoothActivity.flag = true;
            //已连接不用连接了
            if (CamerActivity.camerActivity != null) {
                // The sound plays only if a camera screen instance already exists.
                CamerActivity.camerActivity.playAudio(R.raw.shoujibeizhizhijia);
            }
            // The true argument is passed straight to the builder; the listeners below cover
            // cancel, dismiss and the back key.
            baseDialog = new ConntentSuccessDialog.Builder((FragmentActivity) activity, true)
                    .setListener(new ConntentSuccessDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String device) {

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            // Stops and releases the camera activity's player when this dialog is
                            // cancelled, guarding against both the activity and its player being
                            // null.
                            if (CamerActivity.camerActivity != null && CamerActivity.camerActivity.mediaPlayer != null) {
                                CamerActivity.camerActivity.mediaPlayer.stop();
                                CamerActivity.camerActivity.mediaPlayer.release();
                            }
                        }


                    })
                    .addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            // Closing the dialog in any way also closes BluetoothActivity if it is
                            // open.
                            ActivityUtils.finishActivity(BluetoothActivity.class);
                        }
                    }).setOnKeyListener(new BaseDialog.OnKeyListener() {
                        @Override
                        public boolean onKey(BaseDialog dialog, KeyEvent event) {
                            // Acts only on the key-up of BACK, so the press runs once rather than
                            // once for each down and up event.
                            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {//按下BACK后的处理事件
                                    if (CamerActivity.camerActivity != null) {
                                        CamerActivity.camerActivity.unConnect = false;
                                        // Clears unConnect before sending "00" through the camera
                                        // activity.
                                        CamerActivity.camerActivity.sendMessage("00");
                                    }
                                }
                            }
                            // Returning false leaves the key unconsumed, so the dialog's default
                            // BACK handling still runs.
                            return false;
                        }
                    })

                    .show();
        }
        // This runs whether or not the success dialog was shown: an existing camera screen starts
        // its service at once.
        if (CamerActivity.camerActivity != null) {
            CamerActivity.camerActivity.startBleService();
        } else {
            ActivityUtils.startActivity(CamerActivity.class);
            // Waits 500 ms for the newly launched activity to set its static instance; if it is
            // still null by then, the service is not started.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CamerActivity.camerActivity != null) {
                        CamerActivity.camerActivity.startBleService();
                    }
                }
            }, 500);
        }
    }

    /**
     * 检测 GPS 定位是否开启
     */
    private boolean isLocServiceEnable(Context context) {
        // Only the GPS provider is checked, so a device with network-only location reports false
        // here.
        LocationManager locationManager
                = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        return locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}

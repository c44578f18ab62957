/*
 * Feeds a ListView with Bluetooth devices, showing each as item_device_list with its name and MAC
 * address. Row inflation and child lookup go through BaseViewHolder, so recycled rows keep their
 * cached TextViews.
 */
package com.nordevex.aicamera.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordevex.aicamera.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private final Context mContext;

    private List<BluetoothDevice> bluetoothDevices = new ArrayList<>();

    public DeviceListAdapter(Context context, List<BluetoothDevice> bluetoothDevices) {
        this.mContext = context;
        // The caller's list is kept by reference, so changes made to it show once the adapter is
        // told its data changed.
        this.bluetoothDevices = bluetoothDevices;
    }

    @Override
    public int getCount() {
        return bluetoothDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both text fields are rewritten on every call, so a recycled row never keeps the previous
        // device's text.
        BaseViewHolder baseViewHolder = BaseViewHolder.getViewHolder(mContext, convertView, parent, R.layout.item_device_list, position);
        TextView mDeviceName = baseViewHolder.getView(R.id.mDeviceName);
        TextView mDeviceMacAddress = baseViewHolder.getView(R.id.mDeviceMacAddress);

        //设备名称和mac地址
        mDeviceName.setText(bluetoothDevices.get(position).getName());
        mDeviceMacAddress.setText(bluetoothDevices.get(position).getAddress());
        return baseViewHolder.getConvertView();
    }
}

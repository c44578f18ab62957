/*
 * Feeds a ListView with Bluetooth devices, putting each device's name and address into an
 * item_device_list row. getView goes through BaseViewHolder, which inflates a row the first time
 * and later reuses the recycled row along with its cached child views.
 */
package com.nordevex.aicamera.mui.adapter;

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
    /**
     * The constructor replaces this empty list with the caller's list by reference, so the count
     * and rows come straight from the caller's list.
     */
    private List<BluetoothDevice> bluetoothDevices = new ArrayList<>();

    public DeviceListAdapter(Context context, List<BluetoothDevice> devices) {
        mContext = context;
        this.bluetoothDevices = devices;
    }

    @Override
    public int getCount() {
        return this.bluetoothDevices.size();
    }

    @Override
    public Object getItem(int position) {
        // Both item lookups are constant (null and 0), so rows are drawn only through getView
        // reading the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView builds a new holder, while a recycled row returns the holder kept in
        // its tag, with its position updated.
        BaseViewHolder holder = BaseViewHolder.getViewHolder(mContext, convertView, parent, R.layout.item_device_list, position);

        TextView lvItemDeviceName = holder.getView(R.id.mDeviceName);
        TextView lvItemDeviceAddress = holder.getView(R.id.mDeviceMacAddress);

        lvItemDeviceName.setText(bluetoothDevices.get(position).getName());
        lvItemDeviceAddress.setText(bluetoothDevices.get(position).getAddress());

        return holder.getConvertView();
    }
}

/*
 * Shows each discovered BluetoothDevice as an item_blue_list row, with the device name in
 * item_blue_name.
 */
package com.nordevex.aicamera.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nordevex.aicamera.R;

public class BlueListAdapter extends BaseQuickAdapter<BluetoothDevice, com.chad.library.adapter.base.BaseViewHolder> {
    private Context context;
    public BlueListAdapter() {
        super(R.layout.item_blue_list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, BluetoothDevice item) {
        String name = item.getName();
        // A device with no name gets an empty label; otherwise whitespace around the name is
        // trimmed.
        holder.setText(R.id.item_blue_name, name == null ? "" : name.trim());
    }
}

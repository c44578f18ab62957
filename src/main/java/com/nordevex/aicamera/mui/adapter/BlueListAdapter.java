/*
 * Shows each BluetoothDevice as a list row from the item_blue_list layout, writing only the device
 * name into the row's name text view.
 */
package com.nordevex.aicamera.mui.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;

public class BlueListAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    private Context context;
    public BlueListAdapter(){
        super(R.layout.item_blue_list);
    }
    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        // A device with no name shows an empty label, and any other name has its surrounding
        // whitespace trimmed.
        helper.setText(R.id.item_blue_name,item.getName() == null ? "" : item.getName().trim());
    }
}

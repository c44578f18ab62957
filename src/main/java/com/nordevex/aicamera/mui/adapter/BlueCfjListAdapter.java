package com.nordevex.aicamera.mui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.mui.bean.BluetoothDevicesInfo;

/**
 * 蓝牙列表数据
 */
public class BlueCfjListAdapter extends BaseQuickAdapter<BluetoothDevicesInfo, BaseViewHolder> {
    private Context context;

    public BlueCfjListAdapter() {
        super(R.layout.item_cfj_blue_list);
    }


    /**
     * Rows show only the device name, trimmed of surrounding whitespace. A null name writes an
     * empty string to the row's text view.
     */
    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevicesInfo item) {
        if (item.getBluetoothDevice().getName() != null) {
            helper.setText(R.id.item_blue_name, item.getBluetoothDevice().getName().trim());
        } else {
            helper.setText(R.id.item_blue_name, "");
        }
    }


}

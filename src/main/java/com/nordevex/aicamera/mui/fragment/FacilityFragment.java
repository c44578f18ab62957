/*
 * Drives a screen with a two-column staggered list of two fixed entries, a greeting chosen by the
 * hour, the user's avatar, a notification icon and a location-based weather panel. All network
 * calls go through one PublicInterfaceePresenetr. It asks setPublicInterfaceData for parameters
 * and answers through onPublicInterfaceSuccess or onPublicInterfaceError with the same request
 * code: 1022 for the message list, 1037 for the instrument list and 1045 for weather. Weather is
 * requested only after a location fix fills the province, city, district and coordinates. A stored
 * WearthBean stops further location lookups. The location callback uses the presenter, so the
 * presenter must exist by the time a fix arrives, and the Bluetooth receiver registered in
 * initData is released in onDestroy.
 */
package com.nordevex.aicamera.mui.fragment;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.image.ImageLoader;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.GetMessageListByUserBean;
import com.nordevex.aicamera.bean.UserDataBean;
import com.nordevex.aicamera.common.MyLazyFragment;
import com.nordevex.aicamera.mui.activity.CopyActivity;
import com.nordevex.aicamera.mui.activity.MessageListActivity;
import com.nordevex.aicamera.mui.activity.UserInfoActivity;
import com.nordevex.aicamera.mui.adapter.FacilityAdapter;
import com.nordevex.aicamera.mui.bean.WearthBean;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.receiver.BluetoothStateBroadcastReceive;
import com.nordevex.aicamera.sgj.bean.FacilityBean;
import com.nordevex.aicamera.sgj.bean.InstrumentsBean;
import com.nordevex.aicamera.utils.MapLocationHelper;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FacilityFragment extends MyLazyFragment<CopyActivity> implements PublicInterfaceView {

    /**
     * newInstance stores each newly created fragment here, so this holds the most recent instance,
     * not necessarily one that is attached.
     */
    public static FacilityFragment facilityFragment;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private FacilityAdapter adapter;
    private List<FacilityBean> facilitys;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_no_address)
    LinearLayout llNoAddress;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_wenhou)
    TextView tvWenhou;
    @BindView(R.id.iv_tongzhiz)
    ImageView iv_tongzhiz;
    @BindView(R.id.tv_address_text)
    TextView tvAddressText;
    @BindView(R.id.img_weather)
    ImageView imgWeather;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_shidu)
    TextView tvShidu;
    @BindView(R.id.tv_fangshai)
    TextView tvFangshai;
    @BindView(R.id.tv_fenli)
    TextView tvFenli;
    private BluetoothStateBroadcastReceive mReceive;
    private PublicInterfaceePresenetr presenetr;
    /**
     * Holds the last weather result; while it is null, onResume and the delayed visibility task
     * keep starting location lookups.
     */
    private WearthBean wearthBean;
    /**
     * The location callback fills these fields, and they become the request 1045 parameters;
     * before the first fix the names are empty and latitude and longitude are null.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    private String latitude;
    private String longitude;
    /**
     * The delayed visibility task reads this before starting a lookup, and onResume resets it to
     * false.
     */
    private boolean firstLocation = false;

    public static FacilityFragment newInstance() {
        facilityFragment = new FacilityFragment();
        return facilityFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_facility_mui;
    }

    @Override
    protected void initView() {
        initFacilityList();
    }

    @Override
    protected void initData() {
        // Sets the greeting once from the current hour; it is not updated again while the fragment
        // stays loaded.
        getDate();
        // The presenter is created here and again in onResume if it is still null; the null checks
        // in the visibility callbacks guard calls made before initData.
        presenetr = new PublicInterfaceePresenetr(this, getActivity());
        registerBluetoothReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The 500 ms delay defers the location check until after the page becomes visible, and
            // the task still skips the lookup once a weather result exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisibleToUser && !firstLocation) {
                        if (wearthBean == null) {
                            getLocation();
                            // The panel choice depends only on whether the GPS provider is on, not
                            // on whether the lookup succeeds; a later weather result switches to
                            // the address panel anyway.
                            if (isLocServiceEnable(getContext())) {
                                llNoAddress.setVisibility(View.GONE);
                                llAddress.setVisibility(View.VISIBLE);
                            } else {
                                tvAddressText.setText("暂无定位");
                                llAddress.setVisibility(View.GONE);
                                llNoAddress.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }, 500);
            // Refreshes the notification icon each time the page becomes visible, as
            // onHiddenChanged and onResume also do.
            if (presenetr != null)
                presenetr.getPostRequest(getActivity(), ServerUrl.getMessageListByUser, 1022);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (presenetr != null) {
                presenetr.getPostRequest(getActivity(), ServerUrl.getMessageListByUser, 1022);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenetr != null) {
            presenetr.getPostRequest(getActivity(), ServerUrl.getMessageListByUser, 1022);
        }
        if (wearthBean == null) {
            getLocation();
            if (isLocServiceEnable(getContext())) {
                llNoAddress.setVisibility(View.GONE);
                llAddress.setVisibility(View.VISIBLE);
            } else {
                tvAddressText.setText("暂无定位");
                llAddress.setVisibility(View.GONE);
                llNoAddress.setVisibility(View.VISIBLE);
            }
            firstLocation = false;
        }


        UserDataBean.UserDTO userDTO = new Gson().fromJson(SPUtils.getString("userbean", ""), UserDataBean.UserDTO.class);

        // A missing cached user or an empty image path falls back to the bundled head_img avatar.
        if (userDTO == null || TextUtils.isEmpty(userDTO.getUserImage())) {
            ImageLoader.with(getContext())
                    .circle()
                    .load(R.mipmap.head_img)
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        } else {
            ImageLoader.with(getContext())
                    .circle()
                    .load(userDTO.getUserImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle()
                    .into(ivPic);
        }
        // This guards the instrument request below, which calls the presenter without a null
        // check.
        if (presenetr == null)
            presenetr = new PublicInterfaceePresenetr(this, getActivity());
        // The instrument list is fetched on every resume, then saved or cleared by the 1037
        // handlers.
        getInstrumentList();

    }

    private void getLocation() {
        // Each call builds a new helper and starts a fresh fix. A success fills the location
        // fields and requests weather at once, while errors are ignored so the panel keeps its
        // previous text.
        MapLocationHelper mapLocationHelper = new MapLocationHelper(getActivity(), new MapLocationHelper.LocationCallBack() {
            @Override
            public void onCallLocationSuc(AMapLocation aMapLocation) {
                province = aMapLocation.getProvince();
                city = aMapLocation.getCity();
                district = aMapLocation.getDistrict();
                latitude = aMapLocation.getLatitude() + "";
                longitude = aMapLocation.getLongitude() + "";
                presenetr.getPostRequest(getActivity(), ServerUrl.getWeatherInfo, 1045);
            }

            @Override
            public void onCallLocationError() {

            }
        });
        mapLocationHelper.startMapLocation();
    }

    private void initFacilityList() {
        adapter = new FacilityAdapter(getActivity(), initFacilitys());
//        拖拽监听
        OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {}
        };

        adapter.setOnItemDragListener(listener);
        adapter.openLoadAnimation();
        recycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler.setAdapter(adapter);


    }

    private List<FacilityBean> initFacilitys() {
        facilitys = new ArrayList<>();
        // The list is fixed at these two entries in this order; nothing here adds or removes items
        // later.
        FacilityBean facility = new FacilityBean("智能光学测肤镜", "让护肤可视化", "mj", 0);
        facilitys.add(facility);
        facility = new FacilityBean("智能逆龄射频仪", "逆龄抗衰，智能控温", "sgj", 1);
        facilitys.add(facility);
        return facilitys;
    }

    @OnClick({R.id.tv_address, R.id.iv_pic, R.id.iv_tongzhiz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                //显示打开定位系统界面
                Intent intent = new Intent();
                // Opens the system location settings so the user can turn on GPS, which
                // isLocServiceEnable checks.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.iv_pic:
                Intent intent1 = new Intent(getActivity(), UserInfoActivity.class);
                intent1.putExtra(UserInfoActivity.INFOTYPE, UserInfoActivity.INFOTYPECHANGE);
                startActivity(intent1);
                break;
            case R.id.iv_tongzhiz:
                startActivity(MessageListActivity.class);
                break;
        }
    }

    private void getInstrumentList() {
        presenetr.getPostRequest(getActivity(), ServerUrl.queryInstrumentList, 1037);
    }

    //註冊藍牙廣播
    private void registerBluetoothReceiver() {
        if (mReceive == null)
            mReceive = new BluetoothStateBroadcastReceive(0);
        // Listens for adapter on/off changes and for ACL connect, disconnect-request and
        // disconnect events; the last two actions are matched as literal action strings.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_OFF");
        filter.addAction("android.bluetooth.BluetoothAdapter.STATE_ON");
        // The receiver is registered on the host activity, so it must be unregistered from that
        // same activity, which onDestroy does.
        getActivity().registerReceiver(mReceive, filter);
    }

    //解註冊藍牙廣播
    private void unregisterBluetoothReceiver() {
        // Clearing the field after unregistering stops a second call from unregistering again,
        // which would throw.
        if (mReceive != null) {
            getActivity().unregisterReceiver(mReceive);
            mReceive = null;
        }
    }

    private void getDate() {
        Date date = new Date();
        // Hours 0-10 give the morning greeting, 11-12 noon, 13-17 afternoon and 18-23 evening; for
        // example, 12:30 shows the noon greeting.
        if (date.getHours() < 11) {
            tvWenhou.setText("Hi,早上好!");
        } else if (date.getHours() < 13) {
            tvWenhou.setText("Hi,中午好!");
        } else if (date.getHours() < 18) {
            tvWenhou.setText("Hi,下午好!");
        } else if (date.getHours() < 24) {
            tvWenhou.setText("Hi,晚上好!");
        }
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Each request code builds its own parameter map, and an unknown code returns null.
        Map<String, Object> map = new HashMap<>();
        switch (requestCode) {
            case 1022:
                // The message request asks only for the first page of up to 10 entries.
                map.put("userId", userBean().getUserId());
                map.put("pageNo", 1);
                map.put("pageSize", 10);
                return map;
            case 1037:
                map.put("userId", userBean().getUserId());
                return map;
            case 1045:
                map.put("province", province);
                map.put("city", city);
                map.put("district", district);
                map.put("lng", longitude);
                map.put("lat", latitude);
                return map;
            default:
                return null;
        }
    }

    @Override
    public void onPublicInterfaceSuccess(String response, int code, int requestCode) {
        switch (requestCode) {
            case 1022:
                // showComplete runs on success only for the message request, while the error path
                // calls it for every code.
                showComplete();
                GetMessageListByUserBean bean = GsonUtils.getPerson(response, GetMessageListByUserBean.class);
                if (bean != null) {
                    List<GetMessageListByUserBean.RowsBean> slides = bean.getRecords();
                    // Only the first record decides the icon. Status 0 shows the checked icon and
                    // stores true, and any other status or an empty list shows the plain icon and
                    // stores false. A null bean leaves both unchanged.
                    if (slides != null && slides.size() >= 1) {
                        if (slides.get(0).getStatus() == 0) {
                            iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi_check);
                            SPUtils.putMessageType(true);
                        } else {
                            iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi);
                            SPUtils.putMessageType(false);
                        }
                    } else {
                        iv_tongzhiz.setImageResource(R.mipmap.icon_tongzhi);
                        SPUtils.putMessageType(false);
                    }
                }
                break;
            case 1037:
                // The raw response is saved only when it parses to a non-empty list; otherwise the
                // stored list is cleared.
                List<InstrumentsBean> list = (List<InstrumentsBean>) com.blankj.utilcode.util.GsonUtils.fromJson(response, new TypeToken<List<InstrumentsBean>>() {}.getType());
                //保存仪器列表
                if (list != null && list.size() > 0)
                    SPUtils.putInstrumens(response);
                else
                    SPUtils.putInstrumens("");
                break;
            case 1045:
                // A non-null result fills the panel and stops further location lookups.
                wearthBean = GsonUtils.getPerson(response, WearthBean.class);
                if (wearthBean != null) {
                    setWearthInfo(wearthBean);
                }
                break;
        }
    }

    @Override
    public void onPublicInterfaceError(String errMsg, int requestCode) {
        // This runs for every failed request code; only a failed instrument request clears the
        // stored instrument list.
        if (requestCode == 1037)
            SPUtils.putInstrumens("");
        showComplete();
    }

    public boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-based location alone counts as disabled.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        return gps;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setWearthInfo(WearthBean weather) {
        tvAddressText.setText(weather.getCity());
        llNoAddress.setVisibility(View.GONE);
        llAddress.setVisibility(View.VISIBLE);
        // The icon path is appended to the resource base URL.
        Glide.with(this).load(ServerUrl.HTTP_RESOURCE + weather.getIconUrl()).into(imgWeather);
        // For a weather text W with minimum 10 and maximum 20, the label reads "W 10~20".
        tvWeather.setText(weather.getWeather() + " " + weather.getMinTemperature() + "~" + weather.getMaxTemperature());
        tvShidu.setText(weather.getSd());
        tvFangshai.setText(weather.getSpf());
        tvFenli.setText(weather.getWindPower());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the receiver registration in initData.
        unregisterBluetoothReceiver();
    }
}

/*
 * Runs a settings screen that shows the size of the app's external cache, clears it on request,
 * opens account-safety and privacy screens, and logs out. The cache size is measured in initView,
 * and after every clear it is stored in cacheSize. cacheSize serves as both the label text and the
 * "nothing to clear" test. Logout sends a request, removes local user data and restarts at the
 * login screen as a new task.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.dialog.base.BaseDialog;
import com.hjq.toast.ToastUtils;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.dialog.MessageDialog;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.CaheUtil;
import com.nordevex.aicamera.utils.L;
import com.nordevex.aicamera.utils.SPUtils;

import java.util.Map;

public class SettingActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.tv_zhaq)
    LinearLayout tvZhaq;
    @BindView(R.id.tv_yssz)
    LinearLayout tvYssz;
    @BindView(R.id.tv_qlhc)
    LinearLayout tvQlhc;
    @BindView(R.id.tv_huancun)
    TextView tvHuancun;
    @BindView(R.id.tv_tcdl)
    TextView tvTcdl;
    /**
     * Text from CaheUtil. "0B" is treated as an empty cache; the value stays null if the first
     * measurement threw.
     */
    private String cacheSize;
    private PublicInterfaceePresenetr presenetr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_mui;
    }

    @Override
    protected void initView() {
        try {
            // getExternalCacheDir can return null when storage is unavailable; the catch keeps the
            // screen opening with the label unset.
            cacheSize = CaheUtil.getAutoFileOrFilesSize(getActivity().getExternalCacheDir().getPath());
            tvHuancun.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        // Used only for the logout request.
        presenetr = new PublicInterfaceePresenetr(this, this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @BindView fields and @OnClick handlers declared here to this activity's
        // views.
        ButterKnife.bind(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        L.e("cacheSize =1== " + cacheSize);
    }

    @OnClick({R.id.tv_zhaq, R.id.tv_yssz, R.id.tv_qlhc, R.id.tv_tcdl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_zhaq:
                startActivity(AccountSafeActivity.class);
                break;
            case R.id.tv_yssz:
                startActivity(HideSettingActivity.class);
                break;
            case R.id.tv_qlhc:
                // Compares against the last measured value, not a fresh one; any other text,
                // including null, goes on to clearing.
                if ("0B".equals(cacheSize)) {
                    ToastUtils.show("暂无缓存需要清理");
                } else {
                    showLoading("清理中");
                    // Deletion and re-measuring run on the main thread one second after the
                    // loading indicator appears. showComplete runs in both the try and the catch,
                    // so the indicator is dismissed whether or not the steps succeed.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Deletes the cache directory's contents, then measures again so
                                // the label and the "0B" test match what is left.
                                CaheUtil.deleteAllFiles(getActivity().getExternalCacheDir());
                                cacheSize = CaheUtil.getAutoFileOrFilesSize(getActivity().getExternalCacheDir().getPath());
                                tvHuancun.setText(cacheSize);
                                showComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                showComplete();
                            }

                        }
                    }, 1000);
                }

                break;
            case R.id.tv_tcdl:
                new MessageDialog.Builder(this)
                        .setTitle("")
                        .setMessage("是否退出登录？")
                        .setConfirm(getString(R.string.common_confirm))
                        .setCancel(getString(R.string.common_cancel))
                        .setListener(new MessageDialog.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                // The logout request is sent and the stored user and "showDialog"
                                // flag are cleared at once, without waiting for any reply.
                                presenetr.getPostRequest(SettingActivity.this,ServerUrl.logout,1039);
                                SPUtils.remove("userbean");
                                SPUtils.putBoolean("showDialog",false);
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                // CLEAR_TASK with NEW_TASK removes every existing activity, so
                                // Back cannot return to the signed-in screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Success is ignored, because logout has already moved on to the login screen.
     */
    @Override
    public void onPublicInterfaceSuccess(String message, int code, int requestCode) {

    }

    @Override
    public void onPublicInterfaceError(String message, int code) {
        // Hides any loading indicator after a failed request.
        showComplete();
    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        // Supplies no parameters for any request code, including the logout request.
        return null;
    }
}

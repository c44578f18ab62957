/*
 * Fetches a list of SpyLevel entries from the server and highlights, for the "DANWEN" and "JINZHI"
 * templates, which of three intensity options is currently set. onResume creates the presenter
 * once and posts a request under code 1055. The PublicInterfaceView callbacks below answer that
 * code: setPublicInterfaceData supplies the device name as the parameter, and
 * onPublicInterfaceSuccess stores the raw response, parses it and passes each entry to setLevel.
 * setLevel dims all three cards of a template, then lights up one of them. The commit button hands
 * off to GoSgjUtil.startBluetooth(true).
 */
package com.nordevex.aicamera.sgj.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.other.StaticManger;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.sgj.bean.SpyLevel;
import com.nordevex.aicamera.utils.GoSgjUtil;
import com.nordevex.aicamera.utils.SPUtils;
import com.lihang.ShadowLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpyLevelActivity extends MyActivity implements PublicInterfaceView {
    /**
     * Built on the first onResume and reused on every later one, so one presenter serves the
     * activity's whole life.
     */
    private PublicInterfaceePresenetr presenetr;
    /**
     * The twelve ShadowLayout/TextView fields and the six ImageViews form two groups of three
     * cards, Dw and Jz. SpyLevelActivity_ViewBinding fills them in and nulls them again on unbind,
     * so they are only usable between those two points.
     */
    @BindView(R.id.sl_dw_qiang)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout spDwQiang;
    @BindView(R.id.tv_dw_qiang)
    @SuppressLint("NonConstantResourceId")
    TextView tvDwQiang;
    @BindView(R.id.sl_dw_zhong)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout spDwZhong;
    @BindView(R.id.tv_dw_zhong)
    @SuppressLint("NonConstantResourceId")
    TextView tvDwZhong;
    @BindView(R.id.sl_dw_ruo)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout spDwRuo;
    @BindView(R.id.tv_dw_ruo)
    @SuppressLint("NonConstantResourceId")
    TextView tvDwRuo;
    @BindView(R.id.sl_jz_qiang)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout spJzQiang;
    @BindView(R.id.tv_jz_qiang)
    @SuppressLint("NonConstantResourceId")
    TextView tvJzQiang;
    @BindView(R.id.sl_jz_zhong)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout spJzZhong;
    @BindView(R.id.tv_jz_zhong)
    @SuppressLint("NonConstantResourceId")
    TextView tvJzZhong;
    @BindView(R.id.sl_jz_ruo)
    @SuppressLint("NonConstantResourceId")
    ShadowLayout spJzRuo;
    @BindView(R.id.tv_jz_ruo)
    @SuppressLint("NonConstantResourceId")
    TextView tvJzRuo;
    @BindView(R.id.img_dw_qiang)
    ImageView imgDwQiang;
    @BindView(R.id.img_dw_zhong)
    ImageView imgDwZhong;
    @BindView(R.id.img_dw_ruo)
    ImageView imgDwRuo;
    @BindView(R.id.img_jz_qiang)
    ImageView imgJzQiang;
    @BindView(R.id.img_jz_zhong)
    ImageView imgJzZhong;
    @BindView(R.id.img_jz_ruo)
    ImageView imgJzRuo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spy_level;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lazy creation keeps a single presenter. The request below still runs on every resume, so
        // the list is fetched again and the cards restyled each time the activity returns to the
        // foreground.
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);
        }
        // Request code 1055 ties this call to the branches in setPublicInterfaceData and
        // onPublicInterfaceSuccess. All three must change together, or the request goes out
        // without its parameters or its answer is ignored.
        presenetr.getPostRequest(this, ServerUrl.getSpyLevel, 1055);
    }

    @OnClick(R.id.sl_commit)
    public void OnClick(View view) {
        // The binding wires only sl_commit to this handler, so this check passes for every click
        // it delivers.
        if (view.getId() == R.id.sl_commit) {
            new GoSgjUtil(this).startBluetooth(true);
        }
    }
    /**
     * Failures are dropped. The cards keep their previous look: the layout defaults on the first
     * load, or the last successful result after that.
     */
    @Override
    public void onPublicInterfaceError(String error, int requestCode) {

    }

    @Override
    public Map<String, Object> setPublicInterfaceData(int requestCode) {
        Map<String, Object> map = new HashMap<>();
        // Any other request code gets null rather than an empty map.
        if (requestCode == 1055) {
            // StaticManger.DEVICE_NAME is read when the request is built, so it reflects whatever
            // value is set at that moment.
            map.put("bluetoothName", StaticManger.DEVICE_NAME);
        } else {
            return null;
        }
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int code, int requestCode) {
        if (requestCode == 1055) {
            // The raw response is saved before it is parsed, so the stored copy is exactly what
            // the server sent.
            SPUtils.putSpyLevel(data);
            // The anonymous TypeToken subclass carries the full List<SpyLevel> type to Gson. A
            // plain List.class would lose the element type.
            List<SpyLevel> spyLevels = GsonUtils.fromJson(data, new TypeToken<List<SpyLevel>>() {
            }.getType());
            // A null parse result, such as from an empty body, leaves every card as it was.
            if (spyLevels != null) {
                // Entries are applied in list order. If two entries share a template, the later
                // one wins, because setLevel resets the whole group before it highlights.
                for (int i = 0; i < spyLevels.size(); i++) {
                    setLevel(spyLevels.get(i));
                }
            }
        }
    }

    /**
     * Resets one template's three cards to the dimmed style (white shadow, f8f8f8 stroke, hint
     * text, half-opacity icon), then highlights one card with a black15 shadow, white stroke,
     * black text and a fully opaque icon. For example, template "JINZHI" with intensity "weak"
     * dims all three Jz cards, then highlights spJzRuo, tvJzRuo and imgJzRuo. An entry with any
     * other template changes nothing.
     */
    private void setLevel(SpyLevel spyLevel) {
        if ("DANWEN".equals(spyLevel.getTemplate())) {
            spDwQiang.setShadowColor(getColor(R.color.white));
            spDwQiang.setStrokeColor(getColor(R.color.colorf8f8f8));
            spDwZhong.setShadowColor(getColor(R.color.white));
            spDwZhong.setStrokeColor(getColor(R.color.colorf8f8f8));
            spDwRuo.setShadowColor(getColor(R.color.white));
            spDwRuo.setStrokeColor(getColor(R.color.colorf8f8f8));
            tvDwQiang.setTextColor(getColor(R.color.textColorHint));
            tvDwZhong.setTextColor(getColor(R.color.textColorHint));
            tvDwRuo.setTextColor(getColor(R.color.textColorHint));
            imgDwQiang.setAlpha(0.5f);
            imgDwZhong.setAlpha(0.5f);
            imgDwRuo.setAlpha(0.5f);
            // Matching is exact and case-sensitive, so "Strong" does not match here and falls
            // through to the final else.
            if ("strong".equals(spyLevel.getIntensity())) {
                spDwQiang.setShadowColor(getColor(R.color.black15));
                spDwQiang.setStrokeColor(getColor(R.color.white));
                tvDwQiang.setTextColor(getColor(R.color.black));
                imgDwQiang.setAlpha(1.0f);
            } else if ("normal".equals(spyLevel.getIntensity())) {
                spDwZhong.setShadowColor(getColor(R.color.black15));
                spDwZhong.setStrokeColor(getColor(R.color.white));
                tvDwZhong.setTextColor(getColor(R.color.black));
                imgDwZhong.setAlpha(1.0f);
            } else if ("weak".equals(spyLevel.getIntensity())) {
                spDwRuo.setShadowColor(getColor(R.color.black15));
                spDwRuo.setStrokeColor(getColor(R.color.white));
                tvDwRuo.setTextColor(getColor(R.color.black));
                imgDwRuo.setAlpha(1.0f);
            } else {
                spDwZhong.setShadowColor(getColor(R.color.black15));
                spDwZhong.setStrokeColor(getColor(R.color.white));
                tvDwZhong.setTextColor(getColor(R.color.black));
                imgDwZhong.setAlpha(1.0f);
            }
        }  else if ("JINZHI".equals(spyLevel.getTemplate())) {
            spJzQiang.setShadowColor(getColor(R.color.white));
            spJzQiang.setStrokeColor(getColor(R.color.colorf8f8f8));
            spJzZhong.setShadowColor(getColor(R.color.white));
            spJzZhong.setStrokeColor(getColor(R.color.colorf8f8f8));
            spJzRuo.setShadowColor(getColor(R.color.white));
            spJzRuo.setStrokeColor(getColor(R.color.colorf8f8f8));
            tvJzQiang.setTextColor(getColor(R.color.textColorHint));
            tvJzZhong.setTextColor(getColor(R.color.textColorHint));
            tvJzRuo.setTextColor(getColor(R.color.textColorHint));
            imgJzQiang.setAlpha(0.5f);
            imgJzZhong.setAlpha(0.5f);
            imgJzRuo.setAlpha(0.5f);
            if ("strong".equals(spyLevel.getIntensity())) {
                spJzQiang.setShadowColor(getColor(R.color.black15));
                spJzQiang.setStrokeColor(getColor(R.color.white));
                tvJzQiang.setTextColor(getColor(R.color.black));
                imgJzQiang.setAlpha(1.0f);
            } else if ("normal".equals(spyLevel.getIntensity())) {
                spJzZhong.setShadowColor(getColor(R.color.black15));
                spJzZhong.setStrokeColor(getColor(R.color.white));
                tvJzZhong.setTextColor(getColor(R.color.black));
                imgJzZhong.setAlpha(1.0f);
            } else if ("weak".equals(spyLevel.getIntensity())) {
                spJzRuo.setShadowColor(getColor(R.color.black15));
                spJzRuo.setStrokeColor(getColor(R.color.white));
                tvJzRuo.setTextColor(getColor(R.color.black));
                imgJzRuo.setAlpha(1.0f);
            } else {
                spJzZhong.setShadowColor(getColor(R.color.black15));
                spJzZhong.setStrokeColor(getColor(R.color.white));
                tvJzZhong.setTextColor(getColor(R.color.black));
                imgJzZhong.setAlpha(1.0f);
            }
        }
    }
}

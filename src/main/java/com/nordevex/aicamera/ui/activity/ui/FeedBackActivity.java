/*
 * Runs a feedback form with three type checkboxes, a two-choice frequency radio pair, a
 * description, up to three photos and a contact field. Picking photos in onActivityResult calls
 * getSts, whose success (request id 1027) starts upImg; each successful upload adds a name to
 * imgPaths. Tapping submit fills the type and num fields and posts request id 1013;
 * setPublicInterfaceData then supplies that request's fields from type, num, the texts and
 * imgPaths. The submit button stays disabled until checkInfo sees at least one type checked and
 * non-blank text.
 */
package com.nordevex.aicamera.ui.activity.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.AlStsBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.ui.fragment.FeedImgAdapter;
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.GlideEngine;
import com.nordevex.aicamera.utils.ImgNameUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends MyActivity implements PublicInterfaceView {

    @BindView(R.id.cb_leixing1)
    CheckBox cbLeixing1;
    @BindView(R.id.cb_leixing2)
    CheckBox cbLeixing2;
    @BindView(R.id.cb_leixing5)
    CheckBox cbLeixing5;
    @BindView(R.id.rb_btn1)
    RadioButton rbBtn1;
    @BindView(R.id.rb_btn2)
    RadioButton rbBtn2;
    @BindView(R.id.et_fankuitxt)
    EditText etFankuitxt;
    @BindView(R.id.add_img)
    LinearLayout addImg;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_lianxi)
    EditText etLianxi;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    /**
     * Created in initView and recreated in onResume only if null; it sends both requests (1013
     * submit, 1027 credentials) and answers through this activity's PublicInterfaceView callbacks,
     * matched by id.
     */
    private PublicInterfaceePresenetr presenetr;
    private ArrayList<Photo> resultPhotos;
    /**
     * Starts empty, takes the first picked photo's local path, and is replaced by the resource URL
     * once an upload succeeds.
     */
    private String imgPath = "";
    private FeedImgAdapter imgAdapter;
    /**
     * Credentials parsed from the 1027 response and handed straight to upImg.
     */
    private AlStsBean alStsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure a presenter exists whenever the screen resumes, without replacing one that
        // initView already made.
        if (presenetr==null){
            presenetr = new PublicInterfaceePresenetr(this);
        }
    }



    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this);

        // Three columns, matching the three-photo cap set on the picker.
        recycler.setLayoutManager(new GridLayoutManager(FeedBackActivity.this,3));
        imgAdapter=new FeedImgAdapter(this);
        recycler.setAdapter(imgAdapter);
    }

    @Override
    protected void initData() {
        // Initial state: the add tile shows and the grid stays hidden until onActivityResult swaps
        // them.
        addImg.setVisibility(View.VISIBLE);
        recycler.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each checkbox and the description field rerun checkInfo, so the button's enabled state
        // follows every edit.
        cbLeixing1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkInfo();
            }
        });
        cbLeixing2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkInfo();
            }
        });
        cbLeixing5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkInfo();
            }
        });
        etFankuitxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs once the edit is applied, so checkInfo reads the new text.
                checkInfo();
            }
        });
    }
    /**
     * Written by the submit branch just before request 1013 and read back by
     * setPublicInterfaceData, so they must be set before the request goes out.
     */
    String type="",num="";
    @OnClick({R.id.add_img, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_img:
                // Request code 101 must match the check in onActivityResult; setCount(3) caps the
                // selection.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance()) //参数说明：上下文，是否显示相机按钮，图片加载引擎
                        .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                        .setCount(3)//最多选择3张图片
                        .start(101);//start方法就是启动相册，101为区别其他使用EasyPhotos的调用处的requestCode
                break;
            case R.id.btn_commit:
                // Each selected URI is decoded, recompressed as JPEG at quality 40 and
                // Base64-encoded with DEFAULT flags, which wrap lines. A stream that fails to open
                // is logged and skipped, so dataSign can end up shorter than dataUri.
                List<String> dataSign = new ArrayList<>();
                for (int i = 0; i < dataUri.size(); i++) {
                    try (InputStream in = getContentResolver().openInputStream(dataUri.get(i))) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);
                        byte[] bytes = baos.toByteArray();
                        String println = Base64.encodeToString(bytes, Base64.DEFAULT);
                        dataSign.add(println);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                 // Reset so a second submit does not append to the last one; for example, Bug and
                 // Other checked give "软件Bug,其他", with no trailing comma because the last entry is
                 // added without a separator.
                 type = "";
                // The else branch also covers neither radio being checked, which yields the second
                // label.
                if (rbBtn1.isChecked()){
                    num="偶尔";
                }else {
                    num="频繁";
                }
                List<String> datas = new ArrayList<>();
                if (cbLeixing1.isChecked()){
                    datas.add("软件Bug");
                }
                if (cbLeixing2.isChecked()){
                    datas.add("功能建议");
                }
                if (cbLeixing5.isChecked()){
                    datas.add("其他");
                }
                for (int i = 0; i < datas.size(); i++) {
                    if (i==(datas.size()-1)){
                        type += datas.get(i);
                    }else{
                        type += datas.get(i)+",";
                    }
                }
                // Cleared by showComplete in either the success or the error callback.
                showLoading();

                // Id 1013 selects the matching branch in setPublicInterfaceData and in
                // onPublicInterfaceSuccess.
                presenetr.getPostRequest(FeedBackActivity.this, ServerUrl.addFeedBack,1013);

                break;
        }
    }

    /**
     * Trimmed text is tested, so "   " with a type checked still leaves the button disabled.
     */
    private void checkInfo() {
        boolean isCheckLeixing = cbLeixing1.isChecked() || cbLeixing2.isChecked() || cbLeixing5.isChecked();
        boolean isNotEmptyText = !TextUtils.isEmpty(etFankuitxt.getText().toString().trim());
        btnCommit.setEnabled(isCheckLeixing && isNotEmptyText);
    }
    @Override
    public Map<String, Object> setPublicInterfaceData(int id) {
        Map<String, Object> map = new HashMap<>();
        switch (id) {
            case 1013:
                // Appending "" turns each value into a String.
                map.put("userId", userBean().getUserId() + "");
                map.put("feedback_type", type + "");
                map.put("feedback_num", num + "");
                map.put("content", etFankuitxt.getText().toString().trim() + "");
                map.put("pic", TextUtils.join(", ", imgPaths));
                map.put("concat_phone", etLianxi.getText().toString().trim() + "");
                return map;
        }
        return null;
    }

    @Override
    public void onPublicInterfaceSuccess(String data, int StatusCode, int id) {
        switch (id) {
            case 1013:
                showComplete();
                ToastUtils.show("反馈成功");
                finish();
                break;
            case 1027:
                // Upload starts only once credentials arrive, so upImg never runs before a 1027
                // success.
                alStsBean= GsonUtils.getPerson(data,AlStsBean.class);
                upImg(alStsBean);
                break;
        }
    }

    private void getSts() {
        // Called from onActivityResult right after photos are picked.
        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts,1027);
    }
    /**
     * 上传
     */
    private void upImg(AlStsBean bean) {
        // Generates one name under the FEED_BACK prefix and uploads the dataPath files with the
        // STS key, secret and token. Success records the bare name in imgPaths, which feeds "pic",
        // and the full URL in imgPath; failure only shows a toast.
        showLoading();
        final String imgurl = ImgNameUtil.formateName(ImgNameUtil.FEED_BACK);
        AliyunUploadFile aliyunUploadFile = new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String msg) {
                showComplete();
                // The full URL is HTTP_RESOURCE followed by the generated name.
                imgPath= ServerUrl.HTTP_RESOURCE+imgurl;
                imgPaths.add(imgurl);
            }
            @Override
            public void Uploaddefeated(String msg) {

                showComplete();
                ToastUtils.show("图片上传失败");
            }
        });
        aliyunUploadFile.UploadFiles(this, bean.getAccessKeyId(),bean.getAccessKeySecret(),
                bean.getSecurityToken() ,imgurl ,dataPath);
    }
    @Override
    public void onPublicInterfaceError(String data, int id) {
        // For both ids this only hides loading; the form stays open, so the user can try again.
        showComplete();
    }



    /**
     * Replaced on each pick; feeds the adapter and the Base64 loop.
     */
    List<Uri> dataUri = new ArrayList<>();
    /**
     * Local file paths handed to the uploader.
     */
    List<String> dataPath = new ArrayList<>();
    /**
     * Uploaded object names, joined into "pic" at submit time.
     */
    List<String> imgPaths = new ArrayList<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 101 is handled; a cancelled pick leaves the previous state
        // as it was.
        if (resultCode == RESULT_OK && requestCode == 101) {
            resultPhotos=data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            imgPath = resultPhotos.get(0).path;
            boolean selectedOriginal = data.getBooleanExtra("keyOfEasyPhotosResultSelectedOriginal", false);//选择的图片是否选中原图
            dataUri=new ArrayList<>();
            for (int i = 0; i < resultPhotos.size(); i++) {
                dataUri.add(resultPhotos.get(i).uri);
                dataPath.add(resultPhotos.get(i).path);
            }
            // Shows the thumbnails and hides the add tile, reversing initData's state.
            imgAdapter.setNewData(dataUri);
            addImg.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
            // Starts the credential request, and its success callback uploads the photos.
            getSts();
        }
    }



}

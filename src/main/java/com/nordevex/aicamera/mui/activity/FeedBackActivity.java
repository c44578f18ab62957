/*
 * Collects a feedback message, an optional contact, and up to four pictures, then posts them with
 * the feedback type the caller passed in. Picked pictures appear in a four-column grid whose
 * trailing "add" tile opens the photo picker. Each pick first fetches upload credentials (request
 * 1027), then uploads every newly picked file and collects the stored object names. pendingUploads
 * counts the credential fetch and each upload, and both submit buttons refuse to post (request
 * 1013) until it is back to zero. A layout listener and a touch listener on the contact field
 * share mKeyboard to scroll the form while the keyboard opens and closes.
 */
package com.nordevex.aicamera.mui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.AlStsBean;
import com.nordevex.aicamera.common.MyActivity;
import com.nordevex.aicamera.mui.adapter.FeedImgAdapter;
import com.nordevex.aicamera.mui.bean.FeedBackImageBean;
import com.nordevex.aicamera.network.GsonUtils;
import com.nordevex.aicamera.network.ServerUrl;
import com.nordevex.aicamera.presenter.PublicInterfaceePresenetr;
import com.nordevex.aicamera.presenter.view.PublicInterfaceView;
import com.nordevex.aicamera.utils.AliyunUploadFile;
import com.nordevex.aicamera.utils.GlideEngine;
import com.nordevex.aicamera.utils.ImgNameUtil;
import com.lihang.ShadowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedBackActivity extends MyActivity implements PublicInterfaceView {


    @BindView(R.id.et_fankuitxt)
    EditText etFankuitxt;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.et_lianxi)
    EditText etLianxi;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.btn_commit)
    ShadowLayout btnCommit;
    @BindView(R.id.tv_type)
    TextView tv_type;
    private FeedImgAdapter imgAdapter;
    private ArrayList<Photo> resultPhotos;
    private PublicInterfaceePresenetr presenetr;
    private AlStsBean alStsBean;
    private String imgPath = "";
    private String type = "";
    /**
     * Set when the contact field is tapped or the keyboard is seen open; it lets the layout
     * listener scroll back to the top only once per close.
     */
    private boolean mKeyboard = false;

    @Override
    protected int getLayoutId() {
        // 软键盘顶起页面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        return R.layout.activity_feed_back;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // An existing presenter is kept; a new one is made only when the field is still null.
        if (presenetr == null) {
            presenetr = new PublicInterfaceePresenetr(this, this);
        }
    }

    /**
     * Picked photos from all picks; it grows with every pick and is copied into the shown list.
     */
    List<FeedBackImageBean> feedBackImageBeans = new ArrayList<>();
    /**
     * What the adapter shows: the picked photos plus, while fewer than four are picked, one
     * trailing add tile whose flag is false.
     */
    List<FeedBackImageBean> feedBackImageBeanList = new ArrayList<>();
    /**
     * Local file paths from the latest pick only; it is cleared on each pick and read by index in
     * upImg.
     */
    List<String> dataPath = new ArrayList<>();
    /**
     * Stored object names of finished uploads from every pick, joined into the "pic" field on
     * submit.
     */
    List<String> imgPaths = new ArrayList<>();

    @Override
    protected void initView() {
        presenetr = new PublicInterfaceePresenetr(this, this);
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        imgAdapter = new FeedImgAdapter(this);
        //默认添加图标

        Resources resources = getActivity().getResources();

        // Builds an android.resource URI for the add icon, so the icon can travel in the same
        // Uri-based bean as a picked photo.
        Uri tianjia = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + resources.getResourcePackageName(R.mipmap.icon_tianjia) + "/"
                + resources.getResourceTypeName(R.mipmap.icon_tianjia) + "/"
                + resources.getResourceEntryName(R.mipmap.icon_tianjia));

        FeedBackImageBean feedBackImageBean = new FeedBackImageBean(tianjia, false);
        feedBackImageBeanList.add(feedBackImageBean);
        imgAdapter.setNewData(feedBackImageBeanList);
        //点击事件
        imgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the add tile (flag false) opens the picker. The add tile counts in the list
                // size, so with two photos the list holds 3 and the picker allows 5 - 3 = 2 more,
                // capping the total at four. Request 101 is matched in onActivityResult.
                if (!feedBackImageBeanList.get(position).isFlage()) {
                    EasyPhotos.createAlbum(FeedBackActivity.this, true, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.nordevex.aicamera.fileprovider")
                            .setCount(5 - feedBackImageBeanList.size())
                            .start(101);
                }
            }
        });
        recycler.setAdapter(imgAdapter);
        //布局监听
        setListenerToRootView();
    }

    @Override
    protected void initData() {
        // The type is mapped before anything can submit, and the button's clickable state follows
        // any text already present.
        formateFeedbackType();
        if (etFankuitxt.getText().length() > 0) {
            btnCommit.setClickable(true);
        } else {
            btnCommit.setClickable(false);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        etFankuitxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checked on every edit, so clearing the text makes btnCommit unclickable
                // again.
                if (etFankuitxt.getText().length() > 0) {
                    btnCommit.setClickable(true);
                } else {
                    btnCommit.setClickable(false);
                }
                // At 500 or more characters this only shows a warning; the text is not cut here.
                if (etFankuitxt.getText().length() >= 500) {
                    ToastUtils.show("意见反馈内容长度超出限制");
                }
            }
        });

        etLianxi.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    // On finger lift the form scrolls to the bottom of its only child so the
                    // contact field stays in view; mKeyboard is set so the later close scrolls
                    // back.
                    case MotionEvent.ACTION_UP: {
                        mKeyboard = true;
                        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight());
                        break;
                    }
                    default: {
                        break;
                    }

                }
                // Returning false leaves the event to the EditText, so it still takes focus and
                // opens the keyboard.
                return false;
            }
        });


    }

    @OnClick({R.id.btn_commit, R.id.btn_content})
    public void onViewClicked(View view) {
        // Both buttons are refused while a credential fetch or any upload is still counted, so
        // "pic" is not sent with names still missing.
        if (pendingUploads.get() > 0) {
            ToastUtils.show("图片上传中，请稍后提交");
            return;
        }
        switch (view.getId()) {
            // This button posts without checking the text; it relies on the clickable state set
            // from the text length.
            case R.id.btn_commit:
                presenetr.getPostRequest(this, ServerUrl.addFeedBack, 1013);
                break;
            case R.id.btn_content://意见反馈按钮
                // This button checks the text itself and warns when it is empty.
                if (etFankuitxt.getText().length() > 0) {
                    presenetr.getPostRequest(this, ServerUrl.addFeedBack, 1013);
                } else {
                    ToastUtils.show("请先填写反馈意见");
                }
                break;
        }
    }

    private void setListenerToRootView() {
        // Listens to every layout pass of the content view, which is where the keyboard opening or
        // closing shows up.
        final View rootView = getWindow().getDecorView()
                .findViewById(R.id.content);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        if (isKeyboardShown(rootView)) {
                            mKeyboard = true;
                        } else {
                            // Scrolls back only on the first layout pass after the keyboard
                            // closes; later passes find mKeyboard false and do nothing.
                            if (mKeyboard) {
                                mKeyboard = false;
                                scroll.scrollTo(0, 0);
                            }
                        }
                    }
                });
    }

    private boolean isKeyboardShown(View rootView) {
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The keyboard shrinks the visible frame, so the gap between the root's bottom and the
        // frame's bottom is its height. It counts as shown above 100 dp, which is 300 px at a
        // density of 3.0.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    @Override
    public Map<String, Object> setPublicInterfaceData(int code) {
        Map<String, Object> map = new HashMap<>();
        // Only request 1013 gets a body; any other code, including the credential request 1027,
        // gets null.
        if (code != 1013) return null;
        map.put("userId", "" + userBean().getUserId());
        map.put("feedback_type", "" + type);
        map.put("content", "" + etFankuitxt.getText().toString().trim());
        // Object names are joined with a comma and a space, for example two uploads give "a.jpg,
        // b.jpg"; with no uploads the field is an empty string.
        map.put("pic", "" + TextUtils.join(", ", imgPaths));
        map.put("concat_phone", "" + etLianxi.getText().toString().trim());
        return map;
    }

    @Override
    public void onPublicInterfaceSuccess(String result, int oldCode, int newCode) {
        if (newCode == 1013) {
            showComplete();
            ToastUtils.show("反馈成功");
            finish();
        } else if (newCode == 1027) {
            alStsBean = GsonUtils.getPerson(result, AlStsBean.class);
            // Each upload adds its own count before the credential fetch's count is taken off, so
            // the total never touches zero between them.
            for (int i = 0; i < dataPath.size(); i++) upImg(alStsBean, i);
            pendingUploads.decrementAndGet();
        }
    }

    /**
     * 反馈类型
     */
    private void formateFeedbackType() {
        // The raw label is shown as it came. Only the listed labels become codes, and any other
        // value is sent unchanged.
        type = getIntent().getStringExtra("feedbackType");
        tv_type.setText(type);
        if ("测肤魔镜".equals(type)) {
            type = "ANALYSIS_MIRROR";
        } else if ("逆龄时光机".equals(type)) {
            type = "NLSGJ";
        } else if ("塑颜时光机".equals(type)) {
            type = "SYSGJ";
        } else if ("蓝牙".equals(type)) {
            type = "BLUETOOTH";
        } else if ("使用体验".equals(type)) {
            type = "USER_EXPERIENCE";
        } else if ("账号".equals(type)) {
            type = "ACCOUNT";
        }
    }

    private void getSts() {
        // Counted before the request so that a submit during the fetch is refused; the 1027
        // success or error callback takes it off.
        pendingUploads.incrementAndGet();
        presenetr.getPostRequest(getActivity(), ServerUrl.getAlSts, 1027);
    }

    /**
     * Bumped on every upload and never reset, so the suffix stays unique across all picks.
     */
    private int uploadCount;

    // Credential fetches and uploads still running; submission waits until this is zero.
    private final AtomicInteger pendingUploads = new AtomicInteger();

    private void upImg(AlStsBean alStsBean, int i) {
        // Each picked image gets its own object name, made before its upload starts; a running
        // count keeps names made in the same millisecond apart.
        final String imgurl = ImgNameUtil.formateName(ImgNameUtil.FEED_BACK)
                .replace(".jpg", "_" + (uploadCount++) + ".jpg");
        AliyunUploadFile uploadFile = new AliyunUploadFile(new AliyunUploadFile.AliyunUploadView() {
            @Override
            public void UploadSuccess(String networkAddress) {
                showComplete();
                // Only the object name goes into imgPaths, and submission reads only that list;
                // imgPath holds the full address.
                imgPath = ServerUrl.HTTP_RESOURCE + imgurl;
                imgPaths.add(imgurl);
                pendingUploads.decrementAndGet();
            }

            @Override
            public void Uploaddefeated(String fail) {
                // A failed upload is dropped: its name never reaches imgPaths, and its count is
                // still released so that submission can go ahead.
                showComplete();
                ToastUtils.show("图片上传失败，请重新选择");
                pendingUploads.decrementAndGet();
            }
        });
        // Counted before the upload starts, so a callback that arrives right away cannot push the
        // count below its true value.
        pendingUploads.incrementAndGet();
        uploadFile.UploadFile(this, alStsBean.getAccessKeyId(), alStsBean.getAccessKeySecret(), alStsBean.getSecurityToken(),
                imgurl, dataPath.get(i));
    }


    @Override
    public void onPublicInterfaceError(String error, int code) {
        showComplete();
        // Only the credential request holds a count; an error on the submit request just calls
        // showComplete.
        if (code == 1027) {
            pendingUploads.decrementAndGet();
            ToastUtils.show("图片上传失败，请重新选择");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing, so the grid and paths stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 101) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (resultPhotos.size() > 0) {
                imgPath = resultPhotos.get(0).path;
                // dataPath is reset so that only this pick is uploaded; earlier photos stay in the
                // bean list, and their names stay in imgPaths.
                dataPath.clear();
                for (int i = 0; i < resultPhotos.size(); i++) {
                    FeedBackImageBean feedBackImageBean = new FeedBackImageBean(resultPhotos.get(i).uri, true);
                    feedBackImageBeans.add(feedBackImageBean);
                    dataPath.add(resultPhotos.get(i).path);
                }
                feedBackImageBeanList.clear();
                // Four or more photos fill the grid with no add tile, so nothing more can be
                // picked. Fewer photos get the add tile back at the end, for example three photos
                // give four items.
                if (feedBackImageBeans.size() >= 4) {
                    feedBackImageBeanList.addAll(feedBackImageBeans);
                } else {
                    feedBackImageBeanList.addAll(feedBackImageBeans);

                    Resources resources = getActivity().getResources();

                    Uri tianjia = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + resources.getResourcePackageName(R.mipmap.icon_tianjia) + "/"
                            + resources.getResourceTypeName(R.mipmap.icon_tianjia) + "/"
                            + resources.getResourceEntryName(R.mipmap.icon_tianjia));

                    FeedBackImageBean feedBackImageBean = new FeedBackImageBean(tianjia, false);
                    feedBackImageBeanList.add(feedBackImageBean);
                }
                // The grid is refreshed before the credential fetch that starts the uploads.
                imgAdapter.setNewData(feedBackImageBeanList);
                //上传阿里云
                getSts();
            }
        }

    }



}

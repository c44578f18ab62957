package com.nordevex.aicamera.mui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.nordevex.aicamera.R;
import com.nordevex.aicamera.common.MyActivity;

/**
 * Edits a nickname: starts with the "nickname" extra, and "保存" on the title bar returns the
 * trimmed new one under "nickname" with RESULT_OK (an empty one is refused with a toast). Back
 * returns nothing.
 */
public class ModifyNCActivity extends MyActivity {

    private EditText etNickname;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nc;
    }

    @Override
    protected void initView() {
        etNickname = findViewById(R.id.et_nickname);
    }

    @Override
    protected void initData() {
        String nickname = getIntent().getStringExtra("nickname");
        if (nickname != null) {
            etNickname.setText(nickname);
            etNickname.setSelection(etNickname.length());
        }
    }

    @Override
    public void onRightClick(View v) {
        String nickname = etNickname.getText().toString().trim();
        if (nickname.isEmpty()) {
            toast("请输入昵称");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("nickname", nickname));
        finish();
    }
}

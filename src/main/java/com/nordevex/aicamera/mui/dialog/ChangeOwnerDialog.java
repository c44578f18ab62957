/*
 * Builds a dialog for choosing which of two accounts in a UserAnalysisByUserImageBean becomes the
 * owner, then confirming or cancelling. setMessage stores the bean, preselects the owner's
 * customer id and loads both avatars. Tapping rl_user1 or rl_user2 runs changeOwner, which swaps
 * the check icons, labels and colours and updates userId. Confirm passes the chosen userId to the
 * OnListener. setMessage must run before any tap on a user row, because changeOwner reads the
 * stored bean.
 */
package com.nordevex.aicamera.mui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.hjq.dialog.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.hjq.widget.view.ScaleImageView;
import com.nordevex.aicamera.R;
import com.nordevex.aicamera.bean.UserAnalysisByUserImageBean;
import com.nordevex.aicamera.common.MyDialogFragment;
import com.nordevex.aicamera.network.ServerUrl;

public final class ChangeOwnerDialog {

    public static final class Builder extends MyDialogFragment.Builder<Builder> implements View.OnClickListener {
        private final TextView mCancelView;
        private final View mLineView;
        private final TextView mConfirmView;
        private final ScaleImageView imgScale1;
        private final ScaleImageView imgScale2;
        private final RelativeLayout rlUser1;
        private final RelativeLayout rlUser2;
        private final ImageView imgUser1;
        private final ImageView imgUser2;
        private final TextView tvUser1;
        private final TextView tvUser2;
        private final FragmentActivity activity;
        /**
         * When true, every click dismisses the dialog before the listener branch runs, including
         * taps on the user rows. Call setAutoDismiss(false) so the user can switch owner and still
         * reach confirm.
         */
        private boolean mAutoDismiss = true;
        private OnListener mListener;
        private UserAnalysisByUserImageBean userImageBean;
        /**
         * The id that confirm sends; it starts as the owner's customer id and then follows the
         * last changeOwner choice.
         */
        private String userId;

        public Builder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;

            setContentView(R.layout.dialog_owner);
            setAnimStyle(BaseDialog.AnimStyle.IOS);

            imgScale1 = findViewById(R.id.img_scale1);
            imgScale2 = findViewById(R.id.img_scale2);
            imgUser1 = findViewById(R.id.img_user1);
            imgUser2 = findViewById(R.id.img_user2);
            rlUser1 = findViewById(R.id.rl_user1);
            rlUser2 = findViewById(R.id.rl_user2);
            tvUser1 = findViewById(R.id.tv_user1);
            tvUser2 = findViewById(R.id.tv_user2);
            mCancelView = findViewById(R.id.tv_message_cancel);
            mLineView = findViewById(R.id.v_message_line);
            mConfirmView = findViewById(R.id.tv_message_confirm);


            rlUser1.setOnClickListener(this);
            rlUser2.setOnClickListener(this);
            mCancelView.setOnClickListener(this);
            mConfirmView.setOnClickListener(this);
        }

        /**
         * Each avatar URL is ServerUrl.HTTP_RESOURCE followed by the bean's image path. head_img
         * is shown while loading and again on a load error.
         */
        public Builder setMessage(UserAnalysisByUserImageBean userImageBean) {
            this.userImageBean = userImageBean;
            userId=userImageBean.getOwnerCustomerId();
            ImageLoader.with(getContext()).circle().load(ServerUrl.HTTP_RESOURCE + userImageBean.getOwnerCustomerImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle().into(imgScale1);
            ImageLoader.with(getContext()).circle().load(ServerUrl.HTTP_RESOURCE + userImageBean.getCustomerImage())
                    .placeholder(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .error(getActivity().getResources().getDrawable(R.mipmap.head_img))
                    .circle().into(imgScale2);
            return this;
        }

        public Builder setCancel(@StringRes int id) {
            return setCancel(getString(id));
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            // The separator line is hidden when the cancel text is null or empty, so setCancel("")
            // leaves only the confirm button with no divider.
            mLineView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            return this;
        }

        public Builder setConfirm(@StringRes int id) {
            return setConfirm(getString(id));
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismissal comes first, so with auto-dismiss on, a tap on either user row closes the
            // dialog right after the selection changes.
            if (mAutoDismiss) {
                dismiss();
            }

            // All branches, including the owner switch, sit behind this check, so without a
            // listener the user rows also stop responding.
            if (mListener != null) {
                if (v == mConfirmView) {
                    mListener.onConfirm(getDialog(),userId);
                } else if (v == mCancelView) {
                    mListener.onCancel(getDialog());
                } else if (v == rlUser1) {
                    changeOwner(1);
                } else if (v == rlUser2) {
                    changeOwner(2);
                }
            }
        }

        /**
         * An owner value of 1 selects the account owner and 2 selects the other customer; any
         * other value changes nothing. The chosen row gets owner_check, the 机主 label and the
         * accent colour, while the other row gets owner_uncheck, 游客 and gray.
         */
        private void changeOwner(int owner) {
            // Resource ids are boxed so Glide treats them as drawable resources to load.
            Integer uncheck = R.mipmap.owner_uncheck;
            Integer check = R.mipmap.owner_check;
            if (owner == 1) {
                userId=userImageBean.getOwnerCustomerId();
                Glide.with(activity).load(check).into(imgUser1);
                tvUser1.setText("机主");
                tvUser1.setTextColor(getResources().getColor(R.color.colorAccent));

                Glide.with(activity).load(uncheck).into(imgUser2);
                tvUser2.setText("游客");
                tvUser2.setTextColor(getResources().getColor(R.color.gray));
            } else if (owner == 2) {
                // Row 2 maps to the bean's customer id, as opposed to the owner id used for row 1.
                userId=userImageBean.getCustomerId();
                Glide.with(activity).load(uncheck).into(imgUser1);
                tvUser2.setText("机主");
                tvUser2.setTextColor(getResources().getColor(R.color.colorAccent));

                Glide.with(activity).load(check).into(imgUser2);
                tvUser1.setText("游客");
                tvUser1.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Confirm receives the selected user id; cancel receives only the dialog.
     */
    public interface OnListener {

        /**
         * 点击确定按钮
         */
        void onConfirm(BaseDialog dialog,String userId);

        /**
         * 点击取消按钮
         */
        void onCancel(BaseDialog dialog);
    }
}

/*
 * Edit-profile screen: it fills the nickname, gender choice and avatar from the session's user,
 * lets the user pick a new avatar from the camera or gallery, and saves the changes through
 * userAgent. Saving uploads the picked image first when there is one, and only then sends nickname
 * and gender. Server replies arrive through the FetchDataCallback methods, keyed by flag; the
 * activity registers for them in setupViews and unregisters in onDestroy. The two inner classes
 * plug Glide into the GalleryFinal picker, which setupViews configures.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.ui.widget.CircleImageView;
import com.talvefen.sdk.api.v2.bean.User;
import com.talvefen.sdk.util.MessageUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import lib.common.sdk.callback.UploadCallback;

import java.io.File;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_change_userinfo)
public class UserInfoActivity extends BaseActivity implements FetchDataCallback {

    @ViewById
    CircleImageView avatarView;

    @ViewById
    RelativeLayout maleLayout;

    @ViewById
    RelativeLayout femaleLayout;

    @ViewById
    EditText nicknameEdit;

    /**
     * Set only by photoCallback, to the last picked image; while null, saving skips the upload.
     */
    private File avatarFile;

    lib.common.app.ui.widget.dialog.ChoiceDialog avatarDialog;

    private final int cameraRequestCode = 1000;

    private final int galleryRequestCode = 1001;

    private boolean isMale = false;
    private boolean genderChanged = false;
    /**
     * Sent as the gender on save, either "m" or "f"; it stays "m" when the session user's sex is
     * neither value.
     */
    String gender = "m";

    /**
     * Any failed request hides the loading state and toasts a message built from the error text.
     */
    @Override
    public void OnFetchDataFailed(int flag, Throwable error, String errorMessage) {
        dismissLoading();
        showToastText(MessageUtil.getErrorMessage(errorMessage));
    }

    /**
     * Loading is dismissed before branching. Flag 2105 toasts success, refreshes the session and
     * closes the screen; 2106 parses the reply as a User, logs it and loads its avatar; other
     * flags do nothing more.
     */
    @Override
    public void OnFetchDataSuccess(int flag, int dataCount, String response) {
        dismissLoading();
        switch (flag) {
            case 2105:
                showToast(R.string.user_info_update_success);
                sessionObservable.refresh();
                finish();
                break;
            case 2106:
                final User user = JSON.parseObject(response, User.class);
                user.log();
                Glide.with(this).load(user.getAvatar()).into(avatarView);
                break;
            default:
                break;
        }
    }

    /**
     * Bound to a view by numeric id; closes the screen without saving.
     */
    @Click(2131230803)
    void onCancelClicked() {
        finish();
    }

    @AfterViews
    void setupViews() {
        initServices();
        showTitle(getString(R.string.user_manager));
        rightButton.setText(getString(R.string.change_password));
        rightButton.setVisibility(View.VISIBLE);

        // Makes this activity the receiver of userAgent's FetchDataCallback results until
        // onDestroy unregisters it.
        userAgent.registerAPIListener(this);

        // Placeholder first; it is replaced only when the user has a non-null, non-empty avatar
        // URL.
        avatarView.setImageResource(R.drawable.menu_setphoto_normal);
        if (sessionObservable.getUser() != null) {
            if (sessionObservable.getUser().getAvatar() != null && !sessionObservable.getUser().getAvatar().equals("")) {
                Glide.with(this).load(sessionObservable.getUser().getAvatar()).into(avatarView);
            }
            nicknameEdit.setText(sessionObservable.getUser().getUser_nickname());
            // Puts the cursor after the text, e.g. at index 3 for the nickname "abc".
            nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
            // Sex "m" selects male and "f" female, setting gender and the pressed or normal
            // background of each layout; any other value keeps the defaults.
            if (sessionObservable.getUser().getUser_sex().equals("m")) {
                isMale = true;
                gender = "m";
                femaleLayout.setBackgroundResource(R.drawable.menu_btn_female_normal);
                maleLayout.setBackgroundResource(R.drawable.menu_btn_male_press);
            } else if (sessionObservable.getUser().getUser_sex().equals("f")) {
                isMale = false;
                femaleLayout.setBackgroundResource(R.drawable.menu_btn_female_press);
                maleLayout.setBackgroundResource(R.drawable.menu_btn_male_normal);
                gender = "f";
            }
        }

        // Picker setup with camera, edit, crop and rotate enabled and Glide for loading;
        // GalleryFinal is initialised here, before onAvatarClicked can open the camera or gallery.
        FunctionConfig.Builder functionBuilder = new FunctionConfig.Builder();
        ImageLoader imageLoader = new GlideImageLoader();
        // Arguments map to pauseOnScroll false and pauseOnFling true.
        PauseOnScrollListener pauseOnScrollListener = new ScrollPauseListener(false, true);
        functionBuilder.setEnableCamera(true);
        functionBuilder.setEnableEdit(true);
        functionBuilder.setEnableCrop(true);
        functionBuilder.setEnableRotate(true);
        FunctionConfig functionConfig = functionBuilder.build();
        ThemeConfig theme = ThemeConfig.DEFAULT;
        CoreConfig.Builder builder = new CoreConfig.Builder(this, imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .setPauseOnScrollListener(pauseOnScrollListener)
                .setDebug(false);
        GalleryFinal.init(builder.build());
    }

    @Click(2131231067)
    void onChangePasswordClicked() {
        // Bound by numeric id; starts ChangePWActivity_ and leaves this screen open.
        ChangePWActivity_.contextBuilder(this).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the last picked avatar file if it still exists; the unregister below pairs with
        // the registration in setupViews.
        if (avatarFile != null && avatarFile.exists())
            avatarFile.delete();
        userAgent.unRegisterAPIListener(this);
    }

    @Click(2131230807)
    void onAvatarClicked() {
        // The dialog is built on the first click and reused afterwards.
        if (avatarDialog == null)
            avatarDialog = new lib.common.app.ui.widget.dialog.ChoiceDialog(this, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Dismisses before acting; option type 1 opens the camera, 2 the single-image
                    // gallery, and any other type does nothing. Both pickers report to
                    // photoCallback.
                    avatarDialog.dismiss();
                    // 每个选项的 tag 带有其类型（1 或 2）
                    int type = ((lib.common.app.ui.widget.dialog.ChoiceDialog.Option) view.getTag()).type;
                    switch (type) {
                        case 1:
                            GalleryFinal.openCamera(cameraRequestCode, photoCallback);
                            break;
                        case 2:
                            GalleryFinal.openGallerySingle(galleryRequestCode, photoCallback);
                            break;
                    }

                }
            });
        avatarDialog.show();
    }

    @Click(2131230799)
    void onSaveClicked() {
        // A nickname that trims to empty, such as three spaces, is rejected with a toast and
        // nothing is sent.
        if (nicknameEdit.getText().toString().trim().length() == 0) {
            showToast(R.string.nickname_null);
        } else {
            if (avatarFile != null) {
                // The loading indicator spans both steps: the upload success path leaves it up,
                // and the reply to changeBasicInfo_All dismisses it.
                showLoading(getString(R.string.app_loading));
                userAgent.uploadAvatar(avatarFile, nicknameEdit.getText().toString().trim(), new UploadCallback() {
                    @Override
                    public void onSuccess() {
                        // The nickname is read again when the upload finishes, so text edited
                        // during the upload is what gets sent.
                        userAgent.changeBasicInfo_All(null, null, nicknameEdit.getText().toString().trim(), gender);
                    }

                    @Override
                    public void onFailure(String info) {
                        dismissLoading();
                        showToast(R.string.user_upload_avatar_fail);
                    }
                });
            } else {
                // No new avatar, so only nickname and gender are sent, and no loading indicator is
                // shown.
                userAgent.changeBasicInfo_All(null, null, nicknameEdit.getText().toString().trim(), gender);
            }
        }
    }

    /**
     * Updates the two backgrounds and gender for the tapped button; gender is the value
     * onSaveClicked sends.
     */
    @Click({R.id.female_btn, R.id.male_btn})
    void onGenderClicked(View v) {
        genderChanged = true;
        switch (v.getId()) {
            case R.id.female_btn:
                femaleLayout.setBackgroundResource(R.drawable.menu_btn_female_press);
                maleLayout.setBackgroundResource(R.drawable.menu_btn_male_normal);
                isMale = false;
                gender = "f";
                break;
            case R.id.male_btn:
                femaleLayout.setBackgroundResource(R.drawable.menu_btn_female_normal);
                maleLayout.setBackgroundResource(R.drawable.menu_btn_male_press);
                isMale = true;
                gender = "m";
                break;
        }
    }

    /**
     * Handles picker results for both request codes; keeps only the first photo and previews it. A
     * null or empty list leaves avatarFile unchanged.
     */
    private GalleryFinal.OnHanlderResultCallback photoCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null && !resultList.isEmpty()) {
                String newPhotoPath = resultList.get(0).getPhotoPath();
                avatarFile = new File(newPhotoPath);
                Glide.with(UserInfoActivity.this).load(avatarFile).into(avatarView);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A picker failure shows its message as a short toast.
            Toast.makeText(UserInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * GalleryFinal ImageLoader backed by Glide, used for the picker's image views.
     */
    class GlideImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, final GFImageView imageView, Drawable defaultDrawable, int width, int height) {
            Glide.with(activity)
                    .load("file://" + path)
                    .placeholder(defaultDrawable)
                    .error(defaultDrawable)
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .into(new ImageViewTarget<GlideDrawable>(imageView) {
                        @Override
                        protected void setResource(GlideDrawable resource) {
                            imageView.setImageDrawable(resource);
                        }

                        @Override
                        public Request getRequest() {
                            // The request is kept under a keyed tag rather than the view's plain
                            // tag, which leaves the plain tag free for other code using the same
                            // view.
                            return (Request) imageView.getTag(com.talvefen.dongyuan.bigualu.R.id.adapter_item_tag_key);
                        }

                        @Override
                        public void setRequest(Request request) {
                            imageView.setTag(com.talvefen.dongyuan.bigualu.R.id.adapter_item_tag_key, request);
                        }
                    });
        }

        /**
         * Left empty; the loads above already skip Glide's memory cache.
         */
        @Override
        public void clearMemoryCache() {
        }
    }

    /**
     * Pauses and resumes Glide requests for the activity GalleryFinal reports, following the
     * scroll state the picker passes in.
     */
    class ScrollPauseListener extends PauseOnScrollListener{
        public ScrollPauseListener(boolean pauseOnScroll, boolean pauseOnFling) {
            super(pauseOnScroll, pauseOnFling);
        }

        @Override
        public void resume() {
            Glide.with(getActivity()).resumeRequests();
        }

        @Override
        public void pause() {
            Glide.with(getActivity()).pauseRequests();
        }
    }
}

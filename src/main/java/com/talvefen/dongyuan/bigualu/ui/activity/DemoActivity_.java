package com.talvefen.dongyuan.bigualu.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.volley.toolbox.NetworkImageView;

import f.a.a.e.f_2;
import f.a.a.h.b_2;
import f.a.a.h.c_2;

/**
 * Subclass of DemoActivity that looks up its views, attaches click handlers and offers builders
 * for starting it. The behaviour itself lives in DemoActivity.
 */
public final class DemoActivity_ extends com.talvefen.dongyuan.bigualu.ui.activity.DemoActivity implements f.a.a.h.a_2, b_2 {

    private final c_2 helper_ = new c_2();

    /**
     * View lookup used during binding. It returns findViewById, so it yields null when the id is
     * not in the current content view.
     */
    @Override
    public <T extends View> T a(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // c_2.a swaps in this activity's helper_ and returns the value it replaces. That value is
        // put back right after super.onCreate, so the swap covers only registration and the
        // superclass onCreate.
        c_2 previous = c_2.a(this.helper_);
        registerHelper_(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(previous);
        // The layout is set after the previous value is restored, so the setContentView override
        // runs its helper call outside that window.
        setContentView(R.layout.activity_demo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three setContentView overloads end with the same helper call. Whichever overload is
        // used, the follow-up runs after the new content is in place.
        this.helper_.a((f.a.a.h.a_2) this);
    }

    private void registerHelper_(Bundle savedInstanceState) {
        c_2.a((b_2) this);
    }

    public static DemoActivityBuilder builder(Context context) {
        return new DemoActivityBuilder(context);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper_.a((f.a.a.h.a_2) this);
    }

    public static DemoActivityBuilder builder(Fragment fragment) {
        return new DemoActivityBuilder(fragment);
    }

    @Override
    public void a(f.a.a.h.a_2 hasViews) {
        userIdInput = (EditText) hasViews.a(R.id.userId);
        passwordInput = (EditText) hasViews.a(R.id.passwd);
        avatarView = (NetworkImageView) hasViews.a(R.id.userAvatar);
        View view_login = hasViews.a(R.id.login);
        View view_register = hasViews.a(R.id.register);
        View view_loginQQ = hasViews.a(R.id.loginQQ);
        View view_editPwd = hasViews.a(R.id.changpwd);
        View view_getUserInfo = hasViews.a(R.id.getUserInfo);
        View view_upload = hasViews.a(R.id.upload);
        View view_addDevice = hasViews.a(R.id.addDevice);
        View view_listDevice = hasViews.a(R.id.listDevice);
        View view_startPush = hasViews.a(R.id.pushStart);
        View view_stopPush = hasViews.a(R.id.pushStop);
        View view_deviceControl = hasViews.a(R.id.deviceControl);
        View view_deviceControl2 = hasViews.a(R.id.deviceControl2);
        View view_deviceControlAdd = hasViews.a(R.id.deviceControlAdd);
        if (view_login != null) {
            view_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.login();
                }
            });
        }
        if (view_register != null) {
            view_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.register();
                }
            });
        }
        if (view_loginQQ != null) {
            view_loginQQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.loginQQ();
                }
            });
        }
        if (view_editPwd != null) {
            view_editPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.changePassword();
                }
            });
        }
        if (view_getUserInfo != null) {
            view_getUserInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.getUserInfo();
                }
            });
        }
        if (view_upload != null) {
            view_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.upload();
                }
            });
        }
        if (view_addDevice != null) {
            view_addDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.addDevice();
                }
            });
        }
        if (view_listDevice != null) {
            view_listDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.listDevice();
                }
            });
        }
        if (view_startPush != null) {
            // Start and stop share onPushClick and pass the clicked view, which is what tells them
            // apart there.
            view_startPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.onPushClick(view);
                }
            });
        }
        if (view_stopPush != null) {
            view_stopPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.onPushClick(view);
                }
            });
        }
        if (view_deviceControl != null) {
            // The three device-control buttons likewise share one handler and are told apart by
            // the view passed in.
            view_deviceControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.onDeviceControlClick(view);
                }
            });
        }
        if (view_deviceControl2 != null) {
            view_deviceControl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.onDeviceControlClick(view);
                }
            });
        }
        if (view_deviceControlAdd != null) {
            view_deviceControlAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DemoActivity_.this.onDeviceControlClick(view);
                }
            });
        }
        // Runs last, after every field and listener above is set.
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper_.a((f.a.a.h.a_2) this);
    }

    public static class DemoActivityBuilder extends f.a.a.e.a_2<DemoActivityBuilder> {

        private Fragment fragment_;

        public DemoActivityBuilder(Context context) {
            super(context, DemoActivity_.class);
        }

        @Override
        public f_2 a(int requestCode) {
            if (fragment_ != null) {
                fragment_.startActivityForResult(b, requestCode);
            } else if (a instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) a, b, requestCode, c);
            } else {
                a.startActivity(b);
            }
            return new f_2(a);
        }

        public DemoActivityBuilder(Fragment fragment) {
            // The context comes from the fragment, which is kept so the result is delivered to the
            // fragment.
            super(fragment.d(), DemoActivity_.class);
            fragment_ = fragment;
        }

    }

}

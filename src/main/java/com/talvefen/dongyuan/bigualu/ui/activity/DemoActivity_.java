/*
 * Extends DemoActivity to wire up its layout. On creation it inflates R.layout.activity_demo, and
 * each setContentView variant then tells the instance's OnViewChangedNotifier, which calls back
 * onViewChanged on this activity. onViewChanged looks up the two input fields and the avatar
 * image, attaches click handlers that forward to the superclass action methods, and runs initViews
 * last. The nested builder makes an Intent aimed at this class and starts it from a Context or a
 * Fragment.
 */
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

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DemoActivity_ extends com.talvefen.dongyuan.bigualu.ui.activity.DemoActivity implements org.androidannotations.api.view.HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. It holds the listener registered during onCreate, and every
     * setContentView override notifies it.
     */
    private final OnViewChangedNotifier helper_ = new OnViewChangedNotifier();

    /**
     * Lookup used by onViewChanged. It searches the current content view, so it returns null
     * before a layout is set or when the id is absent.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OnViewChangedNotifier.replaceNotifier swaps in this activity's helper_ and returns the value it replaces. That value is
        // put back right after super.onCreate, so the swap covers only registration and the
        // superclass onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.helper_);
        // Runs while helper_ is the active notifier, so this activity's listener lands in helper_
        // and not in whichever notifier was active before.
        registerHelper_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Called only after the previous notifier is restored. The override below then notifies
        // helper_, which triggers onViewChanged and the view binding.
        setContentView(R.layout.activity_demo);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged each time a layout is set, so setting content again rebinds the
        // fields and click handlers to the new views.
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    private void registerHelper_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    /**
     * Returns a builder whose intent targets DemoActivity_, the class that does the view wiring,
     * so callers start this subclass and not DemoActivity.
     */
    public static DemoActivityBuilder builder(Context context) {
        return new DemoActivityBuilder(context);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Fragment variant: a start-for-result made through this builder delivers its result to the
     * fragment (see startForResult).
     */
    public static DemoActivityBuilder builder(Fragment fragment) {
        return new DemoActivityBuilder(fragment);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // The three field lookups are cast without checks, so a missing id leaves that field null.
        // The button lookups below are each guarded instead.
        usernameInput = (EditText) hasViews.internalFindViewById(R.id.userId);
        passwordInput = (EditText) hasViews.internalFindViewById(R.id.passwd);
        avatarView = (NetworkImageView) hasViews.internalFindViewById(R.id.userAvatar);
        View view_login = hasViews.internalFindViewById(R.id.login);
        View view_register = hasViews.internalFindViewById(R.id.register);
        View view_loginQQ = hasViews.internalFindViewById(R.id.loginQQ);
        View view_editPwd = hasViews.internalFindViewById(R.id.changpwd);
        View view_getUserInfo = hasViews.internalFindViewById(R.id.getUserInfo);
        View view_upload = hasViews.internalFindViewById(R.id.upload);
        View view_addDevice = hasViews.internalFindViewById(R.id.addDevice);
        View view_listDevice = hasViews.internalFindViewById(R.id.listDevice);
        View view_startPush = hasViews.internalFindViewById(R.id.pushStart);
        View view_stopPush = hasViews.internalFindViewById(R.id.pushStop);
        View view_deviceControl = hasViews.internalFindViewById(R.id.deviceControl);
        View view_deviceControl2 = hasViews.internalFindViewById(R.id.deviceControl2);
        View view_deviceControlAdd = hasViews.internalFindViewById(R.id.deviceControlAdd);
        // Each handler is attached only when its view exists in the layout, so a layout without
        // one of these ids leaves that action unbound without failing.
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
            view_startPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Start and stop push share one handler, which receives the pressed view and
                    // so can tell the two apart by id.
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
            view_deviceControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The three device-control buttons likewise share onDeviceControlClick and
                    // pass the pressed view.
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
        // initViews runs only after every field above is assigned and every handler is attached.
        initViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Builds an Intent aimed at DemoActivity_. fragment_ is set only by the Fragment constructor,
     * and it decides where a result is delivered.
     */
    public static class DemoActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DemoActivityBuilder> {

        private Fragment fragment_;

        public DemoActivityBuilder(Context context) {
            super(context, DemoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Branch order matters. A fragment comes first, so its onActivityResult gets the
            // result. A host Activity comes next and also passes the lastOptions bundle. Any other
            // Context, for example an application context, gets a plain start where requestCode is
            // dropped.
            if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public DemoActivityBuilder(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must be attached; an
            // unattached fragment has a null activity.
            super(fragment.getActivity(), DemoActivity_.class);
            fragment_ = fragment;
        }

    }

}

/*
 * Lets the user rename a socket device. The layout shows the device id and an editable title. Save
 * checks the title and sends an edit request for the device, and cancel closes the screen. Request
 * outcomes come back through the FetchDataCallback methods. Each hides the progress indicator,
 * shows the message on a failed status 2203 and closes the screen on a successful one.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.sdk.util.MessageUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_device_upd_title)
public class DeviceUpdTitleActivity extends BaseControlActivity implements FetchDataCallback{

    @ViewById
    TextView deviceIdView;
    @ViewById
    EditText titleInput;
    @ViewById
    Button addButton;
    @ViewById
    Button cancelButton;

    /**
     * Returns false without a request for an empty title or one over 12 characters: "Kitchen" (7)
     * passes and a 13-character name is rejected. On success the title is written into
     * socketDevice before the edit request, so the object holds the new title whatever the
     * request's outcome.
     */
    private boolean saveTitle() {

        String newTitle = titleInput.getText().toString();

        if(newTitle == null || newTitle.equals("")){
            showToastId(R.string.content_null);
            return false;
        }if(newTitle.length() > 12){
            showToastId(R.string.content_too_long);
            return false;
        }

        showProgress(getString(R.string.app_loading));
        socketDevice.setTitle(newTitle);
        deviceAgent.editDevice(socketDevice);
        return true;
    }

    @Override
    public void OnFetchDataFailed(int status, Throwable exception, String message) {
        // Progress is hidden for every failure before the status is checked.
        hideProgress();

        if (status == 2203) {
            showToastText(MessageUtil.parseMessage(message));
        }
    }

    @Override
    public void OnFetchDataSuccess(int status, int what, String message) {
        hideProgress();
        if (status == 2203) {
            finish();
        }
    }

    @Click({R.id.btnAddTitle, R.id.btnCanelTitle})
    void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddTitle:
                // the activity is closed once the edit request succeeds
                saveTitle();
                break;
            case R.id.btnCanelTitle:
                finish();
                break;
        }
    }

    @AfterViews
    void initViews() {
        // Base-class setup runs first. socketDevice must be set by then, since both fields below
        // read from it.
        super.onViewsBound();

        showTitle(R.string.device_content_header);
        deviceIdView.setText(socketDevice.getDeviceId());
        titleInput.setText(socketDevice.getTitle());
    }
}

/*
 * Shows and edits the open and close timers of one socket device. Once views are bound it requests
 * the stored timer for sensor 901, and a 2404 reply is parsed into a SocketTimer and spread across
 * the two TimerViews. OK packs both views back into a SocketTimer and sends it as control 901; the
 * screen closes when a control result arrives.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;

import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketTimer;
import com.talvefen.dongyuan.bigualu.ui.widget.TimerView;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.ResponseUtil;

import lib.device.app.core.config.SensorHelper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_dingshi)
public class DingshiActivity extends BaseControlActivity {

	@ViewById
	TimerView openTimerView;

	@ViewById
	TimerView closeTimerView;

	@AfterViews
	void initViews() {
		super.onViewsBound();
		setTitleText(R.string.item_dingshi);
		// socketDevice must already hold the launch extra, since its id keys the request; the
		// reply arrives in OnFetchDataSuccess.
		dataAgent.getTimer(socketDevice.getId(), SensorHelper.sensorId(901), "1");
		
		showSubtitle(getString(R.string.item_dingshi));

	}

	@Override
	public void OnFetchDataSuccess(int API, int errorCode, String msg) {
		// The progress indicator is hidden for every reply, but only API 2404 is handled further.
		hideProgress();
		if (API == 2404) {
			
			LogUtil.debug("====" + msg);
			
			try {
				JSONObject obj = new JSONObject(msg);
				
				// A reply without "s901", or text that is not JSON, throws and is caught below, so
				// the views keep their state; a null parse result is ignored as well.
				String s901 = obj.getString("s901");
				SocketTimer timer = SocketTimer.parse(s901);
				
				if (timer != null) {
					showTimer(timer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
	
	
	void showTimer(SocketTimer timer) {
		// A getter returning null throws inside this block, and views set before it keep their new
		// values.
		try {
			
			// Slot 01 fills the open view only when its sensor type is "1"; for any other value
			// the slots swap, so slot 02 fills the open view.
			if (timer.getSensor01Type().equals("1")) {
				
				openTimerView.setOn(timer.getOn01().equals("1"));
				openTimerView.setTime(timer.getTime01());
				openTimerView.setWeek(timer.getWeek01Boolean());
				
				closeTimerView.setOn(timer.getOn02().equals("1"));
				closeTimerView.setTime(timer.getTime02());
				closeTimerView.setWeek(timer.getWeek02Boolean());
			}
			else {
				
				openTimerView.setOn(timer.getOn02().equals("1"));
				openTimerView.setTime(timer.getTime02());
				openTimerView.setWeek(timer.getWeek02Boolean());
				
				closeTimerView.setOn(timer.getOn01().equals("1"));
				closeTimerView.setTime(timer.getTime01());
				closeTimerView.setWeek(timer.getWeek01Boolean());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void OnFetchDataFailed(int API, Throwable error, String msg) {
		hideProgress();
		if (API == 2404) {
			showToastText(ResponseUtil.parseErrorMessage(msg));
		}
	}
	
	
	
	@Click( {
		R.id.dingshiOK, 
		R.id.dingshiCancel 
	})
	void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.dingshiOK:
			saveTimer();

			break;

		case R.id.dingshiCancel:
			finish();
			break;
		}
	}
	
	void saveTimer() {
		
		SocketTimer socketTimer = new SocketTimer();
		// The open view is always written to slot 01 and the close view to slot 02, each with its
		// own sensor type, which showTimer uses to map them back.
		socketTimer.setOn01(openTimerView.isOn() ? "1" : "0");
		socketTimer.setSensor01Type(openTimerView.getSensorType());
		socketTimer.setSensorId01("01");
		socketTimer.setTime01(openTimerView.getTime());
		socketTimer.setWeek01(openTimerView.getWeek());
		
		socketTimer.setOn02(closeTimerView.isOn() ? "1" : "0");
		socketTimer.setSensor02Type(closeTimerView.getSensorType());
		socketTimer.setSensorId02("01");
		socketTimer.setTime02(closeTimerView.getTime());
		socketTimer.setWeek02(closeTimerView.getWeek());
		
		// Equal time strings are rejected even when a timer is off, and nothing is sent.
		if (openTimerView.getTime().equals(closeTimerView.getTime())) {
			showToastId(R.string.dingshi_time_same);
			return;
		}

		deviceCommander.sendControl(901, socketDevice.getId(), socketTimer.toString());
	}
	

	@Override
	public void onControlResult(int API, int errorCode, String msg) {
		// Any control result closes the screen; errorCode is not checked.
		finish();
	}

	@Override
	public void onControlFailed(int API, int errorCode, String msg) {
		showToastId(R.string.control_fail);
	}

	

}

/*
 * Shows a paged history list for the SocketDevice passed as an extra, fetched through DataAgent.
 * pageIndex holds the page last requested: refresh resets it to 1, and load-more raises it. A
 * successful response for action 2403 replaces the list on page 1 and appends to it otherwise. A
 * failure steps the page back and shows the error message. The agent is created and registered in
 * onViewsBound and unregistered in onDestroy.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.dongyuan.bigualu.bean.SocketHistory;
import com.talvefen.sdk.api.v2.agent.DataAgent;
import com.talvefen.sdk.ui.widget.AbPullToRefreshView;
import com.talvefen.sdk.ui.widget.PullToRefreshView;
import com.talvefen.sdk.util.JsonUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import app.device.main.client.ui.adapter.SocketHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sockethistory)
public class SocketHistoryActivity extends BaseActivity implements FetchDataCallback, AbPullToRefreshView.OnRefreshListener, AbPullToRefreshView.OnLoadMoreListener {

    @ViewById
    PullToRefreshView listPullView;

    @ViewById
    ListView historyListView;

    @Extra
    SocketDevice device;

    DataAgent dataAgent;
    SocketHistoryAdapter historyAdapter;

    /**
     * Page numbers start at 1; the first request in onViewsBound uses this value.
     */
    int pageIndex = 1;

    @Override
    public void OnFetchDataFailed(int action, Throwable error, String message) {
        dismissLoading();
        // Both are ended because the failed request may have come from either a refresh or a
        // load-more.
        listPullView.finishLoadMore();
        listPullView.finishRefresh();

        switch (action) {

            case 2403:
                // Undoes the load-more increment so the same page is requested next time; the
                // value never drops below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToastText(JsonUtil.getErrorMessage(message));
                break;
        }
    }

    @Override
    public void OnFetchDataSuccess(int action, int code, String response) {
        dismissLoading();
        switch (action) {

            case 2403:
                try {
                    List<SocketHistory> histories = JSON.parseArray(JsonUtil.getResult(response), SocketHistory.class);
                    // Page 1 comes from the first load or a refresh and replaces the list; any
                    // later page is appended.
                    if (pageIndex == 1) {
                        historyAdapter.replaceData(histories);
                    } else {
                        historyAdapter.appendData(histories);
                    }
                    historyAdapter.notifyDataSetChanged();
                    // A page with no entries turns load-more off, which ends paging until the next
                    // refresh.
                    listPullView.setLoadMoreEnabled(histories.size() > 0);
                } catch (Exception ex) {
                }

                // Reached even when parsing throws, so the pull view always leaves its loading
                // state.
                listPullView.finishLoadMore();
                listPullView.finishRefresh();
                break;
        }
    }

    @Override
    public void onRefresh(AbPullToRefreshView view) {
        // A refresh always restarts from page 1, so the success handler replaces the list rather
        // than appending.
        pageIndex = 1;
        dataAgent.getAllHistory(device.getId(), pageIndex);
    }

    @Override
    public void onLoadMore(AbPullToRefreshView view) {
        // The page number is raised before the request is sent, and lowered again if it fails.
        pageIndex++;
        dataAgent.getAllHistory(device.getId(), pageIndex);
    }

    @AfterViews
    void onViewsBound() {
        listPullView.setOnRefreshListener(this);
        listPullView.setOnLoadMoreListener(this);

        List<SocketHistory> histories = new ArrayList();
        historyAdapter = new SocketHistoryAdapter(this, histories);
        historyListView.setAdapter(historyAdapter);

        dataAgent = new DataAgent(getApplicationContext());
        dataAgent.registerAPIListener(this);

        // Requests page 1 once the adapter and listener are in place, so the response has
        // somewhere to go.
        dataAgent.getAllHistory(device.getId(), pageIndex);

        showTitle(R.string.item_lishijilu);

        showLoading(getString(R.string.app_loading));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The agent was registered in onViewsBound; unregistering stops callbacks reaching this
        // finished activity.
        dataAgent.unRegisterAPIListener(this);
    }
}

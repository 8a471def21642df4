/*
 * Shows a socket device's power usage on day, month and quarter graphs. After views bind, it
 * creates a DataAgent, registers itself as the callback, and shows a loading indicator. After a
 * delay it requests the current month's daily data and the current year's monthly data for the
 * device passed in as an extra. OnFetchDataSuccess tells the two replies apart by request number
 * and parses the JSON into PowerData lists. It then plots them, or puts fixed axis labels on the
 * graphs when a list is empty. The listener is unregistered in onDestroy.
 */
package com.talvefen.dongyuan.bigualu.ui.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.helper.DateAsXAxisLabelFormatter;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.talvefen.dongyuan.bigualu.R;
import com.talvefen.dongyuan.bigualu.bean.SocketDevice;
import com.talvefen.sdk.api.v2.agent.DataAgent;
import com.talvefen.sdk.api.v2.bean.PowerData;
import com.talvefen.sdk.util.CommonUtil;
import com.talvefen.sdk.util.LogUtil;
import com.talvefen.sdk.util.ResponseUtil;
import com.talvefen.sdk.volley.FetchDataCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_jiliangtongji)
public class JiliangtongjiActivity
        extends BaseActivity
        implements FetchDataCallback
{

    /**
     * The device whose power is queried. requestPowerData reads its id without a null check, so it
     * must be supplied by the launching intent.
     */
    @Extra
    SocketDevice socketDevice;

    @ViewById
    GraphView graphDay;

    @ViewById
    GraphView graphMonth;

    @ViewById
    GraphView graphQuarter;


    /**
     * Created in onViewsBound and released in onDestroy. Its replies arrive on this activity
     * through FetchDataCallback.
     */
    DataAgent dataAgent;

    @Override
    public void OnFetchDataFailed(int statusCode, Throwable error, String content)
    {
        // A failure of either request hides the loading indicator and shows the error text taken
        // from the response body.
        dismissLoading();
        showToastText(ResponseUtil.getErrorMessage(content));
    }

    @Override
    public void OnFetchDataSuccess(int no, int statusCode, String content)
    {
        LogUtil.log("=========" + content);
        dismissLoading();
        // no identifies which query this content answers. Any other number only hides the loading
        // indicator.
        switch (no)
        {
            // daily power data
            case 2405:
                graphDay.setTitle(getString(R.string.tongji_day));
                List<PowerData> powerDataListDay = JSON.parseArray(content, PowerData.class);
                // Daily dates are parsed with a year-month-day pattern. plotData later labels the
                // x axis with the same format.
                SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
                if (powerDataListDay.size() > 0)
                {
                    plotData(graphDay, powerDataListDay, simpleDateFormatDay);
                } else {
                    // With no data the axis still gets three static labels, in place of a plotted
                    // series.
                    String[] labels = {"0", "15", "30"};
                    setLabels(graphDay, labels);
                }
                graphDay.setVisibility(View.VISIBLE);
                break;


            // monthly power data
            case 2406:
                // The month and quarter graphs are both titled from the monthly reply.
                graphMonth.setTitle(getString(R.string.tongji_month));
                graphQuarter.setTitle(getString(R.string.tongji_quarter));

                List<PowerData> powerDataList = JSON.parseArray(content, PowerData.class);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                if (powerDataList.size() > 0)
                {
                    plotData(graphMonth, powerDataList, simpleDateFormat);
                }else {
                    String[] labels = {"1", "6", "12"};
                    setLabels(graphMonth, labels);
                    setLabels(graphQuarter, new String[]{"1", "2", "3", "4"});

                }
                graphMonth.setVisibility(View.VISIBLE);
                graphQuarter.setVisibility(View.VISIBLE);
                break;
        }
    }



    /**
     * 数据画图
     *
     * @param graph
     * @param powerDataList
     * @param simpleDateFormat
     */
    void plotData(GraphView graph, List<PowerData> powerDataList, SimpleDateFormat simpleDateFormat)
    {
        try
        {
            // Returns early on an empty list, which protects direct calls as well.
            if (powerDataList.size() == 0)
            {
                return;
            }
            DataPoint[] dataPoints = new DataPoint[powerDataList.size()];
            for (int i = 0; i < powerDataList.size(); i++)
            {
                // x is the parsed date, which GraphView stores as epoch milliseconds, and y is the
                // data string parsed as an integer. A parse failure jumps to the catch before any
                // series is added.
                dataPoints[i] = new DataPoint(simpleDateFormat.parse(powerDataList.get(i).getDate()), Integer.valueOf(powerDataList.get(i).getData()));
            }
            

            // A single entry is drawn as a triangle marker. Two or more entries become a line
            // series.
            if (powerDataList.size() == 1)
            {
                PointsGraphSeries.Shape shape = PointsGraphSeries.Shape.TRIANGLE;
                PointsGraphSeries<DataPoint> series = new PointsGraphSeries<DataPoint>(dataPoints);
                series.setShape(shape);
                graph.addSeries(series);
            } else {
                LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>(dataPoints);
                graph.addSeries(series);
            }

            graph.getGridLabelRenderer().setLabelFormatter(new DateAsXAxisLabelFormatter(this,simpleDateFormat));
            // One label per point, with a minimum of two. A single point gets 2 labels and 5
            // points get 5.
            graph.getGridLabelRenderer().setNumHorizontalLabels(dataPoints.length == 1 ? 2 : dataPoints.length);
            // a single point is shifted one day to the right so it is not drawn on the edge
            graph.getViewport().setMinX(dataPoints.length  == 1 ? dataPoints[0].getX() - 86400000 : dataPoints[0].getX());

        } catch (Exception e)
        {
            // Date and number errors are only printed, and the graph keeps whatever it already
            // had.
            e.printStackTrace();
        }

    }

    /**
     * Sets fixed horizontal labels and three blank vertical labels, so the y axis shows no
     * numbers.
     */
    private void setLabels(GraphView graph, String[] labels) {

        StaticLabelsFormatter staticLabelsFormatter = new StaticLabelsFormatter(graph);
        staticLabelsFormatter.setHorizontalLabels(labels);
        staticLabelsFormatter.setVerticalLabels(new String[]{"", "", ""});
        graph.getGridLabelRenderer().setLabelFormatter(staticLabelsFormatter);

    }

    @AfterViews
    void onViewsBound()
    {

        showTitle(R.string.item_jiliangtongji);

        // The agent must exist and be registered before requestPowerData runs, because both
        // replies come back through this activity.
        dataAgent = new DataAgent(this);
        dataAgent.registerAPIListener(this);

        // The first reply or failure to arrive calls dismissLoading and hides this indicator.
        showLoading(getString(R.string.app_loading));

        requestPowerData();

    }

    /**
     * Runs on the UI thread about 2 seconds after it is called.
     */
    @UiThread(delay = 2000)
    void requestPowerData() {
        // Both queries use the current time: the daily query's period is formatted as year-month
        // and the monthly query's as year.
        dataAgent.getPowerDay(socketDevice.getId(), "01", "1", CommonUtil.formatTime(System.currentTimeMillis(), "yyyy-MM"));
        dataAgent.getPowerMonth(socketDevice.getId(), "01", "1", CommonUtil.formatTime(System.currentTimeMillis(), "yyyy"));
    }

    @Override
    protected void onDestroy()
    {
        // Unregistering before parent teardown stops later replies from reaching this activity.
        dataAgent.unRegisterAPIListener(this);

        super.onDestroy();
    }
}

// Stand-in for the maker's SDK (not served): what the agents share. A request goes to the stand-in
// cloud in process; its answer reaches the registered listeners on the main thread, with the
// request's code.
package com.talvefen.sdk.api.v2.agent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talvefen.sdk.util.PreferenceUtil;
import com.talvefen.sdk.volley.FetchDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.Cloud;

public abstract class Agent {
    protected final Context context;
    private final List<FetchDataListener> listeners = new CopyOnWriteArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected Agent(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void registerAPIListener(FetchDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterAPIListener(FetchDataListener listener) {
        listeners.remove(listener);
    }

    protected Cloud cloud() {
        return Cloud.get(context);
    }

    protected String token() {
        return PreferenceUtil.getAccount(context).getAccessToken();
    }

    /** Answers the registered listeners. */
    protected void answer(int requestCode, Cloud.Reply reply) {
        answer(requestCode, reply, listeners);
    }

    /** Answers the given listeners only. */
    protected static void answer(final int requestCode, final Cloud.Reply reply,
            final List<? extends FetchDataListener> to) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (FetchDataListener listener : to) {
                    if (reply.ok) {
                        listener.OnFetchDataSuccess(requestCode, 200, reply.body);
                    } else {
                        listener.OnFetchDataFailed(requestCode, new Exception(reply.body), reply.body);
                    }
                }
            }
        });
    }

    protected static void post(Runnable runnable) {
        MAIN.post(runnable);
    }
}

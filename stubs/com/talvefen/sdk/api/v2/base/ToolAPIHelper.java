// Stand-in for the maker's SDK (not served): the feedback request, 2602.
package com.talvefen.sdk.api.v2.base;

import android.content.Context;

import com.talvefen.sdk.api.v2.agent.Agent;

public class ToolAPIHelper extends Agent {
    public ToolAPIHelper(Context context) {
        super(context);
    }

    public void addSuggestion(String type, String userName, String contact, String content) {
        answer(2602, cloud().feedback(token(), content, contact, type));
    }
}

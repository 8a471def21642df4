// Stand-in for the maker's SDK (not served): the answer of an agent's request, by request code.
package com.talvefen.sdk.volley;

public interface FetchDataListener {
    void OnFetchDataSuccess(int requestCode, int statusCode, String data);

    void OnFetchDataFailed(int requestCode, Throwable error, String data);
}

// Stand-in for the maker's SDK (not served): an agent listener, as FetchDataListener.
package com.talvefen.sdk.volley;

public interface FetchDataCallback extends FetchDataListener {
}

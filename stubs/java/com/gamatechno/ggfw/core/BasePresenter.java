// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.core;

import android.content.Context;

import com.google.gson.Gson;

/** Base of the app's presenters: the context, a Gson and the paging state they share. */
public class BasePresenter {
    private final Context context;
    private final Gson gson = new Gson();
    private int pagination = 1;
    private boolean requestSuccess = false;

    public BasePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Gson getGson() {
        return gson;
    }

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }

    /** A load from the first page is a refresh: the shown list is replaced, not extended. */
    public boolean isRefresh() {
        return pagination == 1;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }
}

// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.core;

/** What every MVP view of the app offers its presenter. */
public interface BaseMVPView {
    void onShowLoading(Boolean isLoadMore);

    void onHideLoading(Boolean isLoadMore);

    void onError(String message);
}

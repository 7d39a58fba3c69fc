// Stand-in for baoyz's PullRefreshLayout (not served by the registries here): hands on to androidx SwipeRefreshLayout,
// whose setOnRefreshListener/setRefreshing the app uses.
package com.baoyz.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Extends SwipeRefreshLayout; the library's class extends ViewGroup.
 */
public class PullRefreshLayout extends SwipeRefreshLayout {
    public PullRefreshLayout(Context context) { super(context); }
    public PullRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}

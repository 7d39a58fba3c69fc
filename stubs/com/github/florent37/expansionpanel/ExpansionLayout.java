// Stand-in for ExpansionPanel's ExpansionLayout (not served by the registries here): a FrameLayout whose children
// are shown when expanded and GONE when collapsed (collapsed at start); no animation.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpansionLayout extends FrameLayout {
    private boolean expanded;

    public ExpansionLayout(Context context) { super(context); }
    public ExpansionLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(expanded ? VISIBLE : GONE);
    }

    public boolean isExpanded() { return expanded; }

    public void expand(boolean animated) { setExpanded(true); }

    public void collapse(boolean animated) { setExpanded(false); }

    public void toggle(boolean animated) { setExpanded(!expanded); }

    private void setExpanded(boolean value) {
        expanded = value;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setVisibility(value ? VISIBLE : GONE);
    }
}

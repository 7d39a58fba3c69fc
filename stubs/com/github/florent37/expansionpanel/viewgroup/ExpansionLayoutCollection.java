// Stand-in for ExpansionPanel's ExpansionLayoutCollection (not served by the registries here): keeps the layouts added.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpansionLayoutCollection {
    private final List<ExpansionLayout> layouts = new ArrayList<>();

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        if (layout != null && !layouts.contains(layout)) layouts.add(layout);
        return this;
    }
}

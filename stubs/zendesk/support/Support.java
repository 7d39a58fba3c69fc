// Stand-in for Zendesk SDK's Support singleton (not served by the registries here).
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public void init(Zendesk zendesk) { this.zendesk = zendesk; }
}

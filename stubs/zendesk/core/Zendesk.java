// Stand-in for Zendesk SDK's core Zendesk singleton (not served by the registries here): keeps its settings in memory.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private String url;
    private String appId;
    private String clientId;
    private Identity identity;

    /**
     * Only stored; no SDK setup.
     */
    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        url = zendeskUrl;
        appId = applicationId;
        clientId = oauthClientId;
    }

    public void setIdentity(Identity id) { identity = id; }

    public Identity getIdentity() { return identity; }
}

// Stand-in for Zendesk SDK's Identity (not served by the registries here): who the support requests come from.
package zendesk.core;

public interface Identity {
}

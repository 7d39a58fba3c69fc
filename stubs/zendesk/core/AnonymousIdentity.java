// Stand-in for Zendesk SDK's AnonymousIdentity (not served by the registries here).
package zendesk.core;

/**
 * Lacks the SDK's Builder.
 */
public class AnonymousIdentity implements Identity {
}

// Stand-in for the Meta Audience Network mediation adapter class (not served by the registries here):
// only used as the key of network extras in an AdRequest.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}

// Stand-in for OneSignal's OSNotificationOpenedResult (not served by the registries here): what an opened
// notification reports; no push ever arrives here, so only tests create one.
package com.onesignal;

public class OSNotificationOpenedResult {
}

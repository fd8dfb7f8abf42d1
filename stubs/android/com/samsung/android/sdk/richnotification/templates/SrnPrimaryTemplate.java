// Stand-in for the Samsung rich-notification SDK's SrnPrimaryTemplate
// (com.samsung.android.sdk.richnotification.templates), a device SDK that no registry serves:
// the base of the templates a rich notification shows first.
package com.samsung.android.sdk.richnotification.templates;

public abstract class SrnPrimaryTemplate {
}

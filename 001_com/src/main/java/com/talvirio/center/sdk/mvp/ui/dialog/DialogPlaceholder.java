/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talvirio.center.sdk.mvp.ui.dialog;

class DialogPlaceholder {
}

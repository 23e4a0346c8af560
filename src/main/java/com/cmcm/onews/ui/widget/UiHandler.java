/*
 * A plain Handler subclass with no behavior of its own. DialogResizeHandler extends it.
 */
package com.cmcm.onews.ui.widget;

import android.os.Handler;

class UiHandler extends Handler {
}

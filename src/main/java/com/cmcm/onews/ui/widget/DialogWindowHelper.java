/*
 * Configures an ActionDialog's window in two steps. applyWindowParams runs from onCreate: it drops
 * the title, keeps the window from attaching the input method unless the custom view contains a
 * text editor, installs the dialog frame layout, sizes the window and embeds the custom view.
 * resizeWindow runs after show and queues a DialogResizeHandler message that caps the height at
 * 80% of the display. setCustomView must be called before applyWindowParams for the view to
 * appear.
 */
package com.cmcm.onews.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cmcm.onews.hub.DrawableIds;
import com.cmcm.onews.hub.LayoutIds;
import com.cmcm.onews.hub.ViewIds;
import com.cmcm.onews.util.ViewUtils;

/**
 * 展示弹出框helper，完成一些弹出框展示时一些window的操作
 *
 */
public class DialogWindowHelper {

    /**
     * Package-visible so DialogResizeHandler can check the dialog's state and its activity.
     */
    final Context context;
    final DialogInterface dialog;
    private final Window window;
    /**
     * Assigned only in applyWindowParams when the window exists, and read by embedCustomView.
     */
    private View decorView;
    private View customView;
    /**
     * Nothing in this class assigns it, so the window gravity is set to 0, which is
     * Gravity.NO_GRAVITY.
     */
    private int gravity;

    public DialogWindowHelper(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
    }

    /**
     * Depth-first search that returns true as soon as the view, or any descendant, reports that it
     * is a text editor. Children are checked from last to first, and the search stops at the first
     * match.
     */
    static boolean hasTextEditor(View view) {
        boolean editExists = true;
        if (!view.onCheckIsTextEditor()) {
            editExists = false;
            if ((view instanceof ViewGroup)) {
                ViewGroup group = (ViewGroup) view;
                for (int i = group.getChildCount(); i > 0; ) {
                    i--;
                    if (hasTextEditor(group.getChildAt(i))) {
                        editExists = true;
                        break;
                    }
                }
            }
        }
        return editExists;
    }

    /**
     * 设置window相关参数
     */
    public void applyWindowParams() {
        if (this.window != null) {
            // requestFeature has to precede setContentView on the window, so this comes first.
            this.window.requestFeature(Window.FEATURE_NO_TITLE);
            this.decorView = this.window.getDecorView();
            if (this.customView == null || !hasTextEditor(this.customView)) {
                // Without an editable field, this flag keeps the soft keyboard from being tied to
                // the dialog window.
                this.window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            this.window.setContentView(LayoutIds.dialogFrame);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager wm = window.getWindowManager();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displayMetrics);

            int displayWidth = displayMetrics.widthPixels;
            int displayHeight = displayMetrics.heightPixels;

            WindowManager.LayoutParams layoutParams = this.window.getAttributes();

            // On a display larger than 240×320 the window is the screen width less 40dp, for
            // example 1080 px minus dpToPx(40). Smaller displays use their full width.
            if ((displayWidth > 240) && (displayHeight > 320)) {
                layoutParams.width = (ViewUtils.getScreenWidth() - ViewUtils.dpToPx(40));
            } else {
                layoutParams.width = displayWidth;
            }

            layoutParams.gravity = this.gravity;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            this.window.setAttributes(layoutParams);
            this.window.setBackgroundDrawableResource(DrawableIds.dialogBackground);
        }
        embedCustomView();
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void resizeWindow() {
        if ((this.context instanceof Activity)) {
            WindowManager wm = ((Activity) this.context).getWindowManager();
            int height = 0;
            Display display;
            if (((wm != null) && ((display = wm.getDefaultDisplay()) != null))) {
                height = display.getHeight();

                if (height > 0) {
                    if ((this.dialog != null) && ((this.dialog instanceof Dialog))) {
                        Window dialogWindow = ((Dialog) this.dialog).getWindow();
                        // Eighty percent of the display height, for example 1920 gives 1536. The
                        // cap travels in arg1 and the window in obj.
                        int h = height * 8 / 10;
                        DialogResizeHandler handler = new DialogResizeHandler(this);
                        // Sending through a Handler defers the resize until after the current call
                        // returns, when the panel shown by show() can be read.
                        handler.sendMessage(handler.obtainMessage(0, h, 0, dialogWindow));
                    }
                }
            }
        }
    }

    /**
     * Puts the custom view into the frame's custom panel so that it fills it and is centered.
     * Nothing happens when no view has been set.
     */
    private void embedCustomView() {
        if (this.customView != null) {
            FrameLayout contentPanel = (FrameLayout) this.decorView.findViewById(ViewIds.customContainer);
            contentPanel.setVisibility(View.VISIBLE);

            // The panel is made transparent, so only the window's dialogBackground drawable shows
            // behind the content.
            this.decorView.findViewById(ViewIds.dialogPanel).setBackgroundColor(this.decorView.getContext().
                    getResources().getColor(android.R.color.transparent));

            LinearLayout customPanel = (LinearLayout) this.decorView.findViewById(ViewIds.customPanel);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;

            // addView throws for a view that already has a parent. A view that is already in this
            // panel is removed first, so re-creating the dialog can re-add it.
            if (this.customView.getParent() == customPanel) {
                customPanel.removeView(this.customView);
            }

            customPanel.addView(this.customView, layoutParams);
        }
    }
}

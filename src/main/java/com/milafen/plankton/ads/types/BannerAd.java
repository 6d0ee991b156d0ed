/*
 * Default placement shared by banner ads. Implementers only store one RelativeLayout through the
 * getter and setter. attachToView builds it on the current activity the first time and reuses it
 * afterwards, and detachFromView only empties it, leaving the layout on screen and stored.
 */
package com.milafen.plankton.ads.types;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import common.ActivityHolder;

/**
 * A banner: an ad instance shown in a layout over the current activity. The layout is added on
 * first use, fills the screen, and holds the banner at the bottom centre.
 */
public interface BannerAd extends AdInstance {
    RelativeLayout getBannerLayout();

    void setBannerLayout(RelativeLayout layout);

    /** Puts the view, alone, in the banner layout; a width or height the caller set is kept. */
    default void attachToView(View view) {
        RelativeLayout layout = getBannerLayout();
        if (layout == null) {
            Activity activity = ActivityHolder.Instance.currentActivity();
            // With no activity nothing is attached and no layout is stored, so the next call tries
            // again.
            if (activity == null) return;
            layout = new RelativeLayout(activity);
            activity.addContentView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setBannerLayout(layout);
        }
        // A view may have only one parent, and addView would throw IllegalStateException
        // otherwise.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        layout.removeAllViews();
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // Example: a view already sized 640 by 100 keeps that size, and one without params wraps
        // its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            old != null ? old.width : ViewGroup.LayoutParams.WRAP_CONTENT,
            old != null ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(view, params);
    }

    /** Takes the banner out of the layout. */
    default void detachFromView() {
        RelativeLayout layout = getBannerLayout();
        if (layout != null) layout.removeAllViews();
    }
}

/*
 * Tracks the window token of one view and sends gravity plus token to the client each time that
 * view is attached. setView moves the attach listener from the old view to the new one and clears
 * the token. It sends at once if the new view already has a window. A detach clears the token, so
 * showWelcomePopup sends nothing until the next attach.
 */
package games.snapshot;

import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Where the games service shows its popups: a gravity and the window of a view. The popup info is
 * sent to the service once the view is attached to a window.
 */
final class PopupManager implements View.OnAttachStateChangeListener {
    private final GamesClientImpl client;
    private int gravity;
    private IBinder windowToken;
    /**
     * Weak, so the manager does not keep the view alive. A collected view reads as null at the
     * next setView, and then no listener is removed.
     */
    private WeakReference<View> view = new WeakReference<>(null);

    private PopupManager(GamesClientImpl client, int gravity) {
        this.client = client;
        this.gravity = gravity;
    }

    static PopupManager create(GamesClientImpl client, int gravity) {
        return new PopupManager(client, gravity);
    }

    void setGravity(int gravity) {
        this.gravity = gravity;
    }

    void setView(View newView) {
        View old = view.get();
        if (old != null) {
            old.removeOnAttachStateChangeListener(this);
        }
        view = new WeakReference<>(newView);
        // Cleared first, so a token from the old view's window is never sent for the new one.
        windowToken = null;
        if (newView != null) {
            newView.addOnAttachStateChangeListener(this);
            // A view that is already attached gets no attach callback for the past attach, so the
            // send is made here by hand.
            if (newView.getWindowToken() != null) {
                onViewAttachedToWindow(newView);
            }
        }
    }

    IBinder getWindowToken() {
        return windowToken;
    }

    Bundle getPopupInfo() {
        // A new Bundle on every call. The token in it is null while no view is attached.
        Bundle info = new Bundle();
        info.putInt("gravity", gravity);
        info.putBinder("windowToken", windowToken);
        return info;
    }

    void showWelcomePopup() {
        if (windowToken != null) {
            client.sendInitInfo(windowToken, getPopupInfo());
        }
    }

    @Override
    public void onViewAttachedToWindow(View attached) {
        windowToken = attached.getWindowToken();
        client.sendInitInfo(windowToken, getPopupInfo());
    }

    @Override
    public void onViewDetachedFromWindow(View detached) {
        windowToken = null;
    }
}

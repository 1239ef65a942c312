package com.batch.android.messaging;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.batch.android.BatchMessage;
import com.batch.android.core.LayoutUtils;
import com.batch.android.core.Logger;
import com.batch.android.messaging.model.Action;
import com.batch.android.messaging.model.BannerMessage;
import com.batch.android.messaging.view.BannerView;
import com.batch.android.messaging.view.DismissibleLayout;
import com.batch.android.module.MessagingModule;

/**
 * Represents a Message that is displayed through a View inserted in the Android layout
 */
public class MessageBanner implements BannerView.ActionListener, DismissibleLayout.DismissListener
{
    /**
     * Milliseconds, shared by the fade-in and fade-out.
     */
    private final static int ANIMATION_DURATION = 300;


    private BannerMessage config;

    private BannerView.VerticalEdge pinnedEdge;
    /**
     * Set once by dismiss and never cleared; a banner cannot be shown again after dismissal.
     */
    boolean dismissed = false;

    private ViewGroup parentView;

    /**
     * show is one-shot; later calls are ignored even after a dismiss.
     */
    private boolean shown = false;

    BroadcastReceiver dismissReceiver = new DismissReceiver(this);
    Context context;
    private BannerContainerView bannerContainer;
    private BannerView bannerView;
    private BatchMessage message;

    // Constructor - Creation

    /**
     * Create a Message banner to be displayed later on.
     *
     * @param botView View to use for finding a proper ViewGroup to attach the views to.
     *                If 'embeddedView' is set to true, it has to be a FrameLayout
     * @param message message
     * @param config defines how the message must be displayed
     * @param embeddedView If true, the banner is attached to 'botView' itself. If false, a suitable
     *                     parent container is looked up in the hierarchy of 'botView'.
     */
    public MessageBanner(View botView, BatchMessage message, BannerMessage config, boolean embeddedView) {
        if (embeddedView) {
            if (!(botView instanceof FrameLayout)) {
                // Embedding requires a FrameLayout because the gravity and layout params below
                // assume one.
                throw new IllegalArgumentException("Banners cannot be embedded in views that are not FrameLayouts");
            }

            parentView = (FrameLayout) botView;
        }
        else {
            parentView = findParentContainer(botView);
        }
        if (parentView == null) {
            throw new IllegalArgumentException("Could not find any suitable view to attach the banner to");
        }

        this.context = parentView.getContext();
        this.message = message;
        this.config = config;

        // Initial pinned edge depends on the message's orientation
        pinnedEdge = config.orientation == BannerMessage.Orientation.VERTICAL ? BannerView.VerticalEdge.BOTTOM : BannerView.VerticalEdge.TOP;

        // Container (used to animate show/hide)
        bannerContainer = new BannerContainerView(context);
        bannerContainer.setClipChildren(false);
        bannerContainer.setClipToPadding(false);

        ViewCompat.requestApplyInsets(bannerContainer);
        // Applied before fitsSystemWindows and before the banner view is added.
        ViewCompat.setAccessibilityLiveRegion(bannerContainer, 1);

        bannerContainer.setFitsSystemWindows(true);

        // Banner View
        bannerView = createBannerView();

        // Update with the banner View's preferred edge, if any
        pinnedEdge = this.bannerView.getPinnedVerticalEdge();

        // Pannable Status
        bannerContainer.setPannable(config.pannable);

        // Set the dismiss direction based on the pin
        bannerContainer.setDismissDirection(pinnedEdge == BannerView.VerticalEdge.TOP ? DismissibleLayout.DismissDirection.TOP : DismissibleLayout.DismissDirection.BOTTOM);
        // Swipe-out gestures arrive through onDismiss.
        bannerContainer.setDismissListener(this);

        // View Properties
        ViewGroup.LayoutParams layoutParams = this.bannerView.getLayoutParams();
        // Layout params from the banner view are reused only when they are FrameLayout params,
        // since gravity is set on them next.
        if (!(layoutParams instanceof FrameLayout.LayoutParams)) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((FrameLayout.LayoutParams) layoutParams).gravity = getGravity();

        bannerContainer.addView(this.bannerView, layoutParams);
    }

    /**
     * Walks up from the given view: the first CoordinatorLayout wins, then the content
     * FrameLayout, otherwise the top-most FrameLayout seen; returns null when there is none.
     */
    private ViewGroup findParentContainer(View view)
    {
        // View to use if no CoordinatorLayout is found
        ViewGroup fallback = null;
        View currentParent = view;

        while (currentParent != null) {
            if (LayoutUtils.isCoordinatorLayout(currentParent)) {
                return (ViewGroup) currentParent;
            }
            // Let's remember when we meet a FrameLayout. If we don't find a CoordinatorLayout
            // in our hierarchy of views, we will use the last FrameLayout met while walking up.
            else if (currentParent instanceof FrameLayout) {
                // The content view is the top-most candidate: use it
                if (currentParent.getId() == android.R.id.content) {
                    return (FrameLayout) currentParent;
                }
                else {
                    // Overwritten on each FrameLayout met, so the one highest in the hierarchy is
                    // kept.
                    fallback = (FrameLayout) currentParent;
                }
            }

            ViewParent parent = currentParent.getParent();
            if (parent instanceof View) {
                currentParent = (View) parent;
            }
            else {
                // The root's parent is not a View, which ends the walk.
                currentParent = null;
            }
        }

        // We found no CoordinatorLayout. Is there a FrameLayout we can use?
        return fallback;
    }
    
    private BannerView createBannerView()
    {
        BannerView bannerView = new BannerView(context, config);

        // Common click & dismiss
        bannerView.setActionListener(this);
        return bannerView;
    }

    // Visibility

    public void show()
    {
        if (shown) {
            return;
        }
        // Set before any early return, so a failed CoordinatorLayout setup also blocks later
        // attempts.
        shown = true;

        int gravity = getGravity();
        ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // FrameLayout is checked first, so a CoordinatorLayout is handled in the next branch.
        if (parentView instanceof FrameLayout) {
            containerLayoutParams = new FrameLayout.LayoutParams(containerLayoutParams);
            ((FrameLayout.LayoutParams) containerLayoutParams).gravity = gravity;
        }
        // Compatibility code..
        // We want to abstract the fact that we may or may not use the Android Design Support Library classes
        else if (LayoutUtils.isCoordinatorLayout(parentView)) {
            try {
                // This class is only accessible if the Android Design Support Library is available
                // If we can't load it, no need to continue
                CoordinatorLayout.LayoutParams coordinatorLayoutParams = new CoordinatorLayout.LayoutParams(containerLayoutParams);

                if (pinnedEdge == BannerView.VerticalEdge.TOP) {
                    // A top-pinned banner gets the scrolling behaviour so it is laid out below an
                    // app bar.
                    coordinatorLayoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
                }
                coordinatorLayoutParams.gravity = gravity;
                // Inset edge lets sibling views in the CoordinatorLayout move out of the banner's
                // way.
                coordinatorLayoutParams.insetEdge = gravity;
                containerLayoutParams = coordinatorLayoutParams;
            } catch (NoClassDefFoundError e) {
                // Only to be sure to trap the ClassNotFoundError, let's just return..
                return;
            }
        }

        // Defaults
        bannerContainer.setAlpha(0f);

        // Starts fully transparent so the fade-in below does not flash at full opacity.
        parentView.addView(bannerContainer, containerLayoutParams);
        
        bannerView.onShown();

        // Notify that the message is shown
        MessagingModule.getInstance().onMessageShown(config);

        // Fade in
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bannerContainer, "alpha", 0f, 1f);
        objectAnimator.setDuration(ANIMATION_DURATION);
        objectAnimator.start();

        // Setup the dismiss receiver
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        // Registered only after the view is attached; it is unregistered on dismiss or on detach,
        // whichever comes first.
        localBroadcast.registerReceiver(dismissReceiver, new IntentFilter("com.batch.android.messaging.DISMISS_BANNER"));

        // Add a listener to know when we should cleanup localBroadcast
        bannerView.addOnAttachStateChangeListener(new AttachStateListener(this));
    }

    /**
     * Dismiss this banner on the main thread
     * @param animated should animate
     */
    public void dismissOnMainThread(final boolean animated) {
        // A new Handler on every call; safe to call from any thread.
        new Handler(context.getMainLooper()).post(new DismissRunnable(this, animated));
    }

    /**
     * Dismiss the banner.
     * @param animated should animate
     */
    public void dismiss(boolean animated)
    {
        if (dismissed) {
            return;
        }
        // Set before animating, so close, CTA and gesture paths running together dismiss only
        // once.
        dismissed = true;

        if (animated) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(bannerContainer, "alpha", 1f, 0f);
            objectAnimator.setDuration(ANIMATION_DURATION);
            objectAnimator.addListener(new AnimationEndListener(this));
            objectAnimator.start();
        }
        else {
            removeBannerView();
        }

        // Remove the dismiss receiver
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
        // Unregistered at once, even while the fade-out is still running.
        localBroadcast.unregisterReceiver(dismissReceiver);
    }

    /**
     * Remove the banner from view
     */
    final void removeBannerView() {
        // Remove the container from the parent view
        ViewParent parent = bannerContainer.getParent();
        // Checks for a parent so a second removal, or one after detach, neither crashes nor
        // reports the close twice.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(bannerContainer);
            // Notify that the message was closed
            MessagingModule.getInstance().onMessageClosed(config);
        }
    }

    /**
     * Get the gravity flags for this banner
     *
     * @return {@link android.view.Gravity#TOP} or {@link android.view.Gravity#BOTTOM}
     */
    private int getGravity()
    {
        return pinnedEdge == BannerView.VerticalEdge.TOP ? Gravity.TOP : Gravity.BOTTOM;
    }

    //region - Actions Listeners
    /*
        Banner Common Events
    */

    /*
        Close action
     */

    @Override
    public void onCloseAction()
    {
        // Dismiss runs before the event is reported, so later taps during the fade are ignored.
        dismiss(true);
        MessagingModule.getInstance().onCloseClicked(config);

    }

    /*
        MessageAction Listener
     */

    @Override
    public void onCtaAction(int index, Action messageAction)
    {
        dismiss(true);
        // Register Tap
        MessagingModule manager = MessagingModule.getInstance();
        // Tracking is recorded before the action runs, in case the action leaves the current
        // screen.
        manager.onCtaClicked(config, index, messageAction.action);
        // Process Tap
        manager.performAction(context, message, messageAction);
    }
    //endregion

    //region  - Banner Dismiss Listener
    /*
        Top-level and built-in gestures performed
     */

    @Override
    public void onGlobalAction()
    {
        dismiss(true);
        // Register the tap
        MessagingModule manager = MessagingModule.getInstance();
        // Reported even when the action is null; only performing it is skipped.
        manager.onGlobalTapped(config, config.globalTapAction);
        // Handle the tap
        if (config.globalTapAction != null) {
            manager.performAction(context, message, config.globalTapAction);
        } else {
            Logger.log("Batch.Messaging: Could not perform global tap action. Internal error.");
        }
    }

    @Override
    public void onDismissAction()
    {
        // Avoids counting a dismiss event when the banner was already closed another way.
        if (!dismissed) {
            dismiss(true);
            // Register the dismiss
            MessagingModule.getInstance().onMessageDismissed(config);
        }
    }

    @Override
    public void onDismiss(DismissibleLayout layout)
    {
        // Remove without animation, unless the banner is already dismissed
        if (!dismissed) {
            // The gesture has already moved the view away, so it is removed without fading.
            dismiss(false);
        }
    }
    //endregion
}

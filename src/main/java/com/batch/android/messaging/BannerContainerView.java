/*
 * Dismissible banner container that asks for window insets again each time it is attached, so
 * system-window fitting is applied once it sits in a parent.
 */
package com.batch.android.messaging;

import android.content.Context;

import com.batch.android.messaging.view.DismissibleLayout;

import android.support.v4.view.ViewCompat;

class BannerContainerView extends DismissibleLayout {

    public BannerContainerView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        ViewCompat.requestApplyInsets(this);
    }
}

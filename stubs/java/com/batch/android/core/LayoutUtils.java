// Stand-in for the Batch SDK's layout helper, which no registry serves: recognises the design
// library's CoordinatorLayout without linking to it.
package com.batch.android.core;

import android.view.View;

public final class LayoutUtils
{
    private LayoutUtils()
    {
    }

    public static boolean isCoordinatorLayout(View view)
    {
        for (Class<?> c = view.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().endsWith(".CoordinatorLayout")) {
                return true;
            }
        }
        return false;
    }
}

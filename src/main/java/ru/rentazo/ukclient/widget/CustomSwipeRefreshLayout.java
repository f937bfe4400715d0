package ru.rentazo.ukclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout whose content may be a container (header, cards, list...) rather than one
 * scrolling view. The pull to refresh starts only when no visible view inside can scroll up any
 * more, so scrolling a nested list back to its top does not trigger a refresh.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(@NonNull Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canChildScrollUp() {
        return canScrollUp(this);
    }

    private static boolean canScrollUp(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Hidden and gone views are skipped, so a list that is not shown cannot block the
            // refresh.
            if (child.getVisibility() != View.VISIBLE) continue;
            // -1 asks whether the view can still scroll toward its top.
            if (child.canScrollVertically(-1)) return true;
            // Lists nested at any depth are checked. The first visible one that can still scroll
            // up blocks the pull.
            if (child instanceof ViewGroup && canScrollUp((ViewGroup) child)) return true;
        }
        return false;
    }
}

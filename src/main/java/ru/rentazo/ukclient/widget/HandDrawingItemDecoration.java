/*
 * getItemOffsets reserves a gap below every row except the last, and onDraw paints the divider
 * into that gap under each visible child. Both methods use isLast and dividerHeight, so the
 * reserved gap and the drawn strip always match. If the drawable is null, no space is reserved and
 * nothing is drawn.
 */
package ru.rentazo.ukclient.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider between the rows of a vertical list, drawn from the given drawable (its intrinsic
 * height) across the list's width less its paddings. No divider follows the last row.
 */
public class HandDrawingItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public HandDrawingItemDecoration(Context context, @DrawableRes int drawableId) {
        // This can be null, since ContextCompat.getDrawable is nullable; both callbacks check for
        // that.
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (divider == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adding translationY makes the divider follow a row while it moves. For example,
            // bottom 200, margin 8 and translation 0 give a strip from 208 to 208 plus the divider
            // height.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(canvas);
        }
    }

    /**
     * A drawable without its own height (e.g. a plain colour) is drawn 1 px high.
     */
    private int dividerHeight() {
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no divider. The last row is found with
        // state.getItemCount, the item count for the current layout pass.
        return position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1;
    }
}

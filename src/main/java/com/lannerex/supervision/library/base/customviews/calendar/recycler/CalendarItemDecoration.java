/*
 * Gives each RecyclerView item 20dp above and 20dp below, converted to pixels with the parent's
 * context, so neighbouring items end up 40dp apart.
 */
package com.lannerex.supervision.library.base.customviews.calendar.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2;

public class CalendarItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Set after super, so these values replace the default offsets.
        outRect.bottom = AppUtils2.dpToPx(parent.getContext(),20f);
        outRect.top = AppUtils2.dpToPx(parent.getContext(),20f);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

}

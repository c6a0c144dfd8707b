/*
 * Wraps an item click so that it fires at most once per 400 ms and passes the holder's current
 * adapter position to a callback.
 */
package com.bytedance.creativex.teltador.view.internal.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.ugc.aweme.views.DebounceOnClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

public final class DebouncedClickFactory {

    private static final View.OnClickListener createDebouncedClick(final RecyclerView.ViewHolder viewHolder, Function1<? super Integer, Unit> onClick) {
        return new DebounceOnClickListener(400L) {
            @Override
            public void doClick(@Nullable View v) {
                int position = viewHolder.getAdapterPosition();
                // A holder that is no longer bound reports -1, and NO_ID is also -1, so such
                // clicks are dropped rather than sent with an invalid index.
                if (position == RecyclerView.NO_ID) {
                    return;
                }
                onClick.invoke(position);
            }
        };
    }
}

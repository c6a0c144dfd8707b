/*
 * Shows coffee order items (name, count, specifications) in a horizontally scrolling RecyclerView
 * and flashes items whose data changed. updateList and handleDiffAndNotify match incoming items to
 * current ones by name, record one pending flash per name in pendingAnimations, notify the
 * RecyclerView and scroll the first changed item into view. checkAndPlayVisibleAnimations is
 * triggered after binds, when a scroll settles and after programmatic scrolls; it plays a pending
 * flash only once its item is fully on screen, then removes that entry. Running animators are
 * stored on their views under a tag so rebinding, clear and detach can cancel them.
 */
package com.alipay.glass.ui.impl.rokid.luckin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.android.glasspay.R;
import com.alipay.android.glasspay.databinding.ViewRokidLuckinCoffeeOrderItemBinding;
import com.alipay.glass.log.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RokidLuckinOrderAdapter
        extends BaseRecyclerViewAdapter<RokidLuckinCoffeeType, ViewRokidLuckinCoffeeOrderItemBinding> {
    private static final String TAG = "RokidLuckinOrderAdapter";
    /**
     * Payload and pending-animation values, compared with equals: specs changed, count changed,
     * item newly added, or width-only rebind.
     */
    private static final String PAYLOAD_FLASH_SHUXING = "PAYLOAD_FLASH_SHUXING";
    private static final String PAYLOAD_FLASH_COUNT = "PAYLOAD_FLASH_COUNT";
    private static final Object PAYLOAD_FLASH_NEW = "PAYLOAD_FLASH_NEW";
    private static final Object PAYLOAD_LAYOUT_ONLY = "PAYLOAD_LAYOUT_ONLY";
    /**
     * View tag key under which the running animator of a text view or item root is stored and
     * later looked up for cancelling.
     */
    private static final int TAG_ANIMATOR = 0x7F000001;
    /**
     * Keyed by item name, so a name holds at most one pending flash and a later put replaces an
     * earlier one; entries wait here until their item is fully visible.
     */
    private final Map<String, Object> pendingAnimations = new HashMap<>();
    private int itemWidthPx;
    private int itemMarginRight;
    /**
     * Set on attach and cleared on detach; while null, no pending flash is played and no scrolling
     * happens.
     */
    private RecyclerView recyclerView;
    /**
     * smoothScrollBy in scrollToPositionCorrectly ends with the list going idle, so pending
     * flashes for items that scroll fully into view are played here.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkAndPlayVisibleAnimations();
            }
        }
    };

    /**
     * Item width and single-item right margin are read once from dimensions and used by
     * resetItemWidth on every bind.
     */
    public RokidLuckinOrderAdapter(Context context, List<RokidLuckinCoffeeType> dataList) {
        super(context, dataList);
        itemWidthPx = (int) context.getResources().getDimension(R.dimen.rokid_luckin_coffee_order_item_width);
        itemMarginRight = (int) context.getResources().getDimension(R.dimen.rokid_luckin_coffee_order_list_padding_left);
        setHasStableIds(false);
    }

    @Override
    protected ViewRokidLuckinCoffeeOrderItemBinding createViewBinding(LayoutInflater inflater,
                                                                      ViewGroup parent) {
        return ViewRokidLuckinCoffeeOrderItemBinding.inflate(inflater, parent, false);
    }

    /**
     * Full bind for a fresh or recycled holder: old animators are cancelled first so a flash
     * started for a previous item does not keep running on this one.
     */
    @Override
    protected void onBind(ViewRokidLuckinCoffeeOrderItemBinding binding,
                          RokidLuckinCoffeeType item,
                          int position) {
        Log.i(TAG, "onBind: FULL bind at position " + position);
        resetItemWidth(binding);
        binding.tvCoffeeName.setText(item.getName());
        binding.tvCoffeeNum.setText("x" + item.getCoffeeNum());
        binding.tvShuxing.setText(item.getSpecifications());

        cancelAnimator(binding.tvShuxing);
        cancelAnimator(binding.tvCoffeeNum);
        cancelBgAnimator(binding.clRoot);

        // Replaces the background whose drawable a background flash may have mutated.
        binding.clRoot.setBackgroundResource(R.drawable.rokid_luckin_coffee_order_unselect_bg);

        // 绑定完成后检查可见项的待播动画
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                checkAndPlayVisibleAnimations();
            }
        });
    }

    /**
     * Partial bind updates only the text the payload names, so animators on the other views keep
     * running; the width is still reset because the item count may have crossed one.
     */
    @Override
    protected void onBindWithPayload(ViewRokidLuckinCoffeeOrderItemBinding binding,
                                     RokidLuckinCoffeeType item,
                                     int position,
                                     @NonNull List<Object> payloads) {
        resetItemWidth(binding);
        for (Object payload : payloads) {
            if (PAYLOAD_LAYOUT_ONLY.equals(payload)) {
                continue;
            }
            if (PAYLOAD_FLASH_SHUXING.equals(payload)) {
                binding.tvShuxing.setText(item.getSpecifications());
            } else if (PAYLOAD_FLASH_COUNT.equals(payload)) {
                binding.tvCoffeeNum.setText("x" + item.getCoffeeNum());
            }
        }
        // 增量更新后不直接播放，交由checkAndPlayVisibleAnimations统一处理
        checkAndPlayVisibleAnimations();
    }

    /**
     * Only an AnimatorSet tag is handled; any other tag value is left on the view.
     */
    private void cancelAnimator(TextView textView) {
        Object animatorObj = textView.getTag(TAG_ANIMATOR);
        if (animatorObj instanceof AnimatorSet) {
            Log.d(TAG, "cancelAnimator: cancelling existing animator");
            AnimatorSet oldAnim = (AnimatorSet) animatorObj;
            // The set is cancelled first so its cancel and end callbacks reset color or alpha and
            // clear the tag. Its listeners are removed afterwards.
            oldAnim.cancel();
            oldAnim.removeAllListeners();
            textView.setTag(TAG_ANIMATOR, null);
        }
    }

    /**
     * Accepts any Animator and, unlike cancelAnimator, clears the tag even when nothing was
     * running.
     */
    private void cancelBgAnimator(View view) {
        Object animatorObj = view.getTag(TAG_ANIMATOR);
        if (animatorObj instanceof Animator) {
            ((Animator) animatorObj).cancel();
        }
        view.setTag(TAG_ANIMATOR, null);
    }

    /**
     * Walks only the children currently attached to the RecyclerView, finding views by id since no
     * binding is kept for them.
     */
    private void cancelAnimatorsInRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View childView = recyclerView.getChildAt(i);
            TextView shuxing = childView.findViewById(R.id.tv_shuxing);
            TextView count = childView.findViewById(R.id.tv_coffee_num);
            ConstraintLayout root = childView.findViewById(R.id.cl_root);
            if (shuxing != null) cancelAnimator(shuxing);
            if (count != null) cancelAnimator(count);
            if (root != null) cancelBgAnimator(root);
        }
    }

    /**
     * Plays six colour steps in sequence, each lasting duration, alternating dim and full text
     * colour: with 300 ms the flash lasts 1.8 s and ends on the dim colour, which both end
     * callbacks also set.
     */
    private void startUpdateFlashAnimator(long duration, TextView... targetViews) {
        Log.i(TAG, "startUpdateFlashAnimator: starting animation, duration=" + duration);
        int startColor = ContextCompat.getColor(context, R.color.rokid_common_text_color);
        int endColor = ContextCompat.getColor(context, R.color.rokid_common_text_color_50);
        for (TextView textView : targetViews) {
            cancelAnimator(textView);
            ValueAnimator a1 = ValueAnimator.ofArgb(endColor, startColor).setDuration(duration);
            ValueAnimator a2 = ValueAnimator.ofArgb(startColor, endColor).setDuration(duration);
            ValueAnimator a3 = ValueAnimator.ofArgb(endColor, startColor).setDuration(duration);
            ValueAnimator a4 = ValueAnimator.ofArgb(startColor, endColor).setDuration(duration);
            ValueAnimator a5 = ValueAnimator.ofArgb(endColor, startColor).setDuration(duration);
            ValueAnimator a6 = ValueAnimator.ofArgb(startColor, endColor).setDuration(duration);
            // One update listener serves all six steps because playSequentially runs them one at a
            // time.
            ValueAnimator.AnimatorUpdateListener listener =
                    animation -> textView.setTextColor((int) animation.getAnimatedValue());
            a1.addUpdateListener(listener);
            a2.addUpdateListener(listener);
            a3.addUpdateListener(listener);
            a4.addUpdateListener(listener);
            a5.addUpdateListener(listener);
            a6.addUpdateListener(listener);

            AnimatorSet anim = new AnimatorSet();
            anim.playSequentially(a1, a2, a3, a4, a5, a6);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.d(TAG, "startUpdateFlashAnimator: animation cancelled");
                    textView.setTextColor(endColor);
                    textView.setTag(TAG_ANIMATOR, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d(TAG, "startUpdateFlashAnimator: animation ended");
                    textView.setTextColor(endColor);
                    textView.setTag(TAG_ANIMATOR, null);
                }
            });
            // The tag is set before start so that a cancel from a later bind finds this set.
            textView.setTag(TAG_ANIMATOR, anim);
            anim.start();
            Log.i(TAG, "startUpdateFlashAnimator: animation started for view");
        }
    }

    /**
     * Same scheme as the colour flash but on alpha: 1.0 to 0.5 and back, three times, ending at
     * full opacity.
     */
    private void startUpdateAlphaFlashAnimator(long duration, TextView... targetViews) {
        Log.i(TAG, "startUpdateAlphaFlashAnimator: starting animation, duration=" + duration);
        for (TextView textView : targetViews) {
            cancelAnimator(textView);
            ValueAnimator a1 = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(duration);
            ValueAnimator a2 = ValueAnimator.ofFloat(0.5f, 1.0f).setDuration(duration);
            ValueAnimator a3 = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(duration);
            ValueAnimator a4 = ValueAnimator.ofFloat(0.5f, 1.0f).setDuration(duration);
            ValueAnimator a5 = ValueAnimator.ofFloat(1.0f, 0.5f).setDuration(duration);
            ValueAnimator a6 = ValueAnimator.ofFloat(0.5f, 1.0f).setDuration(duration);
            ValueAnimator.AnimatorUpdateListener listener =
                    animation -> textView.setAlpha((float) animation.getAnimatedValue());
            a1.addUpdateListener(listener);
            a2.addUpdateListener(listener);
            a3.addUpdateListener(listener);
            a4.addUpdateListener(listener);
            a5.addUpdateListener(listener);
            a6.addUpdateListener(listener);

            AnimatorSet anim = new AnimatorSet();
            anim.playSequentially(a1, a2, a3, a4, a5, a6);
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.d(TAG, "startUpdateAlphaFlashAnimator: animation cancelled");
                    textView.setAlpha(1.0f);
                    textView.setTag(TAG_ANIMATOR, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d(TAG, "startUpdateAlphaFlashAnimator: animation ended");
                    textView.setAlpha(1.0f);
                    textView.setTag(TAG_ANIMATOR, null);
                }
            });
            textView.setTag(TAG_ANIMATOR, anim);
            anim.start();
            Log.i(TAG, "startUpdateAlphaFlashAnimator: animation started for view");
        }
    }

    /**
     * Flashes the item background alpha 255 to 80 and back three times; items without a background
     * drawable are skipped.
     */
    private void startFlashBackgroundAnimator(@NonNull View bgView, long duration) {
        final Drawable drawable = bgView.getBackground();
        if (drawable == null) {
            return;
        }
        // mutate gives this view its own drawable state, so the alpha change does not reach other
        // views sharing the same resource drawable.
        final Drawable mutate = drawable.mutate();

        cancelBgAnimator(bgView);

        ValueAnimator.AnimatorUpdateListener listener = animation -> {
            int value = (int) animation.getAnimatedValue();
            mutate.setAlpha(value);
            // Redraw is requested because changing the drawable's alpha alone does not schedule
            // one.
            bgView.invalidate();
        };

        ValueAnimator a1 = ValueAnimator.ofInt(255, 80).setDuration(duration);
        a1.addUpdateListener(listener);
        ValueAnimator a2 = ValueAnimator.ofInt(80, 255).setDuration(duration);
        a2.addUpdateListener(listener);

        ValueAnimator a3 = ValueAnimator.ofInt(255, 80).setDuration(duration);
        a3.addUpdateListener(listener);
        ValueAnimator a4 = ValueAnimator.ofInt(80, 255).setDuration(duration);
        a4.addUpdateListener(listener);

        ValueAnimator a5 = ValueAnimator.ofInt(255, 80).setDuration(duration);
        a5.addUpdateListener(listener);
        ValueAnimator a6 = ValueAnimator.ofInt(80, 255).setDuration(duration);
        a6.addUpdateListener(listener);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(a1, a2, a3, a4, a5, a6);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mutate.setAlpha(255);
                bgView.setTag(TAG_ANIMATOR, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mutate.setAlpha(255);
                bgView.setTag(TAG_ANIMATOR, null);
            }
        });

        bgView.setTag(TAG_ANIMATOR, animatorSet);
        animatorSet.start();
    }

    /**
     * Pending flashes are dropped with the data so none fires for an item that is no longer shown.
     */
    @Override
    public void clear() {
        Log.i(TAG, "clear: Cleaning up data and animations");
        dataList.clear();
        pendingAnimations.clear();
        // 清理所有RecyclerView中的动画
        cancelAnimatorsInRecyclerView(this.recyclerView);
        notifyDataSetChanged();
    }

    /**
     * A single item stretches to the parent width with a right margin equal to the list's left
     * padding; with zero or several items each gets the fixed width and no margin. The cast
     * requires the root to carry RecyclerView layout params.
     */
    private void resetItemWidth(ViewRokidLuckinCoffeeOrderItemBinding binding) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) binding.getRoot()
                .getLayoutParams();
        if (getItemCount() == 1) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.rightMargin = itemMarginRight;
        } else {
            layoutParams.width = itemWidthPx;
            layoutParams.rightMargin = 0;
        }
        binding.getRoot().setLayoutParams(layoutParams);
    }

    /**
     * Registers the idle-scroll listener so pending flashes can be played when scrolling stops.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Uses the parameter for cancelling because the field is already null by that point.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Log.i(TAG, "onDetachedFromRecyclerView: Cleaning up references");
        recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = null;
        pendingAnimations.clear();
        cancelAnimatorsInRecyclerView(recyclerView);
    }

    /**
     * Scans the visible range; when nothing is visible both positions are -1 and the bounds check
     * skips it. Example: first=2, last=4, item 3 pending but clipped at the edge stays pending
     * until a later scan. An entry is removed before playing, so each flash plays once.
     */
    private void checkAndPlayVisibleAnimations() {
        if (recyclerView == null) {
            return;
        }
        final LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            String key = keyOf(dataList.get(i));
            if (!pendingAnimations.containsKey(key)) {
                continue;
            }
            View child = lm.findViewByPosition(i);
            if (child == null || !isViewFullyVisible(child))
                continue;
            Object payload = pendingAnimations.remove(key);
            RecyclerView.ViewHolder vh = recyclerView.findViewHolderForLayoutPosition(i);
            if (vh instanceof BaseRecyclerViewAdapter.BaseViewHolder) {
                executeAnimation((ViewRokidLuckinCoffeeOrderItemBinding) ((BaseRecyclerViewAdapter.BaseViewHolder) vh).getBinding(),
                        payload);
            }
        }
    }

    /**
     * Allows 5 px slack on each side of the padded area: with left padding 20, a child whose left
     * edge is at 16 still counts as fully visible, while one at 14 does not.
     */
    private boolean isViewFullyVisible(View child) {
        if (recyclerView == null) return false;
        int parentPaddingLeft = recyclerView.getPaddingLeft();
        int parentPaddingRight = recyclerView.getWidth() - recyclerView.getPaddingRight();
        return child.getLeft() >= parentPaddingLeft - 5 && child.getRight() <= parentPaddingRight + 5;
    }

    /**
     * Relies on LinearLayoutManager's completely-visible range, without the pixel slack
     * isViewFullyVisible allows.
     */
    private boolean isPosFullyVisible(int pos) {
        if (recyclerView == null) {
            return false;
        }
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm == null)
            return false;
        int first = lm.findFirstCompletelyVisibleItemPosition();
        int last = lm.findLastCompletelyVisibleItemPosition();
        return pos >= first && pos <= last;
    }

    /**
     * The name is the item's identity for diffing and pending flashes, so items sharing a name
     * share one entry.
     */
    private String keyOf(RokidLuckinCoffeeType item) {
        return item.getName();
    }

    /**
     * Maps a pending value to its flash, each step lasting 300 ms; the new-item background flash
     * runs only when the list holds more than one item, and unknown values do nothing.
     */
    private void executeAnimation(ViewRokidLuckinCoffeeOrderItemBinding binding, Object payload) {
        if (PAYLOAD_FLASH_SHUXING.equals(payload)) {
            startUpdateFlashAnimator(300, binding.tvShuxing);
        } else if (PAYLOAD_FLASH_COUNT.equals(payload)) {
            startUpdateAlphaFlashAnimator(300, binding.tvCoffeeNum);
        } else if (PAYLOAD_FLASH_NEW.equals(payload)) {
            if (getDataSize() > 1) {
                startFlashBackgroundAnimator(binding.clRoot, 300);
            }
        }
    }

    /**
     * Copies the new values into the existing item in place. A name change triggers a full rebind
     * with no flash; otherwise a specs change takes precedence over a count change, so when both
     * differ only the specs flash is queued. With nothing different, no notify is sent.
     */
    private void handleDiffAndNotify(int position, RokidLuckinCoffeeType newItem) {
        RokidLuckinCoffeeType oldItem = dataList.get(position);
        boolean shuxingDiff = !Objects.equals(oldItem.getSpecifications(), newItem.getSpecifications());
        boolean countDiff = !Objects.equals(oldItem.getCoffeeNum(), newItem.getCoffeeNum());
        boolean nameDiff = !Objects.equals(oldItem.getName(), newItem.getName());
        oldItem.setName(newItem.getName());
        oldItem.setCoffeeNum(newItem.getCoffeeNum());
        oldItem.setSpecifications(newItem.getSpecifications());
        if (nameDiff) {
            notifyItemChanged(position);
        } else if (shuxingDiff || countDiff) {
            // Because the name did not change here, the key equals the item's name before the
            // copy.
            String key = keyOf(oldItem);
            pendingAnimations.put(key, shuxingDiff ? PAYLOAD_FLASH_SHUXING : PAYLOAD_FLASH_COUNT);
            notifyItemChanged(position, shuxingDiff ? PAYLOAD_FLASH_SHUXING : PAYLOAD_FLASH_COUNT);
            scrollToPositionCorrectly(position);
        }
    }

    /**
     * Diffs by name against the current list, queues flashes, then replaces the list wholesale.
     * Example: old [A x1, B x1], new [A x1, B x2, C x1] queues COUNT for B and NEW for C,
     * firstChanged becomes 1, and the list scrolls to B. Removed items get no flash.
     */
    public void updateList(@NonNull List<RokidLuckinCoffeeType> newList) {
        Log.i(TAG, "updateList: newSize = " + newList.size() + ", oldSize = " + dataList.size());
        // With duplicate names in the current list, the last one wins.
        Map<String, RokidLuckinCoffeeType> oldMap = new HashMap<>();
        for (RokidLuckinCoffeeType oldItem : dataList) {
            oldMap.put(keyOf(oldItem), oldItem);
        }

        // Index in the new list of the first added or changed item, or -1 if none.
        int firstChanged = -1;
        for (int i = 0; i < newList.size(); i++) {
            RokidLuckinCoffeeType newItem = newList.get(i);
            String key = keyOf(newItem);
            if (!oldMap.containsKey(key)) {
                pendingAnimations.put(key, PAYLOAD_FLASH_NEW);
                if (firstChanged == -1) {
                    firstChanged = i;
                }
                continue;
            }

            RokidLuckinCoffeeType oldItem = oldMap.get(key);
            if (oldItem == null) {
                continue;
            }
            boolean shuxingDiff = !Objects.equals(oldItem.getSpecifications(), newItem.getSpecifications());
            boolean countDiff = !Objects.equals(oldItem.getCoffeeNum(), newItem.getCoffeeNum());
            if (!shuxingDiff && !countDiff) {
                continue;
            }
            if (shuxingDiff) {
                pendingAnimations.put(key, PAYLOAD_FLASH_SHUXING);
            } else {
                pendingAnimations.put(key, PAYLOAD_FLASH_COUNT);
            }
            if (firstChanged == -1) {
                firstChanged = i;
            }
        }

        dataList.clear();
        dataList.addAll(newList);
        // A full refresh makes each visible holder go through onBind, whose posted check plays
        // flashes for items already fully visible.
        notifyDataSetChanged();
        // With no changes the list scrolls to its last item instead; an empty list does not
        // scroll.
        if (firstChanged != -1) {
            scrollToPositionCorrectly(firstChanged);
        } else if (!newList.isEmpty()) {
            scrollToPositionCorrectly(newList.size() - 1);
        }
    }

    /**
     * Posted so it runs after the layout requested by the preceding notify. Off-screen targets are
     * jumped to with offset 0 and checked after the next layout; clipped targets are
     * smooth-scrolled, and the idle listener then plays their flash; fully visible ones are
     * checked at once.
     */
    private void scrollToPositionCorrectly(int position) {
        if (recyclerView == null) {
            return;
        }
        // The lambda captures a local reference, so a detach before it runs does not null it;
        // checkAndPlayVisibleAnimations still checks the field itself.
        final RecyclerView recyclerView = this.recyclerView;
        final RokidLuckinOrderAdapter adapter = this;
        recyclerView.post(() -> {
            LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (lm == null)
                return;

            View child = lm.findViewByPosition(position);
            if (child == null) {
                lm.scrollToPositionWithOffset(position, 0);
                recyclerView.post(() -> adapter.checkAndPlayVisibleAnimations());
                return;
            }
            // Example: width 400, padding 20 on each side gives bounds 20 to 380; a child spanning
            // 300 to 420 gives dx=40, and one starting at 10 gives dx=-10.
            int parentPaddingLeft = recyclerView.getPaddingLeft();
            int parentPaddingRight = recyclerView.getWidth() - recyclerView.getPaddingRight();
            int childLeft = child.getLeft();
            int childRight = child.getRight();
            int dx = 0;
            if (childLeft < parentPaddingLeft) {
                dx = childLeft - parentPaddingLeft;
            } else if (childRight > parentPaddingRight) {
                dx = childRight - parentPaddingRight;
            }
            if (dx != 0) {
                recyclerView.smoothScrollBy(dx, 0);
            } else {
                adapter.checkAndPlayVisibleAnimations();
            }
        });
    }
}

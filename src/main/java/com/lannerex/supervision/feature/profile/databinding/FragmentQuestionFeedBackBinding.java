/*
 * Gives typed, non-null access to the sixteen named child views of the question-feedback layout
 * and to its ConstraintLayout root. Both inflate overloads create the root view from the layout
 * resource and pass it to bind, which looks up every id once in a fixed order and hands the
 * results to the private constructor. bind can also be called directly on a view tree that was
 * inflated elsewhere. If any required view is absent, no binding is created and bind throws
 * instead, so a caller never holds an object with a null field.
 */
package com.lannerex.supervision.feature.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannerex.supervision.feature.profile.ProfileResources.IdResources;
import com.lannerex.supervision.feature.profile.ProfileResources.LayoutResources;
import com.lannerex.supervision.library.base.customviews.TitleBarLayout;

public final class FragmentQuestionFeedBackBinding implements ViewBinding {
    /**
     * Private so that callers reach the root only through getRoot, which returns it as the
     * concrete ConstraintLayout rather than a plain View.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBoxRoomLog;

    @NonNull
    public final ConstraintLayout clQuestionDesc;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final AppCompatEditText edContact;

    @NonNull
    public final AppCompatEditText etQuestionDesc;

    @NonNull
    public final AppCompatImageView ivArrow;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scollView;

    @NonNull
    public final TitleBarLayout titlebar;

    @NonNull
    public final AppCompatTextView tvCopyLogs;

    @NonNull
    public final AppCompatTextView tvDescCount;

    @NonNull
    public final AppCompatTextView tvMyFeedBack;

    @NonNull
    public final AppCompatTextView tvOneKeyShare;

    @NonNull
    public final AppCompatTextView tvQuestion;

    @NonNull
    public final AppCompatTextView tvRoomLog;

    @NonNull
    public final AppCompatTextView tvSubmit;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null; the constructor itself only stores references.
     */
    private FragmentQuestionFeedBackBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatCheckBox checkBoxRoomLog,
            @NonNull ConstraintLayout clQuestionDesc, @NonNull ComposeView composeView,
            @NonNull AppCompatEditText edContact, @NonNull AppCompatEditText etQuestionDesc,
            @NonNull AppCompatImageView ivArrow, @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scollView, @NonNull TitleBarLayout titlebar,
            @NonNull AppCompatTextView tvCopyLogs, @NonNull AppCompatTextView tvDescCount,
            @NonNull AppCompatTextView tvMyFeedBack, @NonNull AppCompatTextView tvOneKeyShare,
            @NonNull AppCompatTextView tvQuestion, @NonNull AppCompatTextView tvRoomLog,
            @NonNull AppCompatTextView tvSubmit) {
        this.rootView = rootView;
        this.checkBoxRoomLog = checkBoxRoomLog;
        this.clQuestionDesc = clQuestionDesc;
        this.composeView = composeView;
        this.edContact = edContact;
        this.etQuestionDesc = etQuestionDesc;
        this.ivArrow = ivArrow;
        this.recyclerView = recyclerView;
        this.scollView = scollView;
        this.titlebar = titlebar;
        this.tvCopyLogs = tvCopyLogs;
        this.tvDescCount = tvDescCount;
        this.tvMyFeedBack = tvMyFeedBack;
        this.tvOneKeyShare = tvOneKeyShare;
        this.tvQuestion = tvQuestion;
        this.tvRoomLog = tvRoomLog;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes get no parent-derived layout
     * params; the caller adds the returned root to a container if it needs one.
     */
    @NonNull
    public static FragmentQuestionFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to inflate only so that the root gets layout params generated by that parent,
     * and always with attachToRoot false: with true, inflate would return the parent instead of
     * the inflated root, and bind would search the wrong view. Attaching is done afterwards with
     * addView.
     */
    @NonNull
    public static FragmentQuestionFeedBackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_question_feed_back, parent, false);
        // When attachToParent is true, parent must be non-null, because it is used directly for
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and must be a ConstraintLayout, because it is cast
     * at the end. Each child lookup also casts to the declared field type, so a view with the
     * right id but another class raises ClassCastException.
     */
    @NonNull
    public static FragmentQuestionFeedBackBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so the exception can name the missing view.
        int id;
        // Each lookup sets id before searching, then breaks out of the labelled block on null, so
        // only a full pass reaches the return and the first failure wins. Example: if both
        // edContact and tvSubmit were absent, the pass stops after the fourth lookup with id equal
        // to IdResources.edContact, and the message names only that view.
        missingId: {
            id = IdResources.checkBoxRoomLog;
            AppCompatCheckBox checkBoxRoomLog = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxRoomLog == null) {
                break missingId;
            }

            id = IdResources.clQuestionDesc;
            ConstraintLayout clQuestionDesc = ViewBindings.findChildViewById(rootView, id);
            if (clQuestionDesc == null) {
                break missingId;
            }

            id = IdResources.composeView;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = IdResources.edContact;
            AppCompatEditText edContact = ViewBindings.findChildViewById(rootView, id);
            if (edContact == null) {
                break missingId;
            }

            id = IdResources.etQuestionDesc;
            AppCompatEditText etQuestionDesc = ViewBindings.findChildViewById(rootView, id);
            if (etQuestionDesc == null) {
                break missingId;
            }

            id = IdResources.ivArrow;
            AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = IdResources.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = IdResources.scollView;
            NestedScrollView scollView = ViewBindings.findChildViewById(rootView, id);
            if (scollView == null) {
                break missingId;
            }

            id = IdResources.titlebar;
            TitleBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
            if (titlebar == null) {
                break missingId;
            }

            id = IdResources.tvCopyLogs;
            AppCompatTextView tvCopyLogs = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyLogs == null) {
                break missingId;
            }

            id = IdResources.tvDescCount;
            AppCompatTextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDescCount == null) {
                break missingId;
            }

            // Unlike the other lookups, the id name here (tv_my_feed_back) differs from the field
            // name (tvMyFeedBack), so searching the layout for the field name will not find this
            // id.
            id = IdResources.tv_my_feed_back;
            AppCompatTextView tvMyFeedBack = ViewBindings.findChildViewById(rootView, id);
            if (tvMyFeedBack == null) {
                break missingId;
            }

            id = IdResources.tvOneKeyShare;
            AppCompatTextView tvOneKeyShare = ViewBindings.findChildViewById(rootView, id);
            if (tvOneKeyShare == null) {
                break missingId;
            }

            id = IdResources.tvQuestion;
            AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
            if (tvQuestion == null) {
                break missingId;
            }

            id = IdResources.tvRoomLog;
            AppCompatTextView tvRoomLog = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomLog == null) {
                break missingId;
            }

            id = IdResources.tvSubmit;
            AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException
            // if the root of the passed tree is not a ConstraintLayout.
            return new FragmentQuestionFeedBackBinding((ConstraintLayout) rootView, checkBoxRoomLog,
                    clQuestionDesc, composeView, edContact, etQuestionDesc, ivArrow, recyclerView,
                    scollView, titlebar, tvCopyLogs, tvDescCount, tvMyFeedBack, tvOneKeyShare,
                    tvQuestion, tvRoomLog, tvSubmit);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the message is
        // readable. This line runs only after a break, so id always holds the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

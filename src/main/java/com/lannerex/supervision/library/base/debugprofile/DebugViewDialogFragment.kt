/*
 * Shows the current fragment hierarchy in an AlertDialog. When the dialog is created it collects
 * records from the host activity, excluding its own class, and hands them to a container view. Its
 * show override keeps at most one dialog under a tag: an existing fragment is removed in the same
 * transaction that adds the new one.
 */
package com.lannerex.supervision.library.base.debugprofile

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class DebugViewDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val debugViewFragmentName = DebugViewDialogFragment::class.java.simpleName

        // Leave this dialog itself out of the shown hierarchy
        val fragmentRecords =
            requireActivity().getFragmentRecords { it::class.java.simpleName != debugViewFragmentName }
        // The container is bound to a snapshot taken when the dialog is created; it is not
        // refreshed while the dialog stays open.
        val viewContainer = requireContext().run {
            DebugHierarchyViewContainer(this).apply {
                bindFragmentRecords(fragmentRecords)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(viewContainer)
            .setPositiveButton(android.R.string.cancel, null)
            .setCancelable(true)
            .create()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            super.show(manager, tag)
        } else {
            // DialogFragment.show with a transaction adds this fragment and commits, so the remove
            // and the add happen in one commit.
            manager.beginTransaction()
                .remove(fragment)
                .also { fragmentTransaction ->
                    super.show(fragmentTransaction, tag)
                }
        }
    }
}

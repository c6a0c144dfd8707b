/*
 * Each nested object copies ids from this package's generated R class into vals, one object per
 * resource type. A val is read from R when its object is first used.
 */
package app.talnenor.navigation

/** The talnenor UI's resource ids, grouped by type as its screens look them up. */
object AppResources {
    object StringRes2 {
        val talnenor_common_cancel = R.string.talnenor_common_cancel
        val talnenor_common_abandon = R.string.talnenor_common_abandon
    }

    /**
     * View ids that the notice dialog and loading layouts look up.
     */
    object IdRes2 {
        val titleView = R.id.titleView
        val subTitleView = R.id.subTitleView
        val cancelBtn = R.id.cancelBtn
        val sureBtn = R.id.sureBtn
        val suitableBtn = R.id.suitableBtn
        val eo_talnenor_loading_view = R.id.eo_talnenor_loading_view
        val eo_talnenor_loading_text = R.id.eo_talnenor_loading_text
        val eo_talnenor_loading_progress = R.id.eo_talnenor_loading_progress
    }

    object LayoutRes2 {
        /**
         * Layouts for the loading view and the common notice dialog.
         */
        val talnenor_loading_layout = R.layout.talnenor_loading_layout
        val talnenor_dialog_common_notice = R.layout.talnenor_dialog_common_notice
    }

    /**
     * Lowercase name unlike its siblings; references must use it as written.
     */
    object color {
        val BGPrimary = R.color.BGPrimary
    }

    /**
     * Dialog style resources.
     */
    object StyleRes {
        val Dialog = R.style.Dialog
        val EOTalneNorDialog = R.style.EOTalneNorDialog
    }
}

package com.sysalor.material.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.sysalor.faceplus.ui.dialog.PreviewReportDialog
import com.sysalor.material.R

/**
 * Asks whether to report the material named by the argument themeId; confirmed, the report goes the preview's
 * way (PreviewReportDialog: the id and the address a report email goes to).
 */
class MaterialReportDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.material_center_report)
            .setMessage(getString(R.string.material_center_report_ask, arguments?.getString("themeId")))
            .setPositiveButton(R.string.material_center_report) { _, _ ->
                PreviewReportDialog().apply { arguments = bundleOf("materialId" to this@MaterialReportDialog.arguments?.getString("themeId")) }
                    .show(parentFragmentManager)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}

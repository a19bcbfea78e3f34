package com.sysalor.material.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sysalor.material.R

/**
 * Asks whether to report the material named by the argument themeId.
 */
class MaterialReportDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.material_center_report)
            .setMessage(getString(R.string.material_center_report_ask, arguments?.getString("themeId")))
            .setPositiveButton(R.string.material_center_report) { _, _ ->
                Toast.makeText(requireContext(), R.string.material_center_report_done, Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
}

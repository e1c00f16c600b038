/*
 * Dialog button handler that does nothing, so the button only dismisses the dialog.
 */
package com.altarex.pelmenix.edit

import android.content.DialogInterface

internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // no-op
    }
}

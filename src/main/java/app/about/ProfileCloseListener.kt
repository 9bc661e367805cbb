package app.about

import android.content.DialogInterface

/** The About dialog's Close button: closes the dialog. */
class ProfileCloseListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.dismiss()
}

package org.nortador.nemo

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** The screen the boot receiver opens: it asks for the app's permissions and gives way. */
class StartupActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, PermissionsActivity::class.java))
        finish()
    }
}

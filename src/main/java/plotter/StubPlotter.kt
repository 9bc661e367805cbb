/*
 * Plotter that only logs each call's name through PermissionDefaults.logCall and reports failure.
 */
package plotter

import externalapp.PermissionDefaults

class StubPlotter : Plotter {
    override fun open(): Boolean {
        PermissionDefaults.logCall("open")
        // False here matches what PlotterClient returns when its service is absent.
        return false
    }

    override fun close(): Boolean {
        PermissionDefaults.logCall("close")
        return false
    }

    override fun clear(): Boolean {
        PermissionDefaults.logCall("clear")
        return false
    }

    override fun changePenColor(index: Int, colorValue: String): Boolean {
        PermissionDefaults.logCall("changePenColor")
        return false
    }

    override fun newPage(): Boolean {
        PermissionDefaults.logCall("newPage")
        return false
    }
}

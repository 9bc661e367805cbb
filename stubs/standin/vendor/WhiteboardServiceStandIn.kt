// Stand-in for the panel vendor's "com.hht.support.IRSSetting" service (com.hht.radixsupport), a system service of
// the device that no registry serves, as the whiteboard sees it: hands out its "com.hht.support.INortador" binder,
// which keeps the pen colours (transaction 6: index, colour), the cleared state (7) and the page count (11).
package standin.vendor

import android.os.Binder
import android.os.Parcel

class WhiteboardServiceStandIn : Binder() {
    val penColors = mutableMapOf<Int, Int>()
    var clears = 0
    var pages = 1

    private val whiteboard = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.hht.support.INortador")
            when (code) {
                6 -> penColors[data.readInt()] = data.readInt()
                7 -> { data.readInt(); clears++ }
                11 -> pages++
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            reply?.writeInt(1)
            return true
        }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface("com.hht.support.IRSSetting")
        if (code != 239) return super.onTransact(code, data, reply, flags)
        reply?.writeNoException()
        reply?.writeStrongBinder(whiteboard)
        return true
    }
}

// Stand-in for the panel vendor's "com.hht.support.IAudio" binder, a system service of the device that no
// registry serves: answers the transactions AudioBinderClient sends and keeps the volume and mute state they set.
package standin.vendor

import android.os.Binder
import android.os.Parcel

class AudioServiceStandIn(var volume: Int = 30, var muted: Boolean = false) : Binder() {
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface("com.hht.support.IAudio")
        val result = when (code) {
            1 -> volume
            2 -> data.readInt().also { volume = it }
            3 -> if (muted) 1 else 0
            4 -> data.readInt().also { muted = it == 1 }
            else -> return super.onTransact(code, data, reply, flags)
        }
        reply?.writeNoException()
        reply?.writeInt(result)
        return true
    }
}

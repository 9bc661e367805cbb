// Stand-in for the panel vendor's "com.hht.support.IRSSetting" service (com.hht.radixsupport), a
// system service of the device that no registry serves: hands out its image-settings binder and
// keeps the contrast and backlight levels the image-settings transactions set.
package standin.vendor

import android.os.Binder
import android.os.Parcel

class PanelServiceStandIn(var backlight: Int = 50, var contrast: Int = 50) : Binder() {
    private val imageSettings = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.hht.support.IImageSettings")
            when (code) {
                11 -> backlight = data.readInt()
                13 -> contrast = data.readInt()
                else -> return super.onTransact(code, data, reply, flags)
            }
            reply?.writeNoException()
            reply?.writeInt(1)
            return true
        }
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        data.enforceInterface("com.hht.support.IRSSetting")
        if (code != 2) return super.onTransact(code, data, reply, flags)
        reply?.writeNoException()
        reply?.writeStrongBinder(imageSettings)
        return true
    }
}

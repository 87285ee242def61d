/*
 * A service with no work of its own; onBind returns null, so it cannot be bound.
 */
package cc.kl.com.Main

import android.app.Service
import android.content.Intent
import android.os.IBinder

class CaifangService : Service(){
    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}

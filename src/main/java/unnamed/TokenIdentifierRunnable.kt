package unnamed

import com.batch.android.Batch

/**
 * Gives the fetched push token, if any, to Batch, which identifies this install for pushes by it.
 */
class TokenIdentifierRunnable : Runnable {

    var token: String? = null

    override fun run() {
        token?.let { Batch.Push.setToken(it) }
    }
}

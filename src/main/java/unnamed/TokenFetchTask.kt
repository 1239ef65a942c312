package unnamed

import com.google.firebase.iid.FirebaseInstanceId

/**
 * Fetches the Firebase push token off the main thread, then hands it to [onToken] on the main
 * thread. Without a started Firebase app there is no token (null).
 */
class TokenFetchTask(private val onToken: TokenIdentifierRunnable) :
    CompatAsyncTask<Void, Void, String?>() {

    override fun doInBackground(vararg params: Void?): String? =
        try {
            FirebaseInstanceId.getInstance().token
        } catch (e: Exception) {
            null
        }

    override fun onPostExecute(result: String?) {
        onToken.token = result
        onToken.run()
    }
}

/*
 * Singleton holding a tag made of "TAG-" plus its class's simple name, and a log limit starting at
 * 10.
 */
package unnamed

import android.annotation.SuppressLint

/**
 * Holds a log tag built from the class name and a counter.
 */
@SuppressLint("StaticFieldLeak")
object Logger2 {

    private val tag = "TAG-" + javaClass.simpleName

    private var logLimit = 10

}

package elleria.section.videos.library.cast

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions

import elleria.R

import unnamed.CastOptionsBuilder
import unnamed.cvk

@SuppressWarnings("unused")
class CastOptionsProvider : cvk {

    override fun a(context: Context): CastOptions {

        // The receiver application id comes from a string resource, so it can differ per build
        // without code changes.
        return CastOptionsBuilder().setAppId(context.getString(R.string.cast_app_id)).build()
    }
}

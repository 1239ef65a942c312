// Stands in for the crash-reporting SDK's common utilities (streams, resources, the disabled switch) (no registry serves that SDK).
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;

final class IoUtils {
    static void flushQuietly(Flushable flushable) {
        if (flushable != null) {
            try {
                flushable.flush();
            } catch (IOException ignored) {
            }
        }
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The bool resource of that name, or defaultValue when the app defines none. */
    static boolean getBooleanResource(Context context, String name, boolean defaultValue) {
        int id = resourceId(context, name, "bool");
        return id == 0 ? defaultValue : context.getResources().getBoolean(id);
    }

    /** The string resource of that name, or null when the app defines none. */
    static String getResourceString(Context context, String name) {
        int id = resourceId(context, name, "string");
        return id == 0 ? null : context.getString(id);
    }

    /** Reporting is off in debuggable builds. */
    static boolean isReportingDisabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

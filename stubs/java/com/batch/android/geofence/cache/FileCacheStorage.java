// Stand-in for the Batch SDK's file cache, which no registry serves: each document is a UTF-8 file
// of that name in the app's files directory.
package com.batch.android.geofence.cache;

import android.content.Context;

import com.batch.android.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileCacheStorage implements CacheStorage
{
    @Override
    public synchronized void save(Context context, JSONObject data, String name) throws GeofenceCacheException
    {
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            out.write(data.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new GeofenceCacheException("Can't write " + name, e);
        }
    }

    @Override
    public boolean exists(Context context, String name)
    {
        return new File(context.getFilesDir(), name).isFile();
    }

    @Override
    public synchronized JSONObject load(Context context, String name) throws GeofenceCacheException
    {
        File file = new File(context.getFilesDir(), name);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new GeofenceCacheException("Can't read " + name, e);
        }
    }
}

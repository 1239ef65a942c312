/*
 * Image-load callback that posts a program's notification once its picture has loaded or failed. A
 * loaded bitmap is shown in a big-picture style with the given title, and a failed load falls back
 * to the big-text style supplied at construction. Both paths use the program's BroadcastId as the
 * notification id, so either one fills the same notification slot.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.widget.ImageView;

import elleria.library.model.gson.program.ProgramLite;

public final class NotificationImageTarget extends ImageLoadCallback {
    final CharSequence title;
    final Context context;
    final ProgramLite program;
    final NotificationCompat.Builder builder;
    /**
     * The BigTextStyle posted by onBitmapFailed.
     */
    final NotificationCompat.BigTextStyle callback;

    public NotificationImageTarget(CharSequence title, Context context, ProgramLite program, NotificationCompat.Builder builder, NotificationCompat.BigTextStyle callback) {
        this.title = title;
        this.context = context;
        this.program = program;
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public final void onBitmapLoaded(ImageView target, Bitmap bitmap) {
        // A null bitmap posts nothing, unlike the failure path.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle pictureBuilder = new NotificationCompat.BigPictureStyle();
            pictureBuilder.bigPicture(bitmap);
            NotificationCompat.BigPictureStyle style = pictureBuilder.setBigContentTitle(title);
            NotificationHelper.showNotification(
                    context,
                    program.BroadcastId,
                    builder,
                    style
            );
        }
    }

    @Override
    final public void onBitmapFailed() {
        NotificationHelper.showNotification(
                context,
                program.BroadcastId,
                builder,
                callback
        );
    }

}

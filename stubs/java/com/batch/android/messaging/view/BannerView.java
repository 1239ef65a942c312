// Stand-in for the Batch SDK's banner view, which no registry serves: a plain banner built in
// code (image, title, body, call-to-action buttons, close button). A tap on the text is the global
// tap; once shown, it starts the auto-close timer and loads its image off the main thread.
package com.batch.android.messaging.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.batch.android.messaging.BannerImageListener;
import com.batch.android.messaging.model.Action;
import com.batch.android.messaging.model.BannerMessage;

import java.io.InputStream;
import java.net.URL;

public class BannerView extends LinearLayout implements BannerImageListener
{
    public interface ActionListener
    {
        void onCloseAction();

        void onCtaAction(int index, Action action);

        void onGlobalAction();

        void onDismissAction();
    }

    public enum VerticalEdge
    {
        TOP,
        BOTTOM
    }

    private final BannerMessage config;
    private final ImageView imageView;
    private ActionListener listener;

    public BannerView(Context context, BannerMessage config)
    {
        super(context);
        this.config = config;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        content.addView(imageView, new LayoutParams(4 * padding, 4 * padding));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        if (config.title != null) {
            TextView title = new TextView(context);
            title.setText(config.title);
            title.setTextColor(Color.BLACK);
            title.setTextSize(16);
            texts.addView(title);
        }
        TextView body = new TextView(context);
        body.setText(config.body);
        body.setTextColor(Color.DKGRAY);
        texts.addView(body);
        texts.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onGlobalAction();
            }
        });
        content.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        Button close = new Button(context);
        close.setText("\u00d7");
        close.setContentDescription("Close");
        close.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                listener.onCloseAction();
            }
        });
        content.addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content);

        if (!config.ctas.isEmpty()) {
            LinearLayout ctas = new LinearLayout(context);
            ctas.setOrientation(config.orientation == BannerMessage.Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
            ctas.setGravity(Gravity.END);
            for (int i = 0; i < config.ctas.size(); i++) {
                final int index = i;
                final Action action = config.ctas.get(i);
                Button button = new Button(context);
                button.setText(action.label);
                button.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.onCtaAction(index, action);
                    }
                });
                ctas.addView(button);
            }
            addView(ctas);
        }
    }

    public void setActionListener(ActionListener listener)
    {
        this.listener = listener;
    }

    public VerticalEdge getPinnedVerticalEdge()
    {
        return config.pinnedToBottom ? VerticalEdge.BOTTOM : VerticalEdge.TOP;
    }

    public void onShown()
    {
        if (config.autoCloseDelay > 0) {
            postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.onDismissAction();
                }
            }, config.autoCloseDelay);
        }
        if (config.imageURL != null) {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(config.imageURL).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (Exception ignored) {
                        // reported below as a failed image
                    }
                    final Bitmap image = bitmap;
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (image != null) {
                                onImageLoaded(image);
                            } else {
                                onImageFailed();
                            }
                        }
                    });
                }
            }, "BatchBannerImage").start();
        }
    }

    @Override
    public void onImageLoaded(Bitmap image)
    {
        imageView.setImageBitmap(image);
        imageView.setVisibility(VISIBLE);
    }

    @Override
    public void onImageFailed()
    {
        imageView.setVisibility(GONE);
    }

    @Override
    public void onImageCleared()
    {
        imageView.setImageDrawable(null);
        imageView.setVisibility(GONE);
    }
}

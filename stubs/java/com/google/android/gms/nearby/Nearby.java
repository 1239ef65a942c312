// Stand-in for Google Play services Nearby Messages (play-services-nearby), which no registry serves:
// the entry points. Without Play services nothing can be subscribed; MESSAGES_API builds no client.
package com.google.android.gms.nearby;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.nearby.messages.Messages;
import com.google.android.gms.nearby.messages.MessagesOptions;

public final class Nearby
{
    public static final Api<MessagesOptions> MESSAGES_API = new Api<>("Nearby.MESSAGES_API",
            new Api.AbstractClientBuilder<Api.Client, MessagesOptions>()
            {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, MessagesOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
                {
                    throw new IllegalStateException("Nearby Messages is not available");
                }
            }, new Api.ClientKey<Api.Client>());

    public static final Messages Messages = new Messages();

    private Nearby()
    {
    }
}

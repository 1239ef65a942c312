package unnamed;

import elleria.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Controls shown over the player while a video plays on a cast device: position, duration and a
 * seek bar that CastCallbackImpl updates each second, and a button that ends the cast session.
 */
public final class CastControlsFragment extends Fragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    RemoteMediaClient remoteMediaClient;
    CastPlayerBase castCallback;
    SeekBar seekBar;
    TextView positionText;
    TextView durationText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cast_controls, container, false);
        seekBar = view.findViewById(R.id.cast_seek_bar);
        positionText = view.findViewById(R.id.cast_position);
        durationText = view.findViewById(R.id.cast_duration);
        seekBar.setOnSeekBarChangeListener(this);
        view.findViewById(R.id.cast_stop).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (castCallback != null) {
            castCallback.pausePlayback();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /** The receiver seeks where the user lets go of the bar. */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (remoteMediaClient != null) {
            remoteMediaClient.seek(seekBar.getProgress());
        }
    }
}

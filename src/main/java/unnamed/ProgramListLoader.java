/*
 * Fetches from the API, in the background, the programs broadcast in a time window. When the call
 * succeeds they are returned sorted by ascending date.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elleria.App;
import elleria.library.model.gson.program.ProgramLite;
import retrofit2.Call;

public final class ProgramListLoader extends AbstractLoader<LoaderResult<ArrayList<ProgramLite>>> {
    /**
     * Seconds since the epoch; multiplied by 1000 when turned into a Date.
     */
    private final long since;
    private final long until;
    private final int channelCount;

    public ProgramListLoader(Context context, long since, long until, int channelCount) {
        super(context);
        this.since = since;
        this.until = until;
        this.channelCount = channelCount;
    }

    @Override
    public final LoaderResult<ArrayList<ProgramLite>> loadInBackground() {
        String projection = ProgramLite.getProjection(getContext());
        Map<String, String> map = new HashMap<>();
        map.put("channels", String.valueOf(this.channelCount));
        // Example: a since value of 60 becomes Date(60000), one minute after the epoch, formatted
        // with the pattern's literal Z suffix.
        map.put("since", DateFormatter.formatUtcDate(new Date(this.since * 1000), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        map.put("until", DateFormatter.formatUtcDate(new Date(this.until * 1000), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        Call<LoaderResult<ArrayList<ProgramLite>>> programsBroadcast = App.getComponent().getApiService().getProgramsBroadcast(projection, map);
        LoaderResult<ArrayList<ProgramLite>> response = ResponseHelper.executeForResult(getContext(), programsBroadcast);
        // A failed response is returned as is and unsorted, so callers must check isSuccessful.
        if (response.isSuccessful()) {
            ProgramLite.orderByDateAsc(response.getData());
        }
        return response;
    }
}

package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elleria.App;
import elleria.library.model.gson.program.ProgramLite;

public final class ProgramListLoader extends AbstractLoader {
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
    public final Object loadPrograms() {
        String projection = ProgramLite.getProjection(context);
        Map<String, String> map = new HashMap<>();
        map.put("channels", String.valueOf(this.channelCount));
        map.put("since", DateFormatter.formatUtcDate(new Date(this.since * 1000), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        map.put("until", DateFormatter.formatUtcDate(new Date(this.until * 1000), "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        ApiCall<ApiResponse<ArrayList<ProgramLite>>> programsBroadcast = App.getComponent().getApiService().getProgramsBroadcast(projection, map);
        ApiResponse response = ResponseHelper.executeForResult(context, programsBroadcast);
        if (response.isSuccessWithBody()) {
            ProgramLite.orderByDateAsc((List) response.getBody());
        }
        return response;
    }
}

/*
 * Background loader that fetches a program's details through the Prisma service, with a query
 * string built from the program, complement, person and video projections, and then trims the
 * result. Built from a ProgramLite, it removes that broadcast from the list of other broadcasts;
 * built from ids, it picks the requested broadcast, or else the first one, as the main broadcast.
 * In both modes news is sorted and cut to six items, and a failed result is returned untouched.
 */
package unnamed;

import elleria.R;

import android.content.Context;

import java.util.ArrayList;

import retrofit2.Call;

import elleria.App;
import elleria.library.api.APIPrismaService;
import elleria.library.model.gson.program.ProgramDetail;
import elleria.library.model.gson.program.ProgramLite;
import elleria.section.news.library.model.NewsLite;
import elleria.section.star.library.model.PersonLite;
import elleria.section.videos.library.model.VideoLite;

public final class ProgramDetailLoader extends AbstractLoader {

    private final int broadcastId;
    private final int programId;
    protected final ProgramLite program;

    /**
     * The -1 ids are not read in this mode, because loadInBackground uses the program whenever it
     * is non-null.
     */
    public ProgramDetailLoader(Context context, ProgramLite programLite) {
        super(context);
        program = programLite;
        broadcastId = -1;
        programId = -1;
    }

    /**
     * A broadcastId of zero or less means no preference, so the first broadcast becomes the main
     * one.
     */
    public ProgramDetailLoader(Context context, int programId, int broadcastId) {
        super(context);
        this.program = null;
        this.programId = programId;
        this.broadcastId = broadcastId;
    }

    @Override
    public Object loadInBackground() {
        final int id = program == null ? programId : program.Id;
        getContext().getApplicationContext();
        final APIPrismaService service = App.getComponent().getPrismaService();
        final Context context = getContext();
        final Call<LoaderResult<ProgramDetail>> call = service.getProgramDetail(id,
                context.getString(R.string.query_program_detail, ProgramLite.getProjection(context),
                        context.getString(R.string.query_complements),
                        PersonLite.getProjection(context), VideoLite.getProjection(context)));
        // The helper turns the call into a LoaderResult; only a successful result is
        // post-processed.
        final LoaderResult<ProgramDetail> result = ResponseHelper.executeForResult(getContext(), call);
        if (result.isSuccessful()) {
            ProgramDetail programDetail = result.getData();
            if (program != null) {
                if (programDetail.Broadcasts != null) {
                    // Each remove inside the for-each is followed at once by break, so the
                    // iterator never advances over the changed list; only the first match is
                    // removed.
                    for (ProgramLite broadcast : programDetail.Broadcasts) {
                        if (broadcast.BroadcastId == program.BroadcastId) {
                            programDetail.Broadcasts.remove(broadcast);
                            break;
                        }
                    }
                }
            } else if (programDetail.Broadcasts != null && !programDetail.Broadcasts.isEmpty()) {
                if (broadcastId > 0) {
                    for (ProgramLite broadcast : programDetail.Broadcasts) {
                        if (broadcast.BroadcastId == broadcastId) {
                            programDetail.ProgramLiteBroadcast = broadcast;
                            break;
                        }
                    }
                }
                // Fallback when no id was given or none matched: the first broadcast becomes the
                // main one and is removed from the list; e.g. broadcasts [A, B, C] with no match
                // leave A as main and [B, C] listed.
                if (programDetail.ProgramLiteBroadcast == null) {
                    programDetail.ProgramLiteBroadcast = programDetail.Broadcasts.get(0);
                    programDetail.Broadcasts.remove(0);
                }
            }
            if (programDetail.news != null) {
                NewsLite.sortNews(programDetail.news);
                // Keeps the first six after sorting; a new ArrayList is made because subList is
                // only a view backed by the original list.
                if (programDetail.news.size() > 6) {
                    programDetail.news = new ArrayList<>(programDetail.news.subList(0, 6));
                }
            }
        }
        return result;
    }
}

/*
 * Exercises the app's API layer against StubServer: each test builds a call through AppComponent's
 * services, runs it with ResponseHelper.executeForResult or executeForResponse, and checks the
 * parsed model or the mapped error. setUp starts the server, builds a fresh component and
 * registers the Gson type adapters on its apiServiceHolder before any test body runs, and both the
 * service calls and the direct getGson().fromJson parses below depend on those adapters. The tests
 * cover prime-time listings, a program detail with its projection, parsing of partial JSON, HTTP
 * status mapping, a news detail, and an account round trip that creates a user, authenticates with
 * an MD5 password header, then writes and reads back a custom guide.
 */
package elleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import elleria.library.api.DeserializersCommon;
import elleria.library.model.gson.ImageTemplate;
import elleria.library.model.gson.channel.ChannelLite;
import elleria.library.model.gson.program.ProgramDetail;
import elleria.library.model.gson.program.ProgramLite;
import elleria.section.news.library.api.APINewsService;
import elleria.section.news.library.api.Deserializers;
import elleria.section.news.library.model.NewsLite;
import elleria.stubs.StubServer;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import unnamed.AlertSettings;
import unnamed.ChannelSection;
import unnamed.ErrorBody;
import unnamed.LoaderResult;
import unnamed.ResponseHelper;
import unnamed.TaskListener;
import unnamed.TaskResult;
import unnamed.VideoDetail;

/**
 * The data layer on the stub server: calls through the app's component, answers parsed by the
 * app's deserializers (registered as the route handlers register them).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {

    /**
     * Media type for the account request bodies; with the charset given, OkHttp encodes each body
     * string as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Both fields are rebuilt in setUp, so each test gets its own AppComponent.
     */
    private Context context;
    private AppComponent component;

    @Before
    public void setUp() {
        // The server has to be up before any call below is made; start also returns the base URL,
        // which this class does not need.
        StubServer.start();
        context = RuntimeEnvironment.getApplication();
        component = new AppComponent(context);
        // registerTypeAdapter returns the holder, so the adapters chain. The ProgramLite,
        // AlertSettings and VideoDetail adapters are the ones the listing, partial-parse, account
        // and news tests read their fields through.
        component.apiServiceHolder
                .registerTypeAdapter(ImageTemplate.class, new DeserializersCommon.ImageTemplateDeserializer())
                .registerTypeAdapter(ProgramLite.class, new DeserializersCommon.ProgramLiteDeserializerCommon())
                .registerTypeAdapter(ProgramDetail.class, new DeserializersCommon.ProgramDetailDeserializerCommon())
                .registerTypeAdapter(ChannelLite.class, new DeserializersCommon.ChannelLiteDeserializer())
                .registerTypeAdapter(ChannelSection.class, new DeserializersCommon.PackageDeserializer())
                .registerTypeAdapter(AlertSettings.class, new DeserializersCommon.PersonZenbetixDeserializerCommon())
                .registerTypeAdapter(NewsLite.class, new Deserializers.NewsLiteDeserializer())
                .registerTypeAdapter(VideoDetail.class, new Deserializers.NewsDetailDeserializer());
    }

    @Test
    public void tonightsFirstPrimeTimeProgramsOfTheDefaultPackage() {
        ZoneId paris = ZoneId.of("Europe/Paris");
        Map<String, String> filters = new HashMap<>();
        // The date is taken in the same zone that the start times are checked in, so both sides
        // agree on which day "today" is, even near midnight.
        filters.put("date", LocalDate.now(paris).toString());
        // Together with date and bouquets, this narrows the query to the first prime-time slot of
        // the default package.
        filters.put("primetimeSlot", "1");
        filters.put("bouquets", "default");

        LoaderResult<ArrayList<ProgramLite>> result = ResponseHelper.executeForResult(context,
                component.getApiService().getProgramsBroadcast(ProgramLite.getProjection(context), filters));

        assertTrue(result.isSuccessful());
        ArrayList<ProgramLite> programs = result.getData();
        // Exactly five programs is what StubServer serves for this filter set; a change to its
        // data changes this count.
        assertEquals(5, programs.size());
        for (ProgramLite program : programs) {
            // Timestamp holds epoch seconds, so it is turned into a Paris local time before the
            // comparison. Every program of the first slot must start at 21:05.
            LocalTime start = ZonedDateTime.ofInstant(java.time.Instant.ofEpochSecond(program.Timestamp), paris).toLocalTime();
            assertEquals(LocalTime.of(21, 5), start);
            assertFalse(program.Title.isEmpty());
            assertTrue(program.Duration > 0);
            // resizedUrl fills the template's size with 320x180, and the rest of the path must
            // still carry the quality and file name.
            assertTrue(program.Image.resizedUrl("320x180").contains("/320x180/quality/80/image.jpg"));
            // the number in the default package is kept under -2
            assertTrue(program.Channel.getCanalForPackageId(-2) > 0);
        }
    }

    @Test
    public void programDetailWithItsProjection() {
        // The detail projection is the query_program_detail resource, formatted with the lite
        // projection, the complements query, the role and position fields and the id and title
        // fields.
        String projection = context.getString(R.string.query_program_detail, ProgramLite.getProjection(context),
                context.getString(R.string.query_complements), "role,position", "id,title");

        LoaderResult<ProgramDetail> result = ResponseHelper.executeForResult(context,
                component.getPrismaService().getProgramDetail(5006, projection));

        ProgramDetail detail = result.getData();
        assertEquals("Film", detail.Type);
        assertEquals(2016, detail.Year);
        assertTrue(detail.Link.endsWith("/programs/5006"));
        // The broadcasts must come back in ascending timestamp order. The loop compares each one
        // with the one before it and starts at index 1, so an empty or one-item list passes.
        for (int i = 1; i < detail.Broadcasts.size(); i++) {
            assertTrue(detail.Broadcasts.get(i - 1).Timestamp <= detail.Broadcasts.get(i).Timestamp);
        }
    }

    @Test
    public void aProgramWithoutGenreStillParses() {
        // The genre's format object is empty. The ProgramLite deserializer must still return a
        // program rather than fail.
        ProgramLite program = component.apiServiceHolder.getGson().fromJson(
                "{\"id\":1,\"title\":\"Evening news\",\"program\":{\"id\":2,\"formatGenre\":{\"format\":{}}}}", ProgramLite.class);

        assertEquals("Evening news", program.Title);
        // With no genre in the JSON, Genre comes out as an empty string, not null.
        assertEquals("", program.Genre);
    }

    @Test
    public void anAccountWhoseGuideHasNoDateStillParses() {
        // The guide object carries only channels, with no date field, and the AlertSettings
        // adapter must still fill guideIds from it.
        AlertSettings account = component.apiServiceHolder.getGson().fromJson(
                "{\"name\":\"Reader\",\"guide\":{\"channels\":\"103,101\"}}", AlertSettings.class);

        assertEquals("103,101", account.guideIds);
    }

    @Test
    public void unknownProgramGivesTheHttpStatus() {
        // Program 1 is unknown to the server, so the HTTP error has to come back in the result
        // instead of being thrown.
        LoaderResult<ProgramDetail> result = ResponseHelper.executeForResult(context,
                component.getPrismaService().getProgramDetail(1, "id"));

        // This reads the success field directly, where the first test calls isSuccessful().
        assertFalse(result.success);
        assertEquals(404, result.statusCode);
    }

    @Test
    public void newsDetailFieldsLandOnTheModelTheScreensRead() {
        // APINewsService is created here from the holder's Retrofit instance rather than through a
        // component getter.
        APINewsService news = component.apiServiceHolder.getApiPrismaRetrofit2().create(APINewsService.class);
        // The small news detail projection is formatted with the date and videos sub-projections,
        // which the timestamp and news assertions below rely on.
        String projection = context.getString(R.string.newsdetail_projection_small,
                context.getString(R.string.news_detail_date), context.getString(R.string.projection_videos));

        VideoDetail article = ResponseHelper.executeForResult(context, news.getNewsDetail(8003, projection)).getData();

        // Each of these fields is filled by NewsDetailDeserializer from the article JSON that the
        // screens display.
        assertEquals("Our review of the island thriller.", article.lead);
        assertTrue(article.content.contains("Marc Aubry"));
        assertEquals("cinema", article.categorySlug);
        assertEquals(4001, article.slideshowId);
        assertTrue(article.timestamp > 0);
        assertFalse(article.news.isEmpty());
    }

    @Test
    public void accountErrorsComeBackWithTheServerMessageAndCode() {
        // nanoTime makes the address unique on each run, so the account creation does not clash
        // with an account left on the same server by an earlier test.
        String email = "reader" + System.nanoTime() + "@mail.example";
        TaskResult<AlertSettings> created = ResponseHelper.executeForResponse(context, component.accountApi().postAccount(
                RequestBody.create(JSON, "{\"email\":\"" + email + "\",\"password\":\"5eb65d433a752f20d1da4eb86c784c8a\",\"name\":\"Reader\"}")));
        assertTrue(created.isSuccessWithBody());
        assertEquals(email, created.body.mail);

        // TaskListener holds the session's mail and password hash, and buildAuthHeader turns them
        // into the authorization header for each call.
        TaskListener session = new TaskListener(context);
        session.mail = email;
        session.passMd5 = "5eb65d433a752f20d1da4eb86c784c8a"; // MD5 of "secret"
        TaskResult<ErrorBody> saved = ResponseHelper.executeForResponse(context, component.getApiService().putCustomGuide(
                ResponseHelper.buildAuthHeader(session, false), RequestBody.create(JSON, "{\"channels\":\"103,101\"}")));
        assertTrue(saved.success);

        // Reading the account back shows that the guide write was stored, with its channel list
        // and an update time above zero.
        TaskResult<AlertSettings> account = ResponseHelper.executeForResponse(context,
                component.accountApi().getAccount(ResponseHelper.buildAuthHeader(session, false)));
        assertEquals("103,101", account.body.guideIds);
        assertTrue(account.body.guideUpdatedAt > 0);

        // A wrong hash for the same mail must give 403, and the server's own message must be
        // copied into the result's message.
        session.passMd5 = "0123456789abcdef0123456789abcdef";
        TaskResult<AlertSettings> refused = ResponseHelper.executeForResponse(context,
                component.accountApi().getAccount(ResponseHelper.buildAuthHeader(session, false)));
        assertFalse(refused.success);
        assertEquals(403, refused.statusCode);
        assertEquals("Wrong e-mail or password", refused.message);

        // With no authorization header, the like is refused with 401, and a message is still
        // present.
        TaskResult<ErrorBody> anonymous = ResponseHelper.executeForResponse(context,
                component.accountApi().postAddLike(null, RequestBody.create(JSON, "{\"programId\":5006}")));
        assertEquals(401, anonymous.statusCode);
        assertNotNull(anonymous.message);
    }
}

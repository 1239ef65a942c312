// Stands in for the crash-reporting SDK's controller: session files, crash and error events, report upload (no registry serves that SDK).
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Session layout in the kit's directory: an open session is a set of part files named
 * SESSIONIDBeginSession.cls, SESSIONIDSessionApp.cls, ... (plus .json copies); closing a session
 * joins its parts into the report SESSIONID.cls, which is POSTed to {@link #reportsUrl}.
 */
final class CrashController {
    /** The default handler the first kit of the VM found. */
    private static Thread.UncaughtExceptionHandler processHandler;
    /**
     * Where reports are sent (setting; system property stub.crash.reportsUrl): a URL pattern whose
     * %s is the package name. The default is the SDK's own server; point it at the stub server to
     * run the app here.
     */
    static volatile String reportsUrl = System.getProperty("stub.crash.reportsUrl",
            "https://reports.crashlytics.com/spi/v1/platforms/android/apps/%s/reports");
    static final Pattern sessionIdPattern = Pattern.compile("([0-9A-F]{12}-[0-9A-F]{4}-[0-9A-F]{4}-[0-9A-F]{12}).+");
    /** Finished reports: SESSIONID.cls. */
    static final FilenameFilter sessionFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            return name.length() == 39 && name.endsWith(".cls") && sessionIdPattern.matcher(name).matches();
        }
    };
    static final FileFilter reportFileFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            return file.isFile() && sessionFilter.accept(file.getParentFile(), file.getName());
        }
    };
    private static final int MAX_OPEN_SESSIONS = 8;
    private static boolean debugBuild;
    private static final AtomicInteger sessionCounter = new AtomicInteger();

    final CrashCore components;
    final AppInfo appInfo;
    final String unityVersion = null;
    final EventsKit analytics;
    final LogFileDirectory logFileStore;
    final LogFileDirectory directoryProvider;
    final UserLogManager userLogManager;
    final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "crash-kit");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final File filesDir;
    private final PromptSettings promptSettings;
    private final ActivityTracker activityTracker;
    private CrashHandler crashHandler;
    private int eventCounter;

    CrashController(CrashCore core, final File filesDir, EventsKit analytics) {
        this.components = core;
        this.filesDir = filesDir;
        this.analytics = analytics;
        this.appInfo = new AppInfo(core.context);
        this.logFileStore = subDirectory("log-files");
        this.directoryProvider = subDirectory("native");
        this.userLogManager = new UserLogManager(core.context, logFileStore);
        this.promptSettings = new PromptSettings(core.context);
        this.activityTracker = core.context instanceof Application ? new ActivityTracker((Application) core.context) : null;
        debugBuild = IoUtils.isReportingDisabled(core.context);
    }

    private LogFileDirectory subDirectory(String name) {
        final File dir = new File(filesDir, name);
        dir.mkdirs();
        return new LogFileDirectory() {
            @Override
            public File getDirectory() {
                return dir;
            }
        };
    }

    static boolean isDebugBuild() {
        return debugBuild;
    }

    static void logSessionEvent(String sessionId, String message) {
        Log.d("CrashKit", sessionId + ": " + message);
    }

    static String readSessionId(File file) {
        return file.getName().substring(0, 35);
    }

    static File[] normalizeFiles(File[] files) {
        return files == null ? new File[0] : files;
    }

    static void writeBytes(byte[] data, File file) throws IOException {
        if (data == null) {
            return;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    File getFilesDir() {
        return filesDir;
    }

    File getReportsDirectory() {
        return filesDir;
    }

    File getAuxiliaryDirectory() {
        return directoryProvider.getDirectory();
    }

    /** Finished reports, oldest first. */
    File[] listReportFiles() {
        File[] files = normalizeFiles(getReportsDirectory().listFiles(reportFileFilter));
        Arrays.sort(files, new FileNameAscComparator());
        return files;
    }

    /** The BeginSession files of the open sessions, newest first. */
    File[] listSessionFiles() {
        File[] files = normalizeFiles(filesDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith("BeginSession.cls");
            }
        }));
        Arrays.sort(files, new FileNameDescComparator());
        return files;
    }

    String getCurrentSessionId() {
        File[] sessions = listSessionFiles();
        return sessions.length > 0 ? readSessionId(sessions[0]) : null;
    }

    byte[] readSessionFile(String sessionId, String suffix) {
        File file = new File(filesDir, sessionId + suffix);
        return file.exists() ? FileUtils.readFile(file) : null;
    }

    boolean isFlagSet() {
        return listReportFiles().length > 0;
    }

    /** True while the crash handler is running. */
    boolean isReady() {
        return crashHandler != null && crashHandler.inHandler.get();
    }

    void deleteSessionFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteSessionFile(child);
            }
        }
        file.delete();
    }

    void enableExceptionHandling() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The kit of an earlier application of this VM gives way: its own previous handler is kept.
        if (previous instanceof CrashHandler) {
            previous = processHandler;
        }
        processHandler = previous;
        // Without a previous handler the crash is printed as the VM would (the thread group would
        // hand it back to this default handler, endlessly).
        crashHandler = new CrashHandler(new CrashListenerAdapter(this), new DefaultSettingsProvider((byte) 0), true,
                previous != null ? previous : (thread, throwable) -> {
                    System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                    throwable.printStackTrace();
                });
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    /** Writes the parts of a new session: start, app, OS, device and user blocks. */
    void openSession() {
        Random random = new Random();
        String id = String.format(Locale.US, "%012X-%04X-%04X-%012X", System.currentTimeMillis(),
                sessionCounter.incrementAndGet() & 0xffff, Process.myPid() & 0xffff, random.nextLong() & 0xffffffffffffL);
        // This stub always sends this fixed generator text, where the real SDK reports its own
        // name and version.
        String generator = "Crash kit stand-in for Android";
        long startedAt = System.currentTimeMillis() / 1000;
        Context context = components.context;
        try {
            writeProto(id + "BeginSession", new SessionStartWriter(this, id, generator, startedAt));
            writeJson(id + "BeginSession.json", new SessionStartJsonWriter(this, id, generator, startedAt));
            writeProto(id + "SessionApp", new ReportProtoWriter(this, appInfo.packageName, appInfo.versionCode, appInfo.versionName, appInfo.installUuid, 3));
            writeJson(id + "SessionApp.json", new ReportJsonWriter(this, appInfo.packageName, appInfo.versionCode, appInfo.versionName, appInfo.installUuid, 3));
            writeProto(id + "SessionOS", new OsProtoWriter(this, false));
            writeJson(id + "SessionOS.json", new OsJsonWriter(this, false));
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
            StatFs stat = new StatFs(filesDir.getPath());
            long disk = stat.getBlockCountLong() * stat.getBlockSizeLong();
            boolean emulator = Build.FINGERPRINT == null || Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("robolectric");
            Map<AttributeKey, String> ids = Collections.singletonMap(AttributeKey.INSTALL_UUID, appInfo.installUuid);
            int processors = Runtime.getRuntime().availableProcessors();
            writeProto(id + "SessionDevice", new DeviceProtoWriter(this, 0, processors, memory.totalMem, disk, emulator, ids, 0));
            writeJson(id + "SessionDevice.json", new DeviceJsonWriter(this, 0, processors, memory.totalMem, disk, emulator, ids, 0));
            // The user block here always gets UserInfo(null, null, null); the real SDK writes the
            // user identifier, name and email that the app set.
            writeProto(id + "SessionUser", new UserProtoWriter(this, new UserInfo(null, null, null)));
        } catch (Exception e) {
            Log.w("CrashKit", "Could not open session " + id, e);
        }
        userLogManager.setSessionId(id);
    }

    private void writeProto(String name, ProtoWriter writer) throws Exception {
        SessionFile file = new SessionFile(filesDir, name);
        ProtoOutputStream out = ProtoOutputStream.newInstance(file);
        try {
            writer.writeTo(out);
        } finally {
            IoUtils.flushQuietly(out);
            IoUtils.closeQuietly(file);
        }
    }

    private void writeJson(String name, JsonWriter writer) throws Exception {
        FileOutputStream out = new FileOutputStream(new File(filesDir, name));
        try {
            writer.writeTo(out);
        } finally {
            out.close();
        }
    }

    /** One event block (field 10): time, kind, thread, exception class, message, stack trace, user log, fatal flag. */
    void writeSessionEvent(ProtoOutputStream out, Date date, Thread thread, Throwable throwable, String type, boolean fatal) throws IOException {
        StringPrintWriter trace = new StringPrintWriter();
        throwable.printStackTrace(trace);
        long time = date.getTime() / 1000;
        ByteString typeBytes = ByteString.copyFromUtf8(type);
        ByteString threadBytes = ByteString.copyFromUtf8(thread.getName());
        ByteString classBytes = ByteString.copyFromUtf8(throwable.getClass().getName());
        ByteString messageBytes = ProtoUtils.toByteStringOrNull(throwable.getMessage());
        ByteString traceBytes = ByteString.copyFromUtf8(trace.getContents());
        ByteString logBytes = userLogManager.currentSink.getByteString();
        int size = ProtoOutputStream.computeUInt64Size(1, time) + ProtoOutputStream.computeBytesSize(2, typeBytes)
                + ProtoOutputStream.computeBytesSize(3, threadBytes) + ProtoOutputStream.computeBytesSize(4, classBytes)
                + (messageBytes == null ? 0 : ProtoOutputStream.computeBytesSize(5, messageBytes))
                + ProtoOutputStream.computeBytesSize(6, traceBytes)
                + (logBytes == null ? 0 : ProtoOutputStream.computeBytesSize(7, logBytes))
                + ProtoOutputStream.computeRawVarint32Size(64) + 1;
        out.writeTag(10, 2);
        out.writeRawVarint32(size);
        out.writeUInt64(1, time);
        out.writeBytes(2, typeBytes);
        out.writeBytes(3, threadBytes);
        out.writeBytes(4, classBytes);
        if (messageBytes != null) {
            out.writeBytes(5, messageBytes);
        }
        out.writeBytes(6, traceBytes);
        if (logBytes != null) {
            out.writeBytes(7, logBytes);
        }
        out.writeBool(8, fatal);
    }

    /** Records a non-fatal exception as a part of the current session, on the kit's thread. */
    void writeNonFatal(final Thread thread, final Throwable throwable) {
        final Date date = new Date();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                String sessionId = getCurrentSessionId();
                if (sessionId == null) {
                    return;
                }
                logSessionEvent(sessionId, throwable.getClass().getName());
                SessionFile file = null;
                ProtoOutputStream out = null;
                try {
                    file = new SessionFile(filesDir, String.format(Locale.US, "%sSessionEvent%04d", sessionId, eventCounter++));
                    out = ProtoOutputStream.newInstance(file);
                    writeSessionEvent(out, date, thread, throwable, "error", false);
                } catch (IOException e) {
                    Log.w("CrashKit", "Could not write the event", e);
                } finally {
                    IoUtils.flushQuietly(out);
                    IoUtils.closeQuietly(file);
                }
            }
        });
    }

    /** Runs the crash task on the kit's thread and waits for it, so the report is written before the process ends. */
    void reportException(SessionProvider sessionProvider, Thread thread, Throwable throwable, boolean sendFlag) {
        try {
            executor.submit(new CrashEventTask(this, new Date(), thread, throwable, sessionProvider, sendFlag)).get();
        } catch (Exception e) {
            Log.e("CrashKit", "Could not record the crash", e);
        }
    }

    /** Joins the parts of the open sessions into reports; with keepCurrent the newest session stays open. */
    void closeOpenSession(SessionRecord record, boolean keepCurrent) {
        File[] sessions = listSessionFiles();
        for (int i = keepCurrent ? 1 : 0; i < sessions.length; i++) {
            String sessionId = readSessionId(sessions[i]);
            File[] parts = normalizeFiles(filesDir.listFiles(new ClsFilenameFilter(sessionId)));
            Arrays.sort(parts, new FileNameAscComparator());
            SessionFile report = null;
            try {
                report = new SessionFile(filesDir, sessionId);
                for (File part : parts) {
                    if (part.getName().endsWith(".cls")) {
                        byte[] bytes = FileUtils.readFile(part);
                        if (bytes != null) {
                            report.write(bytes);
                        }
                    }
                }
            } catch (IOException e) {
                Log.w("CrashKit", "Could not close session " + sessionId, e);
            } finally {
                IoUtils.closeQuietly(report);
            }
            for (File part : parts) {
                part.delete();
            }
        }
    }

    /** Drops the oldest open sessions beyond eight. */
    void trimSessionFiles() {
        File[] sessions = listSessionFiles();
        for (int i = MAX_OPEN_SESSIONS; i < sessions.length; i++) {
            for (File part : normalizeFiles(filesDir.listFiles(new ClsFilenameFilter(readSessionId(sessions[i]))))) {
                part.delete();
            }
        }
    }

    /** Keeps at most max finished reports, the newest ones. */
    void writeSessionRecord(int max) {
        File[] reports = listReportFiles();
        for (int i = 0; i < reports.length - max; i++) {
            reports[i].delete();
        }
    }

    /**
     * Asks the user first when the settings want a prompt and no always-send choice was made.
     * Returns true when the reports are dealt with (the user declined); false leaves the sending to
     * submitAllReports.
     */
    boolean submitReports(SessionSettings session) {
        if (session == null || !session.flags.promptEnabled || promptSettings.isAlwaysSend() || activityTracker == null) {
            return false;
        }
        return !new CrashPromptDialog(activityTracker, promptSettings, new PromptOptions()).shouldSend();
    }

    /** Sends every finished report; a report the server accepted is deleted. */
    void submitAllReports(SessionSettings session) {
        for (File file : listReportFiles()) {
            Report report = new ReportFiles(readSessionId(file), new File[]{file});
            if (send(report)) {
                report.remove();
            }
        }
    }

    /** POSTs the report file as the request body; true on a 2xx answer. */
    private boolean send(Report report) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(String.format(reportsUrl, appInfo.packageName)).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("X-Api-Key", appInfo.apiKey);
            connection.setRequestProperty("X-Report-Id", report.getIdentifier());
            connection.setRequestProperty("X-Report-File", report.getFileName());
            for (Map.Entry<String, String> header : report.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = FileUtils.readFile(report.getFile());
            OutputStream out = connection.getOutputStream();
            out.write(body == null ? new byte[0] : body);
            out.close();
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            Log.w("CrashKit", "Report not sent: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The app's identity in the reports. */
    static final class AppInfo {
        final String apiKey;
        final String packageName;
        final String versionCode;
        final String versionName;
        final String installUuid;

        AppInfo(Context context) {
            String key = IoUtils.getResourceString(context, "com.crashlytics.ApiKey");
            apiKey = key == null ? "" : key;
            packageName = context.getPackageName();
            String code = "0";
            String name = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
                code = String.valueOf(info.versionCode);
                name = info.versionName == null ? "" : info.versionName;
            } catch (Exception ignored) {
            }
            versionCode = code;
            versionName = name;
            SharedPreferences preferences = context.getSharedPreferences("crash_kit", Context.MODE_PRIVATE);
            String uuid = preferences.getString("install_uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                preferences.edit().putString("install_uuid", uuid).apply();
            }
            installUuid = uuid;
        }
    }
}

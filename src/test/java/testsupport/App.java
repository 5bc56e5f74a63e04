package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;

import com.cyrinix.LJActivity;
import com.cyrinix.MainActivity;
import com.unity3d.player.UnityPlayer;
import com.zenranex.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the program as Android and Unity do, against the stand-in server, and lets its loopers
 * and HTTP threads finish.
 */
public final class App {

    /** The classes whose static singletons a test run resets after each test. */
    private static final String[] SINGLETONS = {
            "com.zenranex.sdk.LJSDK", "com.zenranex.sdk.factory.PluginFactory",
            "com.zenranex.sdk.plugin.LJUserAPI", "com.zenranex.sdk.plugin.LJPayAPI",
            "com.zenranex.sdk.plugin.LJSharedAPI", "com.zenranex.sdk.plugin.LJModuleAPI",
            "com.zenranex.sdk.plugin.LJAnalyticsAPI", "com.zenranex.sdk.plugin.LJSdkDataApi",
            "com.zenranex.listener.LJListener",
            // the platform chain that every start loads (LJSUser -> LJSSDK -> Locojoyplatform)
            "com.zenranex.haiwai.LJSSDK", "com.zenranex.official.sdk.Locojoyplatform",
            "com.zenranex.official.sdk.factory.PluginFactory", "com.zenranex.official.sdk.data.OverallSituation",
            "com.zenranex.official.sdk.module.LJZenranexPlugin", "com.zenranex.official.sdk.module.LJGooglePlugin",
            "com.zenranex.official.sdk.module.LJMyCardPayPlugin", "com.zenranex.official.sdk.module.LJFacebookPlugin",
            "com.zenranex.official.sdk.module.LJTwitterPlugin",
            "com.zenranex.official.sdk.db.ZenranexSdkDbManager", "com.zenranex.official.sdk.db.ZenranexSdkDbHelper",
    };

    private static StandInServer server;

    private App() {
    }

    /** The stand-in server at the address that ljsdk.cfg names, started once a run. */
    public static synchronized StandInServer server() throws Exception {
        // Synchronized so tests on several threads start a single server, which stays up for the
        // rest of the run.
        if (server == null) {
            JSONObject cfg = new JSONObject(new String(Files.readAllBytes(
                    new File("src/main/assets/ljsdk.cfg").toPath()), "UTF-8"));
            // The cfg URL must name its port, since java.net.URL gives -1 when it has none.
            int port = new java.net.URL(cfg.getString("URL")).getPort();
            server = new StandInServer(port, cfg.getString("ld_game_key")).start();
        }
        return server;
    }

    /** The stand-in server's methods by id, for a test to replace and restore answers. */
    @SuppressWarnings("unchecked")
    public static Map<String, StandInServer.Method> methods() throws Exception {
        Field field = StandInServer.class.getDeclaredField("methods");
        field.setAccessible(true);
        // This is the server's own map, not a copy, so a changed answer stays until the test
        // restores it.
        return (Map<String, StandInServer.Method>) field.get(server());
    }

    /** Starts the launcher activity (the application is already created from the manifest). */
    public static LJActivity start() throws Exception {
        return starting().get();
    }

    /** {@link #start()}, handing back the activity's controller for its later lifecycle. */
    public static ActivityController<LJActivity> starting() throws Exception {
        // The server is up before setup(), so requests made while the activity starts find it
        // listening.
        server();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The id is set only when absent, so later starts within one test keep the same one.
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            // a device has an ANDROID_ID; Robolectric's has none: a new device each test
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, Long.toHexString(new Random().nextLong()));
        }
        // as a device: the manifest's INTERNET granted; no Google advertising-id service to bind
        // (Robolectric's bindService would hand the Facebook SDK a null binder)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // setup() runs create, start and resume; settle() then lets posted work and HTTP threads
        // finish.
        ActivityController<LJActivity> controller = Robolectric.buildActivity(LJActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Runs the main looper until the HTTP threads are idle and nothing more is posted, for 200 ms
     * (a request just handed to a worker thread is not counted as active yet).
     */
    public static void settle() throws Exception {
        // Quiet means 20 idle checks in a row, about 200 ms, and any busy check starts the count
        // over. After 1000 rounds, about 10 s, it returns without failing.
        int quiet = 0;
        for (int i = 0; i < 1000 && quiet < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boolean idle = httpIdle() && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
        }
    }

    private static boolean httpIdle() throws Exception {
        Field field = Class.forName("com.zenranex.sdk.http.HttpEngine").getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        return executor.getActiveCount() == 0 && executor.getQueue().isEmpty();
    }

    /** What has reached Unity so far, as "object|method|message". */
    public static List<String> unity() {
        // Copied under the list's lock, so the caller can iterate while other threads keep adding.
        synchronized (UnityPlayer.messages) {
            return new ArrayList<String>(UnityPlayer.messages);
        }
    }

    /** The last message that reached Unity, as JSON. */
    public static JSONObject lastUnity() throws Exception {
        List<String> messages = unity();
        // Throws if nothing has reached Unity yet.
        String last = messages.get(messages.size() - 1);
        org.junit.Assert.assertTrue(last.startsWith("NativeObject|NativeCallback|"));
        // The JSON starts at the first '{', so NativeObject|NativeCallback|{"code":0} gives
        // {"code":0}.
        return new JSONObject(last.substring(last.indexOf('{')));
    }

    /** Forgets the program's singletons and messages, as a new process would. */
    public static void reset(String... more) throws Exception {
        List<String> names = new ArrayList<String>(java.util.Arrays.asList(SINGLETONS));
        // more names classes beyond SINGLETONS; an unknown name makes Class.forName throw.
        names.addAll(java.util.Arrays.asList(more));
        for (String name : names) {
            Class<?> cls = Class.forName(name);
            for (Field field : cls.getDeclaredFields()) {
                // Only static, non-final fields of the class's own type are cleared; other statics
                // keep their values.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType() == cls) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // These two are cleared by name, outside the rule above.
        MainActivity.mainActivity = null;
        UnityPlayer.currentActivity = null;
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
        // Null when no test has started the server yet.
        if (server != null) {
            server.received.clear();
        }
    }
}

import com.unity3d.player.UnityPlayer;
import com.zenranex.standin.StandInServer;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.App;

/**
 * The program's start, with Unity's part played from a text file: starts the stand-in server and
 * the launcher activity (the application comes first, from the manifest), then calls each line's
 * public static bridge ("class method arg ...") and prints what reaches Unity. Not part of the
 * test run; see the README for its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        // The server comes up before App.start(), so the app's start-up requests have somewhere to
        // go.
        StandInServer server = App.server();
        System.out.println("== stand-in server at " + server.base());
        App.start();
        System.out.println("== started; requests so far: " + server.received);
        // The calls file comes from the "calls" system property. It defaults to
        // examples/calls.txt, relative to the working directory.
        List<String> lines = Files.readAllLines(new File(System.getProperty("calls", "examples/calls.txt")).toPath());
        for (String line : lines) {
            // Words split on runs of whitespace, so one argument can never hold a space. A blank
            // line splits to [""] but is skipped below.
            String[] words = line.trim().split("\\s+");
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("== Unity calls " + line.trim());
            // Only messages added after this count are credited to this line.
            int before = UnityPlayer.messages.size();
            call(words);
            App.settle();
            if (UnityPlayer.messages.size() == before) {
                System.out.println("   (nothing reached Unity)");
            }
        }
    }

    private static void call(String[] words) throws Exception {
        // getMethods() also lists inherited public methods, in no fixed order. The first static
        // one with this name and argument count wins, so same-count overloads are not told apart.
        for (Method method : Class.forName(words[0]).getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(words[1]) && Modifier.isStatic(method.getModifiers())
                    && types.length == words.length - 2) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 2];
                    // Only int, long and boolean are converted. Every other parameter gets the
                    // word as a String, so other types fail in invoke(). Boolean.valueOf makes any
                    // word but "true" false, and a bad number throws NumberFormatException.
                    args[i] = types[i] == int.class ? (Object) Integer.valueOf(word)
                            : types[i] == long.class ? (Object) Long.valueOf(word)
                            : types[i] == boolean.class ? (Object) Boolean.valueOf(word) : word;
                }
                // The receiver is null because only static methods are chosen.
                Object result = method.invoke(null, args);
                if (method.getReturnType() != void.class) {
                    System.out.println("   returns " + result);
                }
                return;
            }
        }
        throw new NoSuchMethodException(words[0] + "." + words[1] + " with " + (words.length - 2) + " arguments");
    }
}

package dordatro;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * One launch of the stand-in game: its own class loader, so the game's and the mod's statics start fresh, and its
 * own game folder. Commands are those of the README's example; their printed lines are returned.
 */
final class Game {
    // Clicks on the jukebox screen, which opens at 640 x 360.
    static final String ROW_1 = "click 250 95";
    static final String ROW_2 = "click 250 113";
    static final String PLAY = "click 250 239";
    static final String PAUSE = "click 380 239";
    static final String STOP = "click 250 261";
    static final String LOOP = "click 380 261";
    static final String MODE = "click 250 283";
    static final String LABEL = "click 380 283";
    static final String AREA_MINUS = "click 209 305";
    static final String AREA_PLUS = "click 431 305";
    static final String VOLUME_MINUS = "click 209 327";

    final Path dir;
    private final ClassLoader loader;
    private final Class<?> main;

    /** tracks: pairs of a file under src/test/resources/tracks and its name under mods/MP3s. */
    Game(Path dir, String... tracks) throws Exception {
        this.dir = dir;
        for (int i = 0; i < tracks.length; i += 2) {
            Path target = dir.resolve("mods/MP3s").resolve(tracks[i + 1]);
            Files.createDirectories(target.getParent());
            try (InputStream in = Game.class.getResourceAsStream("/tracks/" + tracks[i])) {
                Files.copy(in, target);
            }
        }
        String[] path = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[path.length];
        for (int i = 0; i < path.length; i++) urls[i] = Path.of(path[i]).toUri().toURL();
        loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        // A JVM loads a native library file in one class loader only: each launch extracts LWJGL's anew.
        System.setProperty("org.lwjgl.system.SharedLibraryExtractPath", dir.resolve("natives").toString());
        main = loader.loadClass("net.minecraft.client.main.Main");
    }

    String boot() throws Exception {
        return capture(() -> main.getMethod("boot", Path.class).invoke(null, dir));
    }

    String run(String... commands) throws Exception {
        return capture(() -> {
            for (String command : commands) main.getMethod("run", String.class).invoke(null, command);
        });
    }

    /** Calls a public method, by name, of the object the game holds. */
    static Object call(Object target, String method, Object... args) throws Exception {
        for (var m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) return m.invoke(target, args);
        }
        throw new NoSuchMethodException(method);
    }

    private Object server() throws Exception {
        Object client = loader.loadClass("net.minecraft.class_310").getMethod("method_1551").invoke(null);
        return client.getClass().getField("server").get(client);
    }

    /** Another player on the server, at x 64 z; packets sent to it are printed. */
    @SuppressWarnings("unchecked")
    void addPlayer(String name, double x, double z) throws Exception {
        Object server = server();
        Object player = loader.loadClass("net.minecraft.class_3222").getConstructors()[0]
                .newInstance(server.getClass().getField("world").get(server), name, UUID.randomUUID());
        call(player, "setPosition", x, 64.0, z);
        ((List<Object>) call(call(server, "method_3760"), "method_14571")).add(player);
    }

    /** The jukebox's block entity in the server world. */
    Object serverJukebox() throws Exception {
        Object server = server();
        Object world = server.getClass().getField("world").get(server);
        Object pos = loader.loadClass("net.minecraft.class_2338").getConstructor(int.class, int.class, int.class)
                .newInstance(0, 64, 0);
        return call(world, "method_8321", pos);
    }

    /** The 16-bit samples of sounds/N.wav, its channels and its sample rate. */
    Wav wav(int n) throws Exception {
        try (AudioInputStream in = AudioSystem.getAudioInputStream(dir.resolve("sounds/" + n + ".wav").toFile())) {
            byte[] bytes = in.readAllBytes();
            short[] samples = new short[bytes.length / 2];
            for (int i = 0; i < samples.length; i++) samples[i] = (short) (bytes[2 * i] & 0xFF | bytes[2 * i + 1] << 8);
            return new Wav(samples, in.getFormat().getChannels(), in.getFormat().getSampleRate());
        }
    }

    record Wav(short[] samples, int channels, float rate) {
        double seconds() {
            return samples.length / (double) channels / rate;
        }

        /** The loudest sample between the two times, in seconds. */
        int peak(double from, double to) {
            int peak = 0;
            int end = (int) Math.min(samples.length, to * rate * channels);
            for (int i = (int) (from * rate * channels); i < end; i++) peak = Math.max(peak, Math.abs(samples[i]));
            return peak;
        }
    }

    private interface Action {
        void run() throws Exception;
    }

    private static String capture(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception cause ? cause : e;
        } finally {
            System.setOut(out);
            out.print(bytes.toString(StandardCharsets.UTF_8));
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }
}

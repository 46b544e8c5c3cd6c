// Stand-in for Minecraft 1.20.1's SoundManager (intermediary class_1144): no audio device; it pulls each stream tick
// by tick and writes what it pulled, at the instance's volume, to a WAV file in the game folder.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

public class class_1144 {
    private final Path gameDir;
    private final class_4237 loader = new class_4237();
    private final Map<class_1113, Playing> playing = new LinkedHashMap<>();
    private int written;

    public class_1144(Path gameDir) {
        this.gameDir = gameDir;
    }

    public void method_4873(class_1113 sound) {
        System.out.println("[sound] play " + describe(sound));
        class_4234 stream;
        try {
            // Passes the sound event's id, or null for instances that are not class_1102, whereas
            // Minecraft passes the id of the resolved sound file.
            stream = sound.getAudioStream(loader, sound instanceof class_1102 s ? s.sound.id() : null, false).join();
        } catch (RuntimeException e) {
            stream = null;
        }
        if (stream == null) {
            System.out.println("[sound] end " + sound.getClass().getSimpleName() + ": no stream");
            return;
        }
        playing.put(sound, new Playing(stream));
    }

    public void method_4870(class_1113 sound) {
        Playing p = playing.remove(sound);
        if (p != null) finish(sound, p);
    }

    public boolean method_4877(class_1113 sound) {
        return playing.containsKey(sound);
    }

    /** One client tick: tick each sound, end those that are done, then pull a twentieth of a second of each. */
    public void tick() {
        // Iterates over a copy because method_4870 removes entries while the loop runs.
        for (Map.Entry<class_1113, Playing> e : new ArrayList<>(playing.entrySet())) {
            class_1113 sound = e.getKey();
            if (sound instanceof class_1117 tickable) {
                tickable.method_16896();
                if (tickable.method_4793()) {
                    method_4870(sound);
                    continue;
                }
            }
            boolean more;
            try {
                // Only the instance's volume scales the samples; pitch and position, which
                // Minecraft applies when playing, are ignored.
                more = e.getValue().pull(sound.method_4781());
            } catch (IOException ex) {
                more = false;
            }
            if (!more) method_4870(sound);
        }
    }

    public void stopAll() {
        for (class_1113 sound : new ArrayList<>(playing.keySet())) method_4870(sound);
    }

    private void finish(class_1113 sound, Playing p) {
        try (class_4234 stream = p.stream) {
            AudioFormat format = stream.method_19719();
            byte[] pcm = p.pcm.toByteArray();
            Path file = gameDir.resolve("sounds").resolve(++written + ".wav");
            Files.createDirectories(file.getParent());
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length / format.getFrameSize()),
                    AudioFileFormat.Type.WAVE, file.toFile());
            System.out.printf("[sound] end %s -> sounds/%d.wav (%.2f s)%n", sound.getClass().getSimpleName(), written,
                    pcm.length / (double) format.getFrameSize() / format.getSampleRate());
        } catch (IOException e) {
            System.out.println("[sound] end " + sound.getClass().getSimpleName() + ": " + e);
        }
    }

    /** The class, the file it streams (or its sound id), its volume and its position. */
    private static String describe(class_1113 sound) {
        String what = sound instanceof class_1102 s
                ? String.format("volume %.2f at %.1f %.1f %.1f", s.method_4781(), s.field_5439, s.field_5450, s.field_5449)
                : "";
        String source = sound instanceof class_1102 s ? s.sound.id().toString() : "";
        for (Class<?> c = sound.getClass(); c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() != Path.class) continue;
                try {
                    f.setAccessible(true);
                    source = ((Path) f.get(sound)).getFileName().toString();
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                }
            }
        }
        return sound.getClass().getSimpleName() + " " + source + " " + what;
    }

    private static final class Playing {
        final class_4234 stream;
        final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

        Playing(class_4234 stream) {
            this.stream = stream;
        }

        /** Pulls one tick of 16-bit PCM scaled by volume; false once the stream gives nothing. */
        boolean pull(float volume) throws IOException {
            AudioFormat f = stream.method_19719();
            // Whole frames: a 22.05 kHz mono tick is 1102 frames, not 2205 bytes.
            int need = (int) f.getSampleRate() / 20 * f.getFrameSize();
            while (need > 0) {
                ByteBuffer buf = stream.method_19720(need);
                if (buf == null || !buf.hasRemaining()) return false;
                while (buf.remaining() >= 2 && need > 0) {
                    // Treats every two bytes as one signed little-endian 16-bit sample, then
                    // scales and clamps it and writes it back in the same byte order.
                    int sample = Math.round((short) (buf.get() & 0xFF | buf.get() << 8) * volume);
                    sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
                    pcm.write(sample);
                    pcm.write(sample >> 8);
                    need -= 2;
                }
            }
            return true;
        }
    }
}

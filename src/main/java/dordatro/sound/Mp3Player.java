/*
 * Plays one track at a time on the client through static state. play stops any current sound, then
 * starts a CarryMp3Sound or an AreaMp3Sound, chosen by TheModernJukeboxClient.isCarryMode for the
 * block. It records the sound in ACTIVE and VIBRATING under the block position. stop ends the
 * engine sound and removes those entries. When looping is on and installTickHook has registered
 * tick, each client tick checks whether the engine still plays the sound, no sooner than 250 ms
 * after the last start. If it does not, tick starts a fresh looping instance with the same file,
 * block and volume.
 */
package dordatro.sound;

import java.lang.reflect.Method;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import dordatro.TheModernJukeboxClient;

@Environment(EnvType.CLIENT)
public final class Mp3Player {
    /**
     * The only tracked sound; starting a track for another block replaces it, since play begins
     * with stop.
     */
    private static class_1113 current;
    private static class_2338 currentPos;
    private static Path currentFile;
    private static float currentVolume = 1f;
    private static boolean currentCarryMode = false;
    private static boolean loopEnabled = false;
    /**
     * Wall-clock time before which tick will not restart, which gives a new sound 250 ms to be
     * reported as playing.
     */
    private static long nextLoopRestartAtMs = 0L;

    private Mp3Player() {
    }

    public static void installTickHook() {
        ClientTickEvents.END_CLIENT_TICK.register(c -> tick());
    }

    public static boolean isPlaying() {
        if (current instanceof Mp3StreamingSoundInstance mp3) {
            return !mp3.isPaused();
        }
        // A sound that is not a streaming instance counts as playing whenever it is set; the
        // MediaPlaybackController instances are checked only when current is null.
        if (current != null) return true;
        // global merkezi map üzerinden de kontrol edebiliriz
        for (Mp3StreamingSoundInstance inst : TheModernJukeboxClient.MediaPlaybackController.getActiveInstances()) {
            if (!inst.isPaused()) return true;
        }
        return false;
    }

    public static void setLoop(boolean loop) {
        loopEnabled = loop;
    }

    public static void play(class_2338 pos, Path file) {
        play(pos, file, 1.0f);
    }

    public static void play(class_2338 pos, Path file, float volume) {
        stop();

        class_310 client = class_310.method_1551();
        class_1144 sm = client.method_1483();
        // If method_1483 gives null, play returns after stop has already run, leaving nothing
        // playing.
        if (sm == null) return;

        // ACTIVE takip ve carry modu durumuna göre uygun türde ses oluştur
        currentCarryMode = TheModernJukeboxClient.isCarryMode(pos);
        if (currentCarryMode) {
            CarryMp3Sound carry = new CarryMp3Sound(file, volume);
            carry.setLooping(loopEnabled);
            current = carry;
        } else {
            AreaMp3Sound area =
                    new AreaMp3Sound(file, pos, volume,
                            TheModernJukeboxClient.AREA_DISTANCE.getOrDefault(pos, 24f));
            area.setLooping(loopEnabled);
            current = area;
        }
        currentPos = pos; currentFile = file; currentVolume = volume;
        sm.method_4873(current);
        TheModernJukeboxClient.ACTIVE.put(pos, current);
        TheModernJukeboxClient.VIBRATING.add(pos);
        nextLoopRestartAtMs = System.currentTimeMillis() + 250L;
    }

    public static void stop() {
        if (current == null) return;
        class_310 client = class_310.method_1551();
        class_1144 sm = client.method_1483();
        if (sm != null) sm.method_4870(current);
        if (currentPos != null) {
            TheModernJukeboxClient.ACTIVE.remove(currentPos);
            TheModernJukeboxClient.VIBRATING.remove(currentPos);
        }
        // currentVolume and currentCarryMode are kept after stop; play overwrites both before they
        // are used.
        current = null; currentPos = null; currentFile = null;
    }

    public static void tick() {
        if (!loopEnabled) return;
        if (current == null || currentPos == null || currentFile == null) return;
        long now = System.currentTimeMillis();
        if (now < nextLoopRestartAtMs) return;
        class_310 client = class_310.method_1551();
        class_1144 sm = client.method_1483();
        if (sm == null) return;
        // Any failure in the reflective check counts as not playing, which leads to a restart.
        boolean playing = isPlaying(sm, current);
        if (!playing) {
            boolean carry = currentCarryMode;
            // Only the engine's sound is stopped: the restart below needs currentPos and currentFile.
            sm.method_4870(current);
            if (carry) {
                CarryMp3Sound carrySound = new CarryMp3Sound(currentFile, currentVolume);
                carrySound.setLooping(true);
                current = carrySound;
            } else {
                AreaMp3Sound area = new AreaMp3Sound(currentFile, currentPos, currentVolume, TheModernJukeboxClient.AREA_DISTANCE.getOrDefault(currentPos, 24f));
                area.setLooping(true);
                current = area;
            }
            sm.method_4873(current);
            TheModernJukeboxClient.ACTIVE.put(currentPos, current);
            TheModernJukeboxClient.VIBRATING.add(currentPos);
            nextLoopRestartAtMs = now + 250L;
        }
    }

    private static boolean isPlaying(class_1144 sm, class_1113 s) {
        try {
            Method m;
            try {
                // Looks up the name isPlaying first, then method_4877.
                m = sm.getClass().getMethod("isPlaying", class_1113.class);
            } catch (Throwable ignored) {
                m = sm.getClass().getMethod("method_4877", class_1113.class);
            }
            Object r = m.invoke(sm, s);
            // Only a Boolean true result counts as playing; null or any other type gives false.
            return r instanceof Boolean && (Boolean) r;
        } catch (Throwable t) {
            return false;
        }
    }
}

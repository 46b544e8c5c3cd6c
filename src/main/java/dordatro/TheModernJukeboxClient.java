/*
 * The client side of the jukebox. Server packets land in the per-position maps and in
 * MediaPlaybackController, which starts or stops the sound for a block position, and then any open
 * ModernJukeboxScreen is given the new value to redraw with. Play and stop requests go out to the
 * server through MediaPlaybackController.play and stop. A local sound starts only when a sync_play
 * packet comes back, because start is private and is called from that receiver alone. Pause and
 * loop change only this client's state.
 */
package dordatro;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1113;
import net.minecraft.class_1144;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_310;
import net.minecraft.class_5616;

import dordatro.render.ModernJukeboxBlockEntityRenderer;
import dordatro.screen.ModernJukeboxScreen;
import dordatro.sound.FileStreamingSoundInstance;
import dordatro.sound.Mp3Player;
import dordatro.sound.Mp3StreamingSoundInstance;

/**
 * Registers the label renderer, Mp3Player's tick hook and the receivers of the server's sync packets, and keeps
 * what this client knows of each jukebox.
 */
@Environment(EnvType.CLIENT)
public class TheModernJukeboxClient implements ClientModInitializer {
    /**
     * The area distance of each jukebox, keyed by block position. It is written by both sync_play
     * and the distance sync.
     */
    public static final Map<class_2338, Float> AREA_DISTANCE = new ConcurrentHashMap<>();
    /**
     * Carry flags per position, written only by the mode sync. A position that is absent counts as
     * not carry in isCarryMode.
     */
    public static final Map<class_2338, Boolean> CARRY_MODE = new ConcurrentHashMap<>();
    /**
     * The sound of each position. start puts Ogg sounds here, and stopLocal removes them. The
     * playing, paused and track-name queries all read this map first.
     */
    public static final Map<class_2338, class_1113> ACTIVE = new ConcurrentHashMap<>();
    /**
     * In this file it is only cleared, one position at a time, by stopLocal.
     */
    public static final Set<class_2338> VIBRATING = ConcurrentHashMap.newKeySet();

    /**
     * The distance beyond which area sounds are muted: the last one synced or shown on a screen.
     */
    public static float areaDistance = 24.0f;
    /**
     * One value for the whole client: a volume sync for any position replaces it.
     */
    private static float volume = 1.0f;

    public static float getVolume() {
        return volume;
    }

    public static void setVolume(float newVolume) {
        volume = newVolume;
    }

    public static boolean isCarryMode(class_2338 pos) {
        return CARRY_MODE.getOrDefault(pos, false);
    }

    /**
     * Replaces whatever screen is currently open.
     */
    public static void openScreen(class_2338 pos) {
        class_310.method_1551().method_1507(new ModernJukeboxScreen(pos));
    }

    @Override
    public void onInitializeClient() {
        class_5616.method_32144(TheModernJukebox.MODERN_JUKEBOX_BLOCK_ENTITY_TYPE, ModernJukeboxBlockEntityRenderer::new);
        Mp3Player.installTickHook();

        // Fields are read in the order the server wrote them; state is only touched on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(TheModernJukebox.SYNC_PLAY_PACKET, (client, handler, buf, sender) -> {
            String track = buf.method_10800(256);
            class_2338 pos = buf.method_10811();
            float trackVolume = buf.readFloat();
            float distance = buf.readFloat();
            // The buffer is read before the task is queued, so the task holds only the decoded
            // values.
            client.execute(() -> {
                AREA_DISTANCE.put(pos, distance);
                // The shared areaDistance follows the jukebox played last. The distance sync below
                // updates only the map.
                areaDistance = distance;
                // start stops any earlier sound of this position first, so a second play of a
                // jukebox does not stack two sounds.
                MediaPlaybackController.start(pos, track, trackVolume);
                refreshScreen(client, pos);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TheModernJukebox.STOP_TRACK_PACKET, (client, handler, buf, sender) -> {
            class_2338 pos = buf.method_10811();
            client.execute(() -> {
                MediaPlaybackController.stopLocal(pos);
                refreshScreen(client, pos);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TheModernJukebox.SYNC_MODE_PACKET, (client, handler, buf, sender) -> {
            class_2338 pos = buf.method_10811();
            boolean carry = buf.readBoolean();
            client.execute(() -> {
                CARRY_MODE.put(pos, carry);
                // The map is updated even when no screen is open, so a screen opened later still
                // reads the mode through isCarryMode.
                if (client.field_1755 instanceof ModernJukeboxScreen screen) screen.applyModeSync(pos, carry);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TheModernJukebox.SYNC_VOLUME_PACKET, (client, handler, buf, sender) -> {
            class_2338 pos = buf.method_10811();
            float newVolume = buf.readFloat();
            client.execute(() -> {
                // The position is ignored for the stored value: whichever jukebox sent it, the
                // client-wide volume changes.
                setVolume(newVolume);
                if (client.field_1755 instanceof ModernJukeboxScreen screen) screen.applyVolumeSync(pos, newVolume);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TheModernJukebox.SYNC_LABEL_PACKET, (client, handler, buf, sender) -> {
            class_2338 pos = buf.method_10811();
            boolean enabled = buf.readBoolean();
            client.execute(() -> {
                // The client keeps no copy of the label flag: with no jukebox screen open, this
                // sync changes nothing here.
                if (client.field_1755 instanceof ModernJukeboxScreen screen) screen.applyLabelSync(pos, enabled);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(TheModernJukebox.SYNC_DISTANCE_PACKET, (client, handler, buf, sender) -> {
            class_2338 pos = buf.method_10811();
            float distance = buf.readFloat();
            client.execute(() -> {
                // Unlike sync_play, this leaves areaDistance as it is.
                AREA_DISTANCE.put(pos, distance);
                if (client.field_1755 instanceof ModernJukeboxScreen screen) screen.applyDistanceSync(pos, distance);
            });
        });
    }

    /**
     * Rebuilds an open jukebox screen, as the other syncs do, so that its Pause and STOP buttons follow the sound
     * that just started or stopped. The volume it passes is the one the screen already shows.
     */
    private static void refreshScreen(class_310 client, class_2338 pos) {
        if (client.field_1755 instanceof ModernJukeboxScreen screen) screen.applyVolumeSync(pos, getVolume());
    }

    /**
     * Play and stop go through the server, which answers every player in range; pause and loop are this client's own.
     */
    public static class MediaPlaybackController {
        /**
         * The track id per position. It is set in start and cleared in stopLocal, and
         * getCurrentTrackName shows it only while the sound is still active.
         */
        private static final Map<class_2338, String> TRACKS = new ConcurrentHashMap<>();
        /**
         * Loop flags per position, kept on this client only. stopLocal leaves them, so a loop
         * choice carries over to the next start of that jukebox.
         */
        private static final Set<class_2338> LOOP = ConcurrentHashMap.newKeySet();

        /**
         * Sends the track id the server checks against scanTracks: the path under the MP3 folder, with forward
         * slashes.
         */
        public static void play(class_2338 pos, Path file) {
            class_2540 buf = PacketByteBufs.create();
            // For example, the file <MP3 folder>/Sub/Chime.ogg becomes "Sub/Chime.ogg", and a
            // Windows path "Sub\Chime.ogg" also becomes "Sub/Chime.ogg".
            buf.method_10814(TheModernJukebox.getMp3Folder().relativize(file).toString().replace("\\", "/"));
            // The string goes first and the position second, and the server reads them in that
            // order.
            buf.method_10807(pos);
            ClientPlayNetworking.send(TheModernJukebox.PLAY_TRACK_PACKET, buf);
        }

        public static void stop(class_2338 pos) {
            class_2540 buf = PacketByteBufs.create();
            // Only the position is sent. The local sound ends when the server answers on the same
            // STOP_TRACK_PACKET id.
            buf.method_10807(pos);
            ClientPlayNetworking.send(TheModernJukebox.STOP_TRACK_PACKET, buf);
        }

        private static void start(class_2338 pos, String track, float trackVolume) {
            stopLocal(pos);
            // This reverses the relativize in play: the synced id is resolved back against the MP3
            // folder.
            Path file = TheModernJukebox.getMp3Folder().resolve(track);
            TRACKS.put(pos, track);
            // The game decodes Ogg itself; MP3 goes through Mp3Player, which picks the area or carry sound.
            if (track.toLowerCase().endsWith(".ogg")) {
                FileStreamingSoundInstance sound = new FileStreamingSoundInstance(file, pos, trackVolume);
                // The sound is stored before it is played, so stopLocal and isPlaying can find it.
                ACTIVE.put(pos, sound);
                soundManager().method_4873(sound);
            } else {
                Mp3Player.play(pos, file, trackVolume);
            }
        }

        private static void stopLocal(class_2338 pos) {
            TRACKS.remove(pos);
            // This is null when the position had no sound. The VIBRATING entry is still cleared
            // below.
            class_1113 sound = ACTIVE.remove(pos);
            // Mp3Player holds the one MP3 sound; stopping it there also ends its loop restarts.
            if (sound instanceof Mp3StreamingSoundInstance) {
                // Mp3Player.stop takes no position: it ends whichever MP3 sound Mp3Player holds.
                Mp3Player.stop();
            } else if (sound != null) {
                soundManager().method_4870(sound);
            }
            VIBRATING.remove(pos);
        }

        public static void togglePause(class_2338 pos) {
            // Only MP3 sounds can pause. For an Ogg sound, or no sound, get gives null and nothing
            // happens.
            Mp3StreamingSoundInstance sound = get(pos);
            if (sound != null) sound.togglePause();
        }

        public static void toggleLoop(class_2338 pos) {
            // remove tells whether the flag was set. Was set: remove gives true, loop becomes
            // false and the flag stays removed. Was not set: remove gives false, loop becomes true
            // and the flag is added back.
            boolean loop = !LOOP.remove(pos);
            if (loop) LOOP.add(pos);
            Mp3StreamingSoundInstance sound = get(pos);
            if (sound != null) sound.setLooping(loop);
            // This is passed to Mp3Player whatever the position, and also when the position has no
            // MP3 sound.
            Mp3Player.setLoop(loop);
        }

        public static boolean isLoop(class_2338 pos) {
            return LOOP.contains(pos);
        }

        public static boolean isPlaying(class_2338 pos) {
            class_1113 sound = ACTIVE.get(pos);
            // A sound that has ended can remain in ACTIVE, so the sound manager is also asked. A
            // paused MP3 sound does not count as playing.
            return sound != null && soundManager().method_4877(sound) && !isPaused(pos);
        }

        public static boolean isPaused(class_2338 pos) {
            Mp3StreamingSoundInstance sound = get(pos);
            // Ogg sounds never report paused.
            return sound != null && sound.isPaused();
        }

        public static Mp3StreamingSoundInstance get(class_2338 pos) {
            return ACTIVE.get(pos) instanceof Mp3StreamingSoundInstance sound ? sound : null;
        }

        public static String getCurrentTrackName(class_2338 pos) {
            class_1113 sound = ACTIVE.get(pos);
            // This gives null once the sound has ended, even though TRACKS may still hold the id.
            return sound != null && soundManager().method_4877(sound) ? TRACKS.get(pos) : null;
        }

        public static Set<class_2338> getActivePositions() {
            // A live view of ACTIVE's keys, which changes as sounds start and stop.
            return ACTIVE.keySet();
        }

        public static List<Mp3StreamingSoundInstance> getActiveInstances() {
            // An unmodifiable snapshot of the MP3 sounds only; Ogg sounds are left out.
            return ACTIVE.values().stream()
                    .filter(Mp3StreamingSoundInstance.class::isInstance)
                    .map(Mp3StreamingSoundInstance.class::cast)
                    .toList();
        }

        private static class_1144 soundManager() {
            // Fetched from the client singleton on every call.
            return class_310.method_1551().method_1483();
        }
    }
}

/*
 * Holds one jukebox's saved settings: a track string, playing and carry flags, a volume clamped to
 * 0–2, a label flag and an area distance clamped to 8–64. Each setter stores its value and calls
 * method_5431. When field_11863 is set and its field_9236 is false, the setter also calls
 * method_8413 with the current state as both old and new state and flag 3. method_11007 and
 * method_11014 write and read the six values under fixed keys. method_16887 and method_38235 reuse
 * that data for the client. When method_11012 runs, stopPlaybackServer clears a playing track and
 * sends STOP_TRACK_PACKET to each player that PlayerLookup.tracking returns.
 */
package dordatro.block;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import dordatro.TheModernJukebox;

public class ModernJukeboxBlockEntity extends class_2586 {
    /**
     * An empty string means no track, and stopPlaybackServer resets it to this value.
     */
    private String track = "";
    private boolean playing = false;
    private boolean carryMode = false;
    private float volume = 1.0f;

    // Etiket ve alan mesafesi BlockEntity içinde tutulur
    private boolean labelEnabled = true;
    /**
     * Defaults to 24, the same value method_11014 falls back to when no AreaDistance key is
     * stored, and inside the 8–64 range the setter enforces.
     */
    private float areaDistance = 24.0f;

    public ModernJukeboxBlockEntity(class_2338 pos, class_2680 state) {
        // TheModernJukebox.MODERN_JUKEBOX_BLOCK_ENTITY_TYPE nesnesini referans alıyoruz
        super(TheModernJukebox.MODERN_JUKEBOX_BLOCK_ENTITY_TYPE, pos, state);
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
        method_5431();
        // Every setter uses this same guard, so a change made while field_11863 is null or its
        // field_9236 is true only updates the field.
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public boolean isCarryMode() {
        return carryMode;
    }

    public void setCarryMode(boolean carryMode) {
        this.carryMode = carryMode;
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        // Clamped to 0–2, so 3.5 is stored as 2.0 and -1 as 0.0; method_11014 applies the same
        // clamp to saved values.
        this.volume = Math.max(0.0f, Math.min(2.0f, volume));
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public boolean isLabelEnabled() {
        return labelEnabled;
    }

    public void setLabelEnabled(boolean labelEnabled) {
        this.labelEnabled = labelEnabled;
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    public float getAreaDistance() {
        return areaDistance;
    }

    public void setAreaDistance(float areaDistance) {
        // Clamped to 8–64, so 4 becomes 8 and 100 becomes 64.
        this.areaDistance = Math.max(8.0f, Math.min(64.0f, areaDistance));
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 3);
        }
    }

    @Override
    public void method_11007(class_2487 nbt) {
        super.method_11007(nbt);
        // These keys must match the ones method_11014 reads; if a key is renamed on only one side,
        // the loaded values fall back to defaults.
        nbt.method_10582("Track", track);
        nbt.method_10556("Playing", playing);
        nbt.method_10556("CarryMode", carryMode);
        nbt.method_10548("Volume", volume);
        nbt.method_10556("LabelEnabled", labelEnabled);
        nbt.method_10548("AreaDistance", areaDistance);
    }

    @Override
    public void method_11014(class_2487 nbt) {
        super.method_11014(nbt);
        // Track, Playing and CarryMode are read without a presence check, so a missing key yields
        // whatever method_10558 or method_10577 return for it.
        this.track = nbt.method_10558("Track");
        this.playing = nbt.method_10577("Playing");
        this.carryMode = nbt.method_10577("CarryMode");
        // Eğer ses değeri kayıtlı değilse, varsayılan olarak 1.0 kullan.
        this.volume = nbt.method_10545("Volume")
                ? Math.max(0.0f, Math.min(2.0f, nbt.method_10583("Volume")))
                : 1.0f;
        // Kayıtlı değilse varsayılan değerler
        this.labelEnabled = !nbt.method_10545("LabelEnabled") || nbt.method_10577("LabelEnabled");
        this.areaDistance = nbt.method_10545("AreaDistance")
            ? Math.max(8.0f, Math.min(64.0f, nbt.method_10583("AreaDistance")))
            : 24.0f;
    }

    // İstemciye ilk senkronizasyon için gönderilen NBT
    public class_2487 method_16887() {
        return method_38244();
    }

    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    public static void clientTick(class_1937 world, class_2338 pos, class_2680 state, ModernJukeboxBlockEntity be) {
    }

    /**
     * Blok sökülürse aktif müziği de kapat.
     * (Sunucu tarafında BlockEntity yok edilirken çağrılır.)
     */
    public void stopPlaybackServer() {
        // Returns early unless field_11863 is set with field_9236 false and a track is playing, so
        // a second call sends nothing.
        if (field_11863 == null || field_11863.field_9236) return;
        if (!playing) return;
        playing = false;
        track = "";
        method_5431();

        // İstemcilere sesi durdur paketi gönder (menzildeki oyunculara).
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(field_11867);
        for (class_3222 player : PlayerLookup.tracking(
                (class_3218) field_11863, field_11867)) {
            ServerPlayNetworking.send(player, TheModernJukebox.STOP_TRACK_PACKET, buf);
        }
    }

    @Override
    public void method_11012() {
        stopPlaybackServer();
        super.method_11012();
    }
}

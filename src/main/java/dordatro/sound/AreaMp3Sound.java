/*
 * Plays an MP3 pinned to the centre of a block and audible only within a radius. On each tick,
 * after the streaming superclass tick, it resets its position to the block centre. It then
 * compares the player's straight-line distance with TheModernJukeboxClient.areaDistance. Inside
 * that radius the volume is set to the stored base volume, and outside it the volume is set to 0.
 * createNewInstance builds a looping copy with the same file, block and base volume.
 */
package dordatro.sound;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_2338;
import net.minecraft.class_310;

import dordatro.TheModernJukeboxClient;

@Environment(EnvType.CLIENT)
public final class AreaMp3Sound extends Mp3StreamingSoundInstance {
    private final class_2338 pos;
    private final class_310 client = class_310.method_1551();
    /**
     * Kept apart from the live volume because the tick sets that to 0 when out of range; this
     * value is what gets restored.
     */
    private final float baseVolume;

    public AreaMp3Sound(Path file, class_2338 pos, float volume, float volumeDistance) {
        super(file, volume);
        this.pos = pos;
        this.baseVolume = volume;
        // no engine attenuation; audibility is cut off by distance in tick
        this.field_18936 = false;
        this.field_5446 = false;
        this.field_5440 = class_1113.class_1114.field_5478;
        updatePosition();
    }

    private void updatePosition() {
        // SoundSystem position fields
        this.field_5439 = pos.method_10263() + 0.5;
        this.field_5450 = pos.method_10264() + 0.5;
        this.field_5449 = pos.method_10260() + 0.5;
    }

    @Override
    public void method_16896() {
        super.method_16896(); // keep streaming loop
        updatePosition(); // lock at block (speaker placement)
        if (client.field_1724 == null) return;
        double dx = client.field_1724.method_23317() - this.field_5439;
        double dy = client.field_1724.method_23318() - this.field_5450;
        double dz = client.field_1724.method_23321() - this.field_5449;
        // Straight-line distance from the block centre to the player: a player 3 blocks east and 4
        // up is 5 away, inside a radius of 24.
        double dist = Math.sqrt(dx * dx + dy * dy + dz * dz);
        float maxDist = TheModernJukeboxClient.areaDistance;
        // A hard cutoff with no fade: with a radius of 24, a player 24.0 away hears baseVolume and
        // one 24.1 away hears nothing.
        if (dist > maxDist) {
            this.setVolume(0f);
        } else {
            this.setVolume(this.baseVolume);
        }
    }

    @Override
    protected Mp3StreamingSoundInstance createNewInstance() {
        // The replacement loops and takes this instance's base volume: the current one is 0 out of range.
        AreaMp3Sound s = new AreaMp3Sound(file, pos, this.baseVolume, TheModernJukeboxClient.areaDistance);
        s.setLooping(true);
        return s;
    }
}

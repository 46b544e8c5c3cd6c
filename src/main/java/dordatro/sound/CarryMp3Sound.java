/*
 * Plays an MP3 that follows the local player. On each tick, after the streaming superclass tick,
 * it moves its position to field_1724's coordinates raised by 1.0, whenever field_1724 exists.
 * createNewInstance makes a looping copy that takes its volume from method_4781.
 */
package dordatro.sound;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1113;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class CarryMp3Sound extends Mp3StreamingSoundInstance {
    private final class_310 client = class_310.method_1551();

    public CarryMp3Sound(Path file, float volume) {
        super(file, volume);
        this.field_18936 = false;  // world position, moved with the player in tick
        this.field_5440 = class_1113.class_1114.field_5476;
    }

    @Override
    public void method_16896() {
        super.method_16896();
        if (client.field_1724 != null) {
            this.field_5439 = client.field_1724.method_23317();
            // Placed one block above the player's position coordinate.
            this.field_5450 = client.field_1724.method_23318() + 1.0;
            this.field_5449 = client.field_1724.method_23321();
        }
    }

    @Override
    protected Mp3StreamingSoundInstance createNewInstance() {
        CarryMp3Sound s = new CarryMp3Sound(file, this.method_4781());
        s.setLooping(true);
        return s;
    }
}

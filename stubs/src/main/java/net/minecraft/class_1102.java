// Stand-in for Minecraft 1.20.1's AbstractSoundInstance (intermediary class_1102): the sound fields the mod sets.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_3414 sound;
    protected float field_5442 = 1.0f;
    protected float field_5441 = 1.0f;
    protected double field_5439;
    protected double field_5450;
    protected double field_5449;
    protected boolean field_5446;
    protected class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476;
    protected boolean field_18936;

    /**
     * Category and random are dropped here, whereas Minecraft keeps both.
     */
    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) {
        this.sound = sound;
    }

    @Override
    public float method_4781() {
        return field_5442;
    }
}

// Stand-in for Minecraft 1.20.1's SoundEvents (intermediary class_3417): the two the mod names. The mappings do not
// give their ids, so each is named after its field.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14592 = new class_3414(new class_2960("minecraft", "field_14592"));
    public static final class_6880.class_6883<class_3414> field_14624 =
            new class_6880.class_6883<>(new class_3414(new class_2960("minecraft", "field_14624")));

    private class_3417() {
    }
}

// Stand-in for Minecraft 1.20.1's PlayerEntity (intermediary class_1657): messages and recipes.
package net.minecraft;

import java.util.UUID;

public abstract class class_1657 extends class_1297 {
    private final String name;

    protected class_1657(class_1937 world, String name, UUID uuid) {
        super(world, uuid);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println((overlay ? "[overlay] " : "[chat] ") + name + ": " + message.getString());
    }

    /** The game ignores ids with no recipe, so only those with a recipe file are unlocked. */
    public void method_7335(class_2960[] ids) {
        for (class_2960 id : ids) {
            String file = "data/" + id.method_12836() + "/recipes/" + id.method_12832() + ".json";
            if (getClass().getClassLoader().getResource(file) != null) {
                System.out.println("[recipe] " + name + " unlocked " + id);
            }
        }
    }
}

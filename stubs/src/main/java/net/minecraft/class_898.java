// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher (intermediary class_898): the camera's rotation; the host's
// camera looks straight ahead.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf method_24197() {
        return rotation;
    }
}

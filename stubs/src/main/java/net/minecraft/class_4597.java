// Stand-in for Minecraft 1.20.1's VertexConsumerProvider (intermediary class_4597): the host renders no vertices.
package net.minecraft;

public interface class_4597 {
}

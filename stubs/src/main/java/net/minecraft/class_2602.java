// Stand-in for Minecraft 1.20.1's ClientPlayPacketListener (intermediary class_2602).
package net.minecraft;

public interface class_2602 {
}

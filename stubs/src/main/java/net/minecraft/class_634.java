// Stand-in for Minecraft 1.20.1's ClientPlayNetworkHandler (intermediary class_634): handed to client receivers.
package net.minecraft;

public class class_634 {
}

// Stand-in for Minecraft 1.20.1's SoundLoader (intermediary class_4237): handed to getAudioStream; the host has no
// game sound files to load.
package net.minecraft;

public class class_4237 {
}

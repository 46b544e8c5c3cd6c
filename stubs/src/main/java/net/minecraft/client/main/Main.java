// Stand-in for Minecraft 1.20.1's start class, as the stand-in host's example: boots the host in the game folder,
// loads the mods named by fabric.mod.json, joins the local player, places the jukebox and reads commands from
// standard input (see README.md).
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1268;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_5321;
import net.minecraft.class_5616;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Boots a client and a server that share one game folder, prints each item the loaded mods add to
 * creative tabs, and joins one local player. It places the block of the last block item listed at
 * a fixed position, then runs one text command per line of standard input until input ends or quit
 * is given. Unlike Minecraft's start class, it takes no options other than a lone --gameDir pair.
 */
public class Main {
    private static final class_2338 JUKEBOX = new class_2338(0, 64, 0);
    private static Path gameDir;
    private static MinecraftServer server;
    private static class_310 client;
    private static class_3222 player;
    private static double mouseX = 320;
    private static double mouseY = 180;

    public static void main(String[] args) throws Exception {
        // Any argument list other than exactly --gameDir and a path falls back to the working
        // directory, whereas Minecraft's start class parses many options.
        boot(args.length == 2 && args[0].equals("--gameDir") ? Path.of(args[1]) : Path.of(""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Minecraft's start class never reads standard input; here each line is one command, and
        // end of input stops sound just as quit does.
        for (String line; (line = in.readLine()) != null && run(line); ) {
        }
        client.method_1483().stopAll();
    }

    public static void boot(Path dir) throws Exception {
        gameDir = dir.toAbsolutePath();
        server = new MinecraftServer();
        client = new class_310(gameDir, server);
        FabricLoaderImpl.INSTANCE.load(gameDir);

        class_2248 block = null;
        for (Map.Entry<class_5321<class_1761>, Event<ItemGroupEvents.ModifyEntries>> tab : ItemGroupEvents.EVENTS.entrySet()) {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            tab.getValue().invoker().modifyEntries(entries);
            for (class_1935 item : entries.items) {
                System.out.println("[creative tab] " + tab.getKey().getValue() + ": " + class_7923.field_41178.getId(item.method_8389()));
                if (item instanceof class_1747 blockItem) block = blockItem.getBlock();
            }
        }

        UUID uuid = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));
        player = new class_3222(server.world, "Player", uuid);
        server.method_3760().method_14571().add(player);
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, "Player", uuid);
        move(0.5, 64, 2.5);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, new PacketSender() {
        }, server);

        // The jukebox is the block of the item the mod adds to a creative tab.
        if (block != null) {
            server.world.setBlockState(JUKEBOX, block.method_9564());
            client.field_1687.setBlockState(JUKEBOX, block.method_9564());
            class_2586 be = server.world.method_8321(JUKEBOX);
            if (be != null) client.field_1687.method_8321(JUKEBOX).method_11014(be.method_16887());
            System.out.println("[world] placed " + class_7923.field_41175.getId(block) + " at " + JUKEBOX);
        }
        tick();
    }

    /** Runs one command; false once it was quit. */
    public static boolean run(String line) throws Exception {
        String[] words = line.trim().split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        class_437 screen = client.field_1755;
        if (screen == null && Arrays.asList("click", "press", "release", "type", "key", "scroll", "shot").contains(words[0])) {
            System.out.println("[screen] none open");
            return true;
        }
        switch (words[0]) {
            case "use" -> {
                use(client.field_1687, client.field_1724);
                use(server.world, player);
            }
            case "click", "press", "release" -> {
                double[] xy = numbers(arg);
                mouseX = xy[0];
                mouseY = xy[1];
                if (!words[0].equals("release")) screen.method_25402(mouseX, mouseY, 0);
                if (!words[0].equals("press") && client.field_1755 != null) client.field_1755.method_25406(mouseX, mouseY, 0);
            }
            case "type" -> {
                for (char c : arg.toCharArray()) screen.method_25400(c, 0);
            }
            case "key" -> screen.method_25404(Integer.parseInt(arg), 0, 0);
            case "scroll" -> screen.method_25401(mouseX, mouseY, Double.parseDouble(arg));
            case "tick" -> {
                for (int i = arg.isEmpty() ? 1 : Integer.parseInt(arg); i > 0; i--) tick();
            }
            case "move" -> {
                double[] xyz = numbers(arg);
                move(xyz[0], xyz[1], xyz[2]);
            }
            case "break" -> {
                class_2586 be = server.world.removeBlock(JUKEBOX);
                if (be != null) be.method_11012();
                client.field_1687.removeBlock(JUKEBOX);
                System.out.println("[world] broke the block at " + JUKEBOX);
            }
            case "render" -> class_5616.renderWorld(client.field_1687);
            case "shot" -> {
                BufferedImage image = new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB);
                class_332 context = new class_332(image);
                screen.method_25394(context, (int) mouseX, (int) mouseY, 0f);
                ImageIO.write(image, "png", gameDir.resolve(arg).toFile());
                System.out.println("[shot] " + arg);
                for (String text : context.texts) System.out.println("[screen text] " + text);
            }
            case "quit" -> {
                client.method_1483().stopAll();
                return false;
            }
            default -> System.out.println("unknown command: " + line);
        }
        return true;
    }

    /** One tick of a twentieth of a second, in the game's order. */
    public static void tick() throws InterruptedException {
        long end = System.nanoTime() + 50_000_000L;
        server.tick();
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        if (client.field_1755 != null) client.field_1755.method_25393();
        client.method_1483().tick();
        long wait = end - System.nanoTime();
        if (wait > 0) Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
    }

    private static void use(class_1937 world, class_1657 user) {
        class_2680 state = world.method_8320(JUKEBOX);
        state.method_26204().method_9534(state, world, JUKEBOX, user, class_1268.field_5808, new class_3965());
    }

    private static void move(double x, double y, double z) {
        player.setPosition(x, y, z);
        client.field_1724.setPosition(x, y, z);
    }

    private static double[] numbers(String text) {
        return Arrays.stream(text.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray();
    }
}

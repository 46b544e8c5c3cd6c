/*
 * Sets up a server-side music block: it registers a block, its block entity type and its item
 * under one namespace, adds the item to a creative tab, and installs receivers for six client
 * request packets. Each receiver reads a block position, and sometimes a track name or a float,
 * then on the server thread checks that the position holds a ModernJukeboxBlock near the sender,
 * updates its block entity, and sends an update packet to players in the same world within a
 * radius. scanTracks lists .mp3 and .ogg files under mods/MP3s and serves as the allow-list for
 * play requests.
 */
package dordatro;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import dordatro.block.ModernJukeboxBlock;
import dordatro.block.ModernJukeboxBlockEntity;
import dordatro.item.TheModernJukeboxItem;

public class TheModernJukebox implements ModInitializer {

	/**
	 * Used as the namespace of every id created here and as the logger name.
	 */
	public static final String MOD_ID = "the-modern-jukebox-lsjhacjs";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	// ── Network packet IDs ──
	public static final class_2960 PLAY_TRACK_PACKET      = new class_2960(MOD_ID, "play_track");
	/**
	 * The request ids (play, stop, toggle and adjust) are received from clients; the sync ids
	 * carry the resulting state back to nearby clients, while stop_track is used in both
	 * directions.
	 */
	public static final class_2960 SYNC_PLAY_PACKET       = new class_2960(MOD_ID, "sync_play");
	public static final class_2960 STOP_TRACK_PACKET      = new class_2960(MOD_ID, "stop_track");
	public static final class_2960 TOGGLE_MODE_PACKET     = new class_2960(MOD_ID, "toggle_mode");
	public static final class_2960 SYNC_MODE_PACKET       = new class_2960(MOD_ID, "sync_mode");
	public static final class_2960 ADJUST_VOLUME_PACKET   = new class_2960(MOD_ID, "adjust_volume");
	public static final class_2960 SYNC_VOLUME_PACKET     = new class_2960(MOD_ID, "sync_volume");
	public static final class_2960 TOGGLE_LABEL_PACKET    = new class_2960(MOD_ID, "toggle_label");
	public static final class_2960 SYNC_LABEL_PACKET      = new class_2960(MOD_ID, "sync_label");
	public static final class_2960 ADJUST_DISTANCE_PACKET = new class_2960(MOD_ID, "adjust_distance");
	public static final class_2960 SYNC_DISTANCE_PACKET   = new class_2960(MOD_ID, "sync_distance");

	/**
	 * Assigned once in onInitialize and null before it runs.
	 */
	public static class_2248                                  MODERN_JUKEBOX_BLOCK;
	public static class_2591<ModernJukeboxBlockEntity>        MODERN_JUKEBOX_BLOCK_ENTITY_TYPE;
	public static class_1792                                  MODERN_JUKEBOX_ITEM;

	// ── MP3 folder — MP3s inside the mods folder ──
	public static Path getMp3Folder() {
		// Resolved again on every call rather than cached, so it follows the loader's current game
		// directory.
		return FabricLoader.getInstance()
				.getGameDir()
				.resolve("mods")
				.resolve("MP3s");
	}

	public static boolean mp3FolderExists() {
		return Files.exists(getMp3Folder());
	}

	/**
	 * Scans the MP3s folder and all subfolders recursively.
	 * Returns list of relative paths from the MP3s folder,
	 * using forward slashes for network compatibility.
	 * e.g. "Album/track.mp3", "Album/Sub/track.ogg"
	 */
	public static List<String> scanTracks() {
		// A missing folder yields an empty list before Files.walk is reached.
		Path mp3Dir = getMp3Folder();
		if (!Files.exists(mp3Dir)) return List.of();

		// try-with-resources closes the directory stream; the walk also yields the root folder
		// itself, which the regular-file filter drops.
		try (Stream<Path> walk = Files.walk(mp3Dir)) {
			return walk
					.filter(Files::isRegularFile)
					.filter(p -> {
						// Lowercasing makes the test case-insensitive, so "Song.MP3" is accepted
						// while the original case is kept in the returned path.
						String name = p.getFileName().toString().toLowerCase();
						// Sorting before mapping keeps the list order stable between scans; the
						// backslash replacement turns a Windows path such as "Album\track.mp3"
						// into "Album/track.mp3", the form clients send back.
						return name.endsWith(".mp3") || name.endsWith(".ogg");
					})
					.sorted()
					.map(p -> mp3Dir.relativize(p).toString().replace("\\", "/"))
					.toList();
		} catch (Exception e) {
			// Any failure during the walk discards partial results and returns an empty list.
			e.printStackTrace();
			return List.of();
		}
	}

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing The Modern Jukebox Mod!");

		// The block and the item share the id "dordatro" but live in separate registries.
		class_2960 blockId = new class_2960(MOD_ID, "dordatro");
		MODERN_JUKEBOX_BLOCK = class_2378.method_10230(
				class_7923.field_41175,
				blockId,
				new ModernJukeboxBlock(
						class_4970.class_2251.method_9637()
								.method_31710(class_3620.field_16014)
								.method_9629(2f, 6f)
								.method_9626(class_2498.field_11547)
								.method_29292()
				)
		);

		// The block entity type is bound to MODERN_JUKEBOX_BLOCK, so the block must be registered
		// first.
		MODERN_JUKEBOX_BLOCK_ENTITY_TYPE = class_2378.method_10230(
				class_7923.field_41181,
				new class_2960(MOD_ID, "modern_jukebox_be"),
				FabricBlockEntityTypeBuilder.create(
						ModernJukeboxBlockEntity::new,
						MODERN_JUKEBOX_BLOCK
				).build()
		);

		class_2960 itemId = new class_2960(MOD_ID, "dordatro");
		class_5321.method_29179(class_7924.field_41197, itemId);
		MODERN_JUKEBOX_ITEM = class_2378.method_10230(
				class_7923.field_41178,
				itemId,
				new TheModernJukeboxItem(MODERN_JUKEBOX_BLOCK, new class_1792.class_1793())
		);

		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40197)
				.register(entries -> entries.method_45421(MODERN_JUKEBOX_ITEM));

		registerNetworking();

		// On every join the recipe grant is queued with server.execute so it runs on the server
		// thread.
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			var player = handler.method_32311();
			server.execute(() -> {
				class_2960 recipe = new class_2960(MOD_ID, "dordatro");
				player.method_7335(new class_2960[]{recipe});
			});
		});
	}

	private void registerNetworking() {

		// ── PLAY TRACK ──
		ServerPlayNetworking.registerGlobalReceiver(PLAY_TRACK_PACKET, (server, player, handler, buf, responseSender) -> {
			// The buffer is read here on the networking thread, before server.execute, because
			// Fabric releases it once the handler returns; the name is capped at 256 characters.
			String fileName = buf.method_10800(256);
			class_2338 blockPos = buf.method_10811();
			server.execute(() -> {
				class_1937 world = player.method_37908();
				if (!(world.method_8320(blockPos).method_26204() instanceof ModernJukeboxBlock)) return;
				// Requests from players whose distance value to the block exceeds 64 are ignored,
				// as in every receiver below.
				if (player.method_24515().method_10262(blockPos) > 64) return;
				// Cheap string checks run before the directory scan below; the extension ignores case, as
				// scanTracks does.
				String lowerName = fileName.toLowerCase();
				if (fileName.contains("..") ||
						(!lowerName.endsWith(".mp3") && !lowerName.endsWith(".ogg"))) return;

				// Validate against known files — handles nested paths like "Album/track.mp3"
				List<String> available = scanTracks();
				// The name must equal a scanned relative path exactly, including case and forward
				// slashes.
				if (!available.contains(fileName)) return;

				// These defaults are what gets sent if the position has no
				// ModernJukeboxBlockEntity.
				boolean carryMode = false;
				var be = world.method_8321(blockPos);
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					jukeboxBe.setTrack(fileName);
					jukeboxBe.setPlaying(true);
					carryMode = jukeboxBe.isCarryMode();
				}

				float volume = 1.0f;
				float areaDistance = 24.0f;
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					// Stored volume can reach 2.0 through the adjust receiver, but the value sent
					// here is clamped to 0..1, so a stored 1.5 is sent as 1.0.
					volume = Math.max(0.0f, Math.min(1.0f, jukeboxBe.getVolume()));
					areaDistance = jukeboxBe.getAreaDistance();
				}

				// Recipients are players in the same world within 16 of the block, plus the
				// requester when carry mode is on, even if far away.
				for (var nearby : server.method_3760().method_14571()) {
					if (nearby.method_37908() != world) continue;
					boolean inRange = nearby.method_24515().method_19771(blockPos, 16.0);
					// Players are matched by UUID.
					boolean isCarryRequester = carryMode && player.method_5667().equals(nearby.method_5667());
					if (!(inRange || isCarryRequester)) continue;
					class_2540 out = PacketByteBufs.create();
					out.method_10814(fileName);
					out.method_10807(blockPos);
					out.writeFloat(volume);
					out.writeFloat(areaDistance);
					ServerPlayNetworking.send(nearby, SYNC_PLAY_PACKET, out);
				}
			});
		});

		// ── TOGGLE MODE ──
		ServerPlayNetworking.registerGlobalReceiver(TOGGLE_MODE_PACKET, (server, player, handler, buf, responseSender) -> {
			class_2338 blockPos = buf.method_10811();
			server.execute(() -> {
				class_1937 world = player.method_37908();
				if (!(world.method_8320(blockPos).method_26204() instanceof ModernJukeboxBlock)) return;
				if (player.method_24515().method_10262(blockPos) > 64) return;

				var be = world.method_8321(blockPos);
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					// The toggled value is read back after setting it, so the packet and message
					// report the stored state.
					jukeboxBe.setCarryMode(!jukeboxBe.isCarryMode());
					boolean newMode = jukeboxBe.isCarryMode();

					// One buffer is built and passed to every send in the loop.
					class_2540 out = PacketByteBufs.create();
					out.method_10807(blockPos);
					out.writeBoolean(newMode);

					// Mode, volume, label and distance updates reach players within 32 of the
					// block, twice the radius used for play and stop.
					for (var nearby : server.method_3760().method_14571()) {
						if (nearby.method_37908() == world &&
								nearby.method_24515().method_19771(blockPos, 32.0)) {
							ServerPlayNetworking.send(nearby, SYNC_MODE_PACKET, out);
						}
					}

					player.method_7353(
							class_2561.method_43470("Mode: " + (newMode ? "Carry (follow you)" : "Area (near block)"))
									.method_27692(class_124.field_1075), true
					);
				}
			});
		});

		// ── STOP TRACK ──
		ServerPlayNetworking.registerGlobalReceiver(STOP_TRACK_PACKET, (server, player, handler, buf, responseSender) -> {
			class_2338 blockPos = buf.method_10811();
			server.execute(() -> {
				class_1937 world = player.method_37908();
				if (!(world.method_8320(blockPos).method_26204() instanceof ModernJukeboxBlock)) return;
				if (player.method_24515().method_10262(blockPos) > 64) return;

				var be = world.method_8321(blockPos);
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					// An empty string is stored as the track when playback stops.
					jukeboxBe.setTrack("");
					jukeboxBe.setPlaying(false);
				}

				for (var nearby : server.method_3760().method_14571()) {
					if (nearby.method_37908() != world) continue;
					boolean inRange = nearby.method_24515().method_19771(blockPos, 16.0);
					// The block entity is looked up again per recipient; stopping does not change
					// carry mode, so a far-away requester still gets the stop packet while carry
					// mode is on.
					boolean isCarryRequester = player.method_5667().equals(nearby.method_5667()) && (world.method_8321(blockPos) instanceof ModernJukeboxBlockEntity jukeboxBe && jukeboxBe.isCarryMode());
					boolean shouldStop = inRange || isCarryRequester;
					if (!shouldStop) continue;

					class_2540 out = PacketByteBufs.create();
					out.method_10807(blockPos);
					ServerPlayNetworking.send(nearby, STOP_TRACK_PACKET, out);
					// Every recipient, not only the requester, receives the stopped message.
					nearby.method_7353(class_2561.method_43470("■ Jukebox Stopped").method_27692(class_124.field_1061), true);
				}
			});
		});

		// ── ADJUST VOLUME ──
		ServerPlayNetworking.registerGlobalReceiver(ADJUST_VOLUME_PACKET, (server, player, handler, buf, responseSender) -> {
			class_2338 blockPos = buf.method_10811();
			float delta = buf.readFloat();
			server.execute(() -> {
				class_1937 world = player.method_37908();
				if (!(world.method_8320(blockPos).method_26204() instanceof ModernJukeboxBlock)) return;
				if (player.method_24515().method_10262(blockPos) > 64) return;

				// Without a block entity nothing is stored, but 1.0 is still broadcast.
				float newVolume = 1.0f;
				var be = world.method_8321(blockPos);
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					// The result stays in 0..2: 1.9 + 0.25 gives 2.0, and 0.1 - 0.25 gives 0.0.
					newVolume = Math.max(0.0f, Math.min(2.0f, jukeboxBe.getVolume() + delta));
					jukeboxBe.setVolume(newVolume);
				}

				class_2540 out = PacketByteBufs.create();
				out.method_10807(blockPos);
				out.writeFloat(newVolume);

				for (var nearby : server.method_3760().method_14571()) {
					if (nearby.method_37908() == world &&
							nearby.method_24515().method_19771(blockPos, 32.0)) {
						ServerPlayNetworking.send(nearby, SYNC_VOLUME_PACKET, out);
					}
				}

				// Volume is shown as a rounded percentage, so 1.25 displays as "125%".
				player.method_7353(
						class_2561.method_43470("Volume: " + Math.round(newVolume * 100) + "%")
								.method_27692(class_124.field_1075), true
				);
			});
		});

		// ── TOGGLE LABEL ──
		ServerPlayNetworking.registerGlobalReceiver(TOGGLE_LABEL_PACKET, (server, player, handler, buf, responseSender) -> {
			class_2338 blockPos = buf.method_10811();
			server.execute(() -> {
				class_1937 world = player.method_37908();
				if (!(world.method_8320(blockPos).method_26204() instanceof ModernJukeboxBlock)) return;
				if (player.method_24515().method_10262(blockPos) > 64) return;

				// Without a block entity the broadcast state defaults to on.
				boolean newState = true;
				var be = world.method_8321(blockPos);
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					newState = !jukeboxBe.isLabelEnabled();
					jukeboxBe.setLabelEnabled(newState);
				}

				class_2540 out = PacketByteBufs.create();
				out.method_10807(blockPos);
				out.writeBoolean(newState);

				for (var nearby : server.method_3760().method_14571()) {
					if (nearby.method_37908() == world &&
							nearby.method_24515().method_19771(blockPos, 32.0)) {
						ServerPlayNetworking.send(nearby, SYNC_LABEL_PACKET, out);
					}
				}

				player.method_7353(
						class_2561.method_43470("Label: " + (newState ? "On" : "Off"))
								.method_27692(class_124.field_1075), true
				);
			});
		});

		// ── ADJUST DISTANCE ──
		ServerPlayNetworking.registerGlobalReceiver(ADJUST_DISTANCE_PACKET, (server, player, handler, buf, responseSender) -> {
			class_2338 blockPos = buf.method_10811();
			float delta = buf.readFloat();
			server.execute(() -> {
				class_1937 world = player.method_37908();
				if (!(world.method_8320(blockPos).method_26204() instanceof ModernJukeboxBlock)) return;
				if (player.method_24515().method_10262(blockPos) > 64) return;

				float newDistance = 24.0f;
				var be = world.method_8321(blockPos);
				if (be instanceof ModernJukeboxBlockEntity jukeboxBe) {
					// Distance stays in 8..64: 60 + 8 gives 64, and 12 - 8 gives 8; without a
					// block entity 24 is broadcast.
					newDistance = Math.max(8.0f, Math.min(64.0f, jukeboxBe.getAreaDistance() + delta));
					jukeboxBe.setAreaDistance(newDistance);
				}

				class_2540 out = PacketByteBufs.create();
				out.method_10807(blockPos);
				out.writeFloat(newDistance);

				for (var nearby : server.method_3760().method_14571()) {
					if (nearby.method_37908() == world &&
							nearby.method_24515().method_19771(blockPos, 32.0)) {
						ServerPlayNetworking.send(nearby, SYNC_DISTANCE_PACKET, out);
					}
				}

				// The message rounds the distance, so 23.6 displays as "24 blocks".
				player.method_7353(
						class_2561.method_43470("Area Distance: " + Math.round(newDistance) + " blocks")
								.method_27692(class_124.field_1075), true
				);
			});
		});
	}
}

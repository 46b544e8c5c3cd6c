/*
 * Client screen for one jukebox block, identified by its position. It lists the tracks returned by
 * TheModernJukebox.scanTracks(), narrows them with a search box, lets the player select one row,
 * and plays, pauses, stops or loops it through TheModernJukeboxClient.MediaPlaybackController.
 * Mode, label, volume and area distance are never changed locally: their buttons send a packet
 * holding the position and sometimes a delta, and new values arrive through the public apply*Sync
 * methods, which rebuild every widget via buildControls. method_25426 must scan tracks and read
 * the block entity before buildControls runs, and the list geometry that buildControls stores is
 * then shared by the drawing and click code. method_25393 keeps the pause and loop buttons in step
 * with the controller on each tick and repeats volume steps while a volume button is held.
 */
package dordatro.screen;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import dordatro.TheModernJukebox;
import dordatro.TheModernJukeboxClient;
import dordatro.block.ModernJukeboxBlockEntity;
import dordatro.sound.Mp3StreamingSoundInstance;

/**
 * Marked client-only, so Fabric loads it only in the client environment, where
 * ClientPlayNetworking and the client world it reads are available.
 */
@Environment(EnvType.CLIENT)
public class ModernJukeboxScreen extends class_437 {
    /**
     * ARGB colours for ModernButton's idle, hover and focus states. Inactive buttons use separate
     * fixed colours inside method_48579.
     */
    private static final int BUTTON_BG = 0xFF1C2230;
    private static final int BUTTON_BG_HOVER = 0xFF283247;
    private static final int BUTTON_BG_ACTIVE = 0xFF3A6BFF;
    private static final int BUTTON_BORDER = 0xFF3B4761;
    private static final int BUTTON_BORDER_HOVER = 0xFF4C6BFF;
    private static final int BUTTON_TEXT = 0xFFE7ECF7;
    private static final int BUTTON_TEXT_DISABLED = 0xFF6F7A90;
    /**
     * Size of the centred background panel. drawBasePanel, renderBottomStatus, dimTrackArea,
     * renderFolderInfoCard and the range line below the panel all place themselves at (screen size
     * − this size) / 2. The list box and buttons are instead placed from fixed offsets in
     * buildControls, so changing these values does not move them.
     */
    private static final int BG_WIDTH  = 284;
    private static final int BG_HEIGHT = 294;
    private static final int PANEL_INSET_X = 12;
    private static final int PANEL_INSET_Y = 10;
    /**
     * Packet channel ids. Every payload written below starts with the jukebox position, and the
     * volume and distance packets add one float delta after it.
     */
    private static final class_2960 PLAY_TRACK_PACKET     = new class_2960(TheModernJukebox.MOD_ID, "play_track");
    private static final class_2960 STOP_TRACK_PACKET     = new class_2960(TheModernJukebox.MOD_ID, "stop_track");
    private static final class_2960 TOGGLE_MODE_PACKET    = new class_2960(TheModernJukebox.MOD_ID, "toggle_mode");
    private static final class_2960 ADJUST_VOLUME_PACKET  = new class_2960(TheModernJukebox.MOD_ID, "adjust_volume");
    private static final class_2960 TOGGLE_LABEL_PACKET   = new class_2960(TheModernJukebox.MOD_ID, "toggle_label");
    private static final class_2960 ADJUST_DISTANCE_PACKET= new class_2960(TheModernJukebox.MOD_ID, "adjust_distance");
    /**
     * Block this screen controls. Every controller call and every packet is keyed by it, and each
     * apply*Sync method ignores updates for any other position.
     */
    private final class_2338      jukeboxPos;
    /**
     * Every track id from the latest scan, in scan order. filteredTracks is the subset on screen,
     * and all indexes (selectedTrackIndex, scrollOffset, row indexes) refer to filteredTracks, not
     * to this list.
     */
    private final List<String> tracks = new ArrayList<>();
    private final List<String> filteredTracks = new ArrayList<>();
    /**
     * Index in filteredTracks of the first visible row. buildControls, drawTrackList and the
     * scroll handler clamp it to 0..size − VISIBLE_TRACKS; with 10 tracks the range is 0..3.
     */
    private int scrollOffset = 0;
    /**
     * With these values the list box in buildControls is 7 × 18 + 10 = 136 pixels high. Row
     * hit-testing in method_25402 repeats the row geometry of drawTrackList, so the two must
     * change together.
     */
    private static final int VISIBLE_TRACKS = 7;
    private static final int ROW_HEIGHT = 18;
    /**
     * The raw track id as stored in tracks, not the cleaned label. Matching against it keeps the
     * selection across filter changes.
     */
    private String  selectedTrackId     = "";
    /**
     * Position of selectedTrackId inside filteredTracks, or -1 when nothing is selected or the
     * current query hides the selected track. applySearchFilter recomputes it on every query
     * change.
     */
    private int     selectedTrackIndex  = -1;
    /**
     * Copies of the block entity's flags, read on init and replaced by applyModeSync and
     * applyLabelSync. They only choose the texts of modeButton and labelToggleButton.
     */
    private boolean carryMode           = false;
    private boolean labelEnabled        = true;
    private ModernButton loopButton;
    private ModernButton pauseButton;
    /**
     * Recreated by every buildControls call. searchQuery holds the text, so a rebuild after a sync
     * restores what was typed.
     */
    private class_342 searchField;
    private String searchQuery = "";
    /**
     * List rectangle in screen pixels. buildControls sets it, and drawBasePanel, drawTrackList and
     * the click handler read it; all four values are 0 until the first build.
     */
    private int listX;
    private int listY;
    private int listWidth;
    private int listHeight;
    /**
     * Replaced on every rebuild. The null checks elsewhere cover calls that arrive before the
     * first build.
     */
    private ModernButton playButton, stopButton, modeButton,
            labelToggleButton, volumeMinusButton, volumePlusButton,
            distanceMinus, distancePlus;

    /**
     * Area-mode radius in blocks for this jukebox. It only feeds the Area label and is mirrored
     * into TheModernJukeboxClient.areaDistance.
     */
    private float   areaDistance    = 24.0F;
    /**
     * Set once on init. When true, render draws the info card and returns before the list, the
     * search field and any child widget are drawn.
     */
    private boolean folderMissing;


    /**
     * Press-and-hold state for the volume buttons: method_25402 sets it, method_25393 advances it,
     * and a left-button release clears it.
     */
    private boolean holdingVolumeMinus = false;
    private boolean holdingVolumePlus  = false;
    private int     volumeHoldTicks    = 0;
    /**
     * Number of ticks before repeating starts, and number of ticks between repeats.
     */
    private static final int VOLUME_HOLD_DELAY    = 6;
    private static final int VOLUME_HOLD_INTERVAL = 2;


    /**
     * Only stores the position. Tracks, block-entity state and widgets are loaded in method_25426,
     * which runs when the screen opens and again on resize.
     */
    public ModernJukeboxScreen(class_2338 pos) {
        super(class_2561.method_43470("Modern Jukebox").method_27692(class_124.field_1065));
        this.jukeboxPos = pos;
    }

    /**
     * Order matters. Tracks must be scanned before updateSelectedFromBlockEntity, which only
     * accepts a stored id found in the scan. Selection and distance must be set before
     * buildControls, which reads them for the button labels.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        refreshTracks();
        updateSelectedFromBlockEntity();
        // Uses the per-position distance when known, otherwise 24, the default of the block entity
        // and the server.
        areaDistance = TheModernJukeboxClient.AREA_DISTANCE
                .getOrDefault(jukeboxPos, 24.0F);
        // Mirrors the value into the shared client field, which getActiveJukeboxesInRange uses as
        // the fallback radius for positions without their own entry.
        TheModernJukeboxClient.areaDistance = areaDistance;
        buildControls();

        // Clearing the visible flag keeps these buttons from taking clicks. Their drawing is
        // already skipped, because render returns before super.method_25394 when the folder is
        // missing.
        folderMissing = !TheModernJukebox.mp3FolderExists();
        if (folderMissing) {

            if (playButton      != null) playButton.field_22764      = false;
            if (pauseButton     != null) pauseButton.field_22764     = false;
            if (stopButton      != null) stopButton.field_22764      = false;
            if (loopButton      != null) loopButton.field_22764      = false;
            if (modeButton      != null) modeButton.field_22764      = false;
            if (distanceMinus   != null) distanceMinus.field_22764   = false;
            if (distancePlus    != null) distancePlus.field_22764    = false;
            if (labelToggleButton != null) labelToggleButton.field_22764 = false;
            if (volumeMinusButton != null) volumeMinusButton.field_22764  = false;
            if (volumePlusButton  != null) volumePlusButton.field_22764   = false;
        }


    }

    // --- Track management ---

    private void refreshTracks() {
        // Replaces the list with a fresh scan and reapplies the current query, so filteredTracks
        // and selectedTrackIndex never refer to an earlier scan.
        this.tracks.clear();
        this.tracks.addAll(TheModernJukebox.scanTracks());
        applySearchFilter();
    }

    /**
     * Rebuilds filteredTracks from tracks in scan order, keeping each track whose normalized clean
     * label contains the normalized query. The label includes any artist prefix, so the query
     * "song ti" becomes "songti" and matches "Artist - Song Title". A query that normalizes to
     * nothing, such as "!!", shows every track. selectedTrackId is left alone even when its track
     * is filtered out, so clearing the query brings the highlight back.
     */
    private void applySearchFilter() {
        filteredTracks.clear();
        if (searchQuery == null || searchQuery.isBlank()) {
            filteredTracks.addAll(tracks);
            selectedTrackIndex = filteredTracks.indexOf(selectedTrackId);
            return;
        }

        String query = normalizeSearch(searchQuery);
        if (query.isEmpty()) {
            filteredTracks.addAll(tracks);
            selectedTrackIndex = filteredTracks.indexOf(selectedTrackId);
            return;
        }

        for (String track : tracks) {
            String cleanName = getCleanTrackName(track);
            String normalizedTrack = normalizeSearch(cleanName);
            if (normalizedTrack.contains(query)) {
                filteredTracks.add(track);
            }
        }

        // keep the selected index pointing at the selected track in the filtered list
        selectedTrackIndex = filteredTracks.indexOf(selectedTrackId);
    }

    /**
     * Lowercases the text, then drops every character outside a-z and 0-9, including spaces and
     * accented letters. For example, " Track-01 (Live)" becomes "track01live".
     */
    private String normalizeSearch(String text) {
        if (text == null) return "";
        return text.toLowerCase().replaceAll("[^a-z0-9]", "").trim();
    }

    /**
     * Reads the block entity at jukeboxPos from the client world; if there is none, or it has
     * another type, the fields keep their values. A stored track that is empty or missing from the
     * scan clears the selection. Otherwise selectTrackByName looks it up in filteredTracks, and if
     * the current query hides it, that lookup clears the id as well.
     */
    private void updateSelectedFromBlockEntity() {
        if (this.field_22787 == null || this.field_22787.field_1687 == null) return;
        class_2586 be = this.field_22787.field_1687.method_8321(jukeboxPos);
        if (be instanceof ModernJukeboxBlockEntity jukebox) {
            String trackId = jukebox.getTrack();
            carryMode = jukebox.isCarryMode();
            labelEnabled = jukebox.isLabelEnabled();
            if (!trackId.isEmpty() && tracks.contains(trackId)) {
                selectedTrackId = trackId;
                selectTrackByName(trackId);
            } else {
                selectedTrackId = "";
                selectedTrackIndex  = -1;
            }
        }
    }


    /**
     * Removes every child and recreates the search field and all buttons from the current fields,
     * so this is how the mode, label, area and volume texts get refreshed. Positions are measured
     * from the screen centre: on a 400-pixel-wide screen centerX is 200 and listX is 70, listY is
     * 25 + 12 + 8 + 18 + 22 = 85, and the first button row is at 85 + 136 + 10 = 231.
     */
    private void buildControls() {
        this.method_37067();

        int centerX = this.field_22789 / 2;

        listWidth  = 260;
        listHeight = VISIBLE_TRACKS * ROW_HEIGHT + 10;

        listX = centerX - listWidth / 2;
        int titleY = 25;
        int lineY = titleY + 12;
        int tracksY = lineY + 8;
        int searchY = tracksY + 18;
        listY = searchY + 22;

        int searchWidth = 180;
        int searchX = centerX - searchWidth / 2;
        searchField = new class_342(this.field_22793, searchX, searchY, searchWidth, 14,
                class_2561.method_43470("Search"));
        // Limits input to 40 characters and restores the saved query. The change listener keeps
        // searchQuery, the filter and the button states in step with every edit.
        searchField.method_1880(40);
        searchField.method_1852(searchQuery);
        searchField.method_1858(true);
        searchField.method_1863(text -> {
            searchQuery = text;
            applySearchFilter();
            updateButtons();
        });
        // Added only as a selectable child, not a drawable one, so render draws it itself. It is
        // focused so that typing goes straight into the search.
        this.method_25429(searchField);
        this.method_25395(searchField);
        searchField.method_25365(true);

        // Clamps the offset because a rebuild can follow a change that shrank filteredTracks: 9
        // tracks allow at most 2, and 7 or fewer allow only 0.
        int maxScroll = Math.max(0, filteredTracks.size() - VISIBLE_TRACKS);
        scrollOffset = Math.min(scrollOffset, maxScroll);

        // Buttons fill a 240-pixel column. On a 400-pixel-wide screen, left is 80, right is 320,
        // and each half button is (320 − 80 − 10) / 2 = 115 wide, with the second one starting at
        // 205. Rows are 16 high and 22 apart.
        int panelWidth = 260;
        int left       = (this.field_22789 - panelWidth) / 2 + 10; // add padding
        int right      = left + panelWidth - 20;
        int half       = (right - left - 10) / 2;
        int buttonH = 16;
        int y   = listY + listHeight + 10;
        int gap = 22;


        playButton = new ModernButton(left, y, half, buttonH,
                class_2561.method_43470("▶ PLAY")
                        .method_27692(class_124.field_1060),
                b -> playSelectedTrack());
        this.method_37063(playButton);

        // method_25393 rewrites this text and the active flag on every tick from the controller,
        // so the label given here is only the starting one.
        pauseButton = new ModernButton(left + half + 10, y, half, buttonH,
                getPauseText(),
                b -> togglePause());
        this.method_37063(pauseButton);


        y += gap;
        stopButton = new ModernButton(left, y, half, buttonH,
                class_2561.method_43470("■ STOP")
                        .method_27692(class_124.field_1061),
                b -> stopTrack());
        this.method_37063(stopButton);

        loopButton = new ModernButton(left + half + 10, y, half, buttonH,
                getLoopText(),
                b -> toggleLoop());
        this.method_37063(loopButton);


        y += gap;


        // The text only reflects carryMode. A press sends a toggle request, and the label changes
        // only when applyModeSync is called with the new value.
        class_2561 modeLabel = carryMode
                ? class_2561.method_43470("Mode: Carry (follow you)").method_27692(class_124.field_1075)
                : class_2561.method_43470("Mode: Area (near block)").method_27692(class_124.field_1054);
        modeButton = new ModernButton(left, y, half, buttonH, modeLabel,
                b -> sendToggleMode());
        this.method_37063(modeButton);


        // Works like the mode button: the text follows labelEnabled, which changes only through
        // applyLabelSync.
        class_2561 labelToggle = labelEnabled
                ? class_2561.method_43470("Label: On").method_27692(class_124.field_1075)
                : class_2561.method_43470("Label: Off").method_27692(class_124.field_1080);
        labelToggleButton = new ModernButton(left + half + 10, y, half, buttonH,
                labelToggle,
                b -> sendToggleLabel());
        this.method_37063(labelToggleButton);


        y += gap;
        int small   = 18;

        int distanceY = y;

        // Each press asks for a change of ±4 blocks. Nothing changes locally until
        // applyDistanceSync delivers the new radius.
        distanceMinus = new ModernButton(left, distanceY, small, buttonH,
                class_2561.method_43470("-").method_27692(class_124.field_1061),
                b -> sendDistanceAdjust(-4.0F));
        this.method_37063(distanceMinus);

        // Colour bands are up to 24, above 24 up to 48, and above 48; for example, 28 gets the
        // middle colour. The cast truncates, so 26.5 is shown as "Area 26".
        class_124 areaColor = areaDistance <= 24.0F ? class_124.field_1054
                : areaDistance <= 48.0F ? class_124.field_1068 : class_124.field_1075;

        // An inactive button that serves only as a label. At 260 − 72 = 188 pixels wide it sits
        // between the minus and plus buttons.
        ModernButton areaLabel = new ModernButton(
                left + small + 6, distanceY, panelWidth - 72, buttonH,
                class_2561.method_43470("Area " + (int) areaDistance).method_27692(areaColor),
                b -> {});
        areaLabel.field_22763 = false;
        this.method_37063(areaLabel);

        distancePlus = new ModernButton(right - small, distanceY, small, buttonH,
                class_2561.method_43470("+").method_27692(class_124.field_1060),
                b -> sendDistanceAdjust(+4.0F));
        this.method_37063(distancePlus);


        y += gap;
        int volumeY = y;

        // Converts the client volume factor to a whole percent and clamps it to 0..100 for
        // display; 0.456 rounds to 46.
        int volumePercent = Math.round(TheModernJukeboxClient.getVolume() * 100.0F);
        volumePercent = Math.min(100, Math.max(0, volumePercent));

        // Left clicks on the two volume buttons are taken over by method_25402, which sends the
        // step itself and starts the hold repeat. This press action therefore runs only if the
        // widget is activated some other way.
        volumeMinusButton = new ModernButton(left, volumeY, small, buttonH,
                class_2561.method_43470("-").method_27692(class_124.field_1061),
                b -> sendVolumeAdjust(-0.05F));
        this.method_37063(volumeMinusButton);


        // Bands are 0–30, 31–70 and above 70 percent.
        class_124 volumeColor;
        if (volumePercent <= 30) {
            volumeColor = class_124.field_1054;
        } else if (volumePercent <= 70) {
            volumeColor = class_124.field_1068;
        } else {
            volumeColor = class_124.field_1075;
        }


        ModernButton volumeLabel = new ModernButton(
                left + small + 6, volumeY, panelWidth - 72, buttonH,

                class_2561.method_43470("Volume " + volumePercent + "%")
                        .method_27692(volumeColor),
                b -> {});
        volumeLabel.field_22763 = false;
        this.method_37063(volumeLabel);

        volumePlusButton = new ModernButton(right - small, volumeY, small, buttonH,
                class_2561.method_43470("+").method_27692(class_124.field_1060),
                b -> sendVolumeAdjust(+0.05F));
        this.method_37063(volumePlusButton);



        // updateButtons sets the play, pause and stop states. updateButtonsFromGlobalState then
        // rereads the pause text, stop state and loop text from the controller.
        updateButtons();
        updateButtonsFromGlobalState();
    }

    /**
     * Play is enabled whenever the filtered list has entries, even with nothing selected;
     * playSelectedTrack then just returns. Pause and stop are enabled while the controller reports
     * this position as playing or paused.
     */
    private void updateButtons() {
        if (playButton != null) {
            playButton.field_22763 = !filteredTracks.isEmpty();
        }

        if (pauseButton != null) {
            pauseButton.field_22763 =
                    TheModernJukeboxClient.MediaPlaybackController.isPlaying(jukeboxPos)
                            || TheModernJukeboxClient.MediaPlaybackController.isPaused(jukeboxPos);


            pauseButton.method_25355(getPauseText());
        }


        if (stopButton != null) {
            stopButton.field_22763 =
                    TheModernJukeboxClient.MediaPlaybackController.isPlaying(jukeboxPos)
                            || TheModernJukeboxClient.MediaPlaybackController.isPaused(jukeboxPos);
        }

    }

    /**
     * Produces the same texts as getPauseText and getLoopText, reread from the controller. It runs
     * at the end of every rebuild.
     */
    private void updateButtonsFromGlobalState() {
        if (pauseButton != null) {
            if (TheModernJukeboxClient.MediaPlaybackController.isPaused(jukeboxPos)) {
                pauseButton.method_25355(
                        class_2561.method_43470("▶ Resume")
                                .method_27692(class_124.field_1054)
                );
            } else {
                pauseButton.method_25355(
                        class_2561.method_43470("⏸ Pause")
                                .method_27692(class_124.field_1054)
                );
            }
        }

        // ===== GLOBAL STOP ENABLE =====
        if (stopButton != null) {
            stopButton.field_22763 =
                    TheModernJukeboxClient.MediaPlaybackController.isPlaying(jukeboxPos)
                            || TheModernJukeboxClient.MediaPlaybackController.isPaused(jukeboxPos);
        }

        // ===== GLOBAL LOOP TEXT =====
        if (loopButton != null) {
            loopButton.method_25355(getLoopText());
        }
    }

    private void showFolderMessage() {
        return;
    }

    /**
     * Returns the text unchanged if it fits. Otherwise it removes one trailing character at a time
     * until the text plus "..." fits in maxWidth pixels, measuring the whole string again on each
     * step. If even "..." is too wide, the loop empties the text and "..." is still returned.
     */
    private String trimToWidth(String text, int maxWidth) {
        if (this.field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        while (text.length() > 0
                && this.field_22793.method_1727(text + "...") > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return text + "...";
    }

    /**
     * Builds the display label from a track path. The file name loses its extension, a leading
     * number segment, its first "x -" segment and every (…) or […] group. The parent folder name,
     * cut at its first " - ", becomes the artist unless it is empty or "MP3s". Example: "Band -
     * Album/01 - Band - Song (Live).mp3" gives "Song" and artist "Band", so the result is "Band -
     * Song".
     */
    private String getCleanTrackName(String trackId) {
        Path path = Paths.get(trackId);
        String fileName = path.getFileName().toString();

        int dot = fileName.lastIndexOf('.');
        if (dot > 0) fileName = fileName.substring(0, dot);

        fileName = fileName.replaceAll("^\\d+\\s*-\\s*", "");

        // This step also applies when no number came first, so "Song - Remix.mp3" becomes "Remix".
        fileName = fileName.replaceAll("^[^-]+\\s*-\\s*", "");

        fileName = fileName.replaceAll("\\(.*?\\)", "");
        fileName = fileName.replaceAll("\\[.*?\\]", "");

        fileName = fileName.trim();

        String artist = "";
        Path parent = path.getParent();
        if (parent != null) {
            artist = parent.getFileName().toString();
        }

        if (artist.contains(" - ")) {
            artist = artist.split(" - ")[0];
        }

        artist = artist.trim();

        if (artist.equalsIgnoreCase("MP3s") || artist.isEmpty()) {
            return fileName;
        }

        return artist + " - " + fileName;
    }

    /**
     * Clicking the selected row again clears the selection; any other row is selected by its
     * filtered index and raw id.
     */
    private void selectTrack(int index, String trackId) {
        if (selectedTrackIndex == index) {
            selectedTrackIndex = -1;
            selectedTrackId = "";
        } else {
            selectedTrackIndex = index;
            selectedTrackId = trackId;
        }
        updateButtons();
    }

    /**
     * Searches filteredTracks, not tracks, so a track hidden by the filter clears both the index
     * and the id.
     */
    private void selectTrackByName(String trackName) {
        if (trackName == null || trackName.isEmpty()) {
            selectedTrackIndex = -1;
            selectedTrackId = "";
            return;
        }

        int index = filteredTracks.indexOf(trackName);
        if (index >= 0) {
            selectedTrackIndex = index;
            selectedTrackId = trackName;
        } else {
            selectedTrackIndex = -1;
            selectedTrackId = "";
        }
    }

    // --- Button actions ---

    private void playSelectedTrack() {
        // Both guards are needed, because play stays enabled when nothing is selected.
        if (filteredTracks.isEmpty()) return;
        if (selectedTrackIndex < 0) return;

        // Track ids are resolved against the MP3 folder. The index is valid because every change
        // to filteredTracks goes through applySearchFilter, which recomputes selectedTrackIndex.
        Path file = TheModernJukebox.getMp3Folder()
                .resolve(filteredTracks.get(selectedTrackIndex));

        // Stop comes before play for this position, so a new file is never started while the
        // earlier one at the same position is still active.
        TheModernJukeboxClient.MediaPlaybackController.stop(jukeboxPos);

        TheModernJukeboxClient.MediaPlaybackController.play(jukeboxPos, file);

        updateButtons();
    }

    /**
     * Does nothing when the controller has no sound instance for this position. This covers a
     * press after playback ended but before the next tick disabled the button.
     */
    private void togglePause() {

        Mp3StreamingSoundInstance instance =
                TheModernJukeboxClient.MediaPlaybackController.get(jukeboxPos);

        if (instance == null) return;

        TheModernJukeboxClient.MediaPlaybackController.togglePause(jukeboxPos);

        updateButtons();
    }

    private class_2561 getPauseText() {
        boolean paused =
                TheModernJukeboxClient.MediaPlaybackController.isPaused(jukeboxPos);

        return class_2561.method_43470(paused ? "▶ Resume" : "⏸ Pause")
                .method_27692(class_124.field_1054);
    }


    /**
     * Stops playback through the controller only. Unlike sendStopTrack, it sends no packet and
     * leaves the screen open.
     */
    private void stopTrack() {

        TheModernJukeboxClient.MediaPlaybackController.stop(jukeboxPos);

        updateButtons();
    }

    /**
     * The loop flag lives in the controller, so the text is reread at once instead of waiting for
     * the next tick.
     */
    private void toggleLoop() {
        TheModernJukeboxClient.MediaPlaybackController.toggleLoop(jukeboxPos);

        if (loopButton != null) {
            loopButton.method_25355(getLoopText());
        }
    }

    private class_2561 getLoopText() {
        boolean on = TheModernJukeboxClient.MediaPlaybackController.isLoop(jukeboxPos);

        return class_2561.method_43470("Loop: " + (on ? "ON" : "OFF"))
                .method_27692(on ? class_124.field_1060 : class_124.field_1080);
    }

    /**
     * The screen closes after sending, so nothing here needs refreshing.
     */
    private void sendStopTrack() {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(jukeboxPos);
        ClientPlayNetworking.send(STOP_TRACK_PACKET, buf);
        this.method_25419();
    }

    private void sendToggleMode() {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(jukeboxPos);
        ClientPlayNetworking.send(TOGGLE_MODE_PACKET, buf);
    }

    /**
     * Sends a relative step, not an absolute value. The displayed percent changes only when
     * applyVolumeSync receives the resulting volume.
     */
    private void sendVolumeAdjust(float delta) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(jukeboxPos);
        buf.writeFloat(delta);
        ClientPlayNetworking.send(ADJUST_VOLUME_PACKET, buf);
    }

    private void sendToggleLabel() {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(jukeboxPos);
        ClientPlayNetworking.send(TOGGLE_LABEL_PACKET, buf);
    }

    private void sendDistanceAdjust(float delta) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10807(jukeboxPos);
        buf.writeFloat(delta);
        ClientPlayNetworking.send(ADJUST_DISTANCE_PACKET, buf);
    }

    // --- Public apply methods ---

    public void applyModeSync(class_2338 pos, boolean mode) {
        // Each apply method ignores other positions and rebuilds all controls. The rebuild also
        // recreates the search field with the saved query and gives it focus again.
        if (pos.equals(jukeboxPos)) { carryMode = mode; buildControls(); }
    }

    public void applyDistanceSync(class_2338 pos, float distance) {
        if (pos.equals(jukeboxPos)) {
            // Also updates the shared client radius that getActiveJukeboxesInRange falls back to.
            areaDistance = distance;
            TheModernJukeboxClient.areaDistance = distance;
            buildControls();
        }
    }

    public void applyVolumeSync(class_2338 pos, float newVolume){
        if (pos.equals(jukeboxPos)) {
            // Sets the client-wide volume read by getVolume; buildControls then shows it as the
            // new percent.
            TheModernJukeboxClient.setVolume(newVolume);
            buildControls();
        }
    }

    public void applyLabelSync(class_2338 pos, boolean enabled) {
        if (pos.equals(jukeboxPos)) { labelEnabled = enabled; buildControls(); }
    }

    // --- Rendering ---

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Draw order is background, panel and header texts, then either the folder card (returning
        // early, so no widgets are drawn) or the search field, list, hint and footer, and finally
        // super, which draws the buttons on top.
        this.method_25420(ctx);
        // The panel goes first, so the header texts that lie over it stay on top.
        drawBasePanel(ctx);

        int centerX  = this.field_22789 / 2;
        int titleY   = 25;

        ctx.method_27534(this.field_22793,
                class_2561.method_43470("Modern Jukebox").method_27692(class_124.field_1075),
                centerX, titleY, 0xFFFFFF);
        int lineY = titleY + 12;
        // A 2-pixel rule, 180 pixels wide, under the title.
        ctx.method_25294(centerX - 90, lineY, centerX + 90, lineY + 2, 0xFF00FFFF);

        int tracksY = lineY + 8;
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("Tracks: " + filteredTracks.size())
                        .method_27692(class_124.field_1080),
                centerX, tracksY, 0xAAAAAA);
        // Top edge of the panel, used to place the active-jukebox count 8 pixels below the panel's
        // bottom.
        int panelY = (this.field_22790 - BG_HEIGHT) / 2;

        int activeInRange = getActiveJukeboxesInRange();

        ctx.method_27534(
                this.field_22793,
                class_2561.method_43470(
                                "Current Active Jukeboxes In Range: " + activeInRange
                        )
                        .method_27692(class_124.field_1075),
                centerX,
                panelY + BG_HEIGHT + 8,
                0xFFFFFF
        );
        // Null when the controller has no track for this position. The name goes through the same
        // cleaning as the list rows and is drawn at a fixed y of 55, not at a spot computed in
        // buildControls.
        String nowPlaying =
                TheModernJukeboxClient.MediaPlaybackController.getCurrentTrackName(jukeboxPos);

        if (nowPlaying != null) {
            String displayNowPlaying = getCleanTrackName(nowPlaying);

            ctx.method_27534(this.field_22793,
                    class_2561.method_43470("Now Playing: " + displayNowPlaying)
                            .method_27692(class_124.field_1075),
                    centerX,
                    55,
                    0xFFFFFF);
        }

        if (folderMissing) {
            dimTrackArea(ctx);
            renderFolderInfoCard(ctx);
            return;
        }

        if (searchField != null) {
            searchField.method_25394(ctx, mouseX, mouseY, delta);
            // The placeholder shows only while the field is empty and unfocused. Since
            // buildControls focuses the field, it appears only after focus moves away.
            if (searchField.method_1882().isEmpty() && !searchField.method_25370()) {
                ctx.method_25303(this.field_22793, "Search tracks...",
                        searchField.method_46426() + 5,
                        searchField.method_46427() + 3,
                        0x888888);
            }
        }

        drawTrackList(ctx, mouseX, mouseY);

        ctx.method_27534(this.field_22793,
                class_2561.method_43470("Tap a track, then press PLAY")
                        .method_27692(class_124.field_1080),
                centerX,
                listY + listHeight + 2,
                0xA7B3D1);

        renderBottomStatus(ctx);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void renderBottomStatus(class_332 ctx) {
        int centerX = this.field_22789 / 2;

        // The footer text sits 12 pixels above the panel's bottom, with a 1-pixel divider 6 pixels
        // above it.
        int panelX = (this.field_22789 - BG_WIDTH) / 2;
        int panelY = (this.field_22790 - BG_HEIGHT) / 2;

        int footerY = panelY + BG_HEIGHT - 12;

        ctx.method_25294(panelX + 10, footerY - 6,
                panelX + BG_WIDTH - 10, footerY - 5,
                0x33FFFFFF);
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("MP3 Folder: mods/MP3s")
                        .method_27692(class_124.field_1063),
                centerX,
                footerY,
                0x777777);
    }

    /**
     * An outer fill and an inset fill 2 pixels in form the border. The list box uses the same
     * pattern with a 1-pixel border, drawn from the stored list rectangle.
     */
    private void drawBasePanel(class_332 ctx) {
        int panelX = (this.field_22789 - BG_WIDTH) / 2;
        int panelY = (this.field_22790 - BG_HEIGHT) / 2;

        int panelRight = panelX + BG_WIDTH;
        int panelBottom = panelY + BG_HEIGHT;

        ctx.method_25294(panelX, panelY, panelRight, panelBottom,
                0xB012141E);

        ctx.method_25294(panelX + 2, panelY + 2,
                panelRight - 2, panelBottom - 2,
                0xCC1A1F2B);

        //  list panel
        ctx.method_25294(listX, listY,
                listX + listWidth, listY + listHeight,
                0xFF0F121A);
        ctx.method_25294(listX + 1, listY + 1,
                listX + listWidth - 1, listY + listHeight - 1,
                0xFF1B2130);
    }


    /**
     * Draws at most VISIBLE_TRACKS rows starting at scrollOffset, clamping the offset first in
     * case filteredTracks shrank since the last scroll. Row i spans from listY + 5 + 18i down 16
     * pixels; with listY 85, row 2 spans 126..142.
     */
    private void drawTrackList(class_332 ctx, int mouseX, int mouseY) {
        String[] trackNames = filteredTracks.toArray(new String[0]);
        int maxScroll = Math.max(0, trackNames.length - VISIBLE_TRACKS);
        scrollOffset  = Math.min(scrollOffset, maxScroll);

        for (int i = 0; i < VISIBLE_TRACKS && i + scrollOffset < trackNames.length; i++) {
            int    index    = i + scrollOffset;
            String original = trackNames[index];

            String cleanName = getCleanTrackName(original);

            int rowY = listY + 5 + i * ROW_HEIGHT;
            int rowX = listX + 6;
            int rowW = listWidth - 12;
            int rowH = ROW_HEIGHT - 2;

            boolean hovered  = mouseX >= rowX && mouseX <= rowX + rowW
                    && mouseY >= rowY  && mouseY <= rowY  + rowH;
            // Matching by raw id, not by index, keeps the highlight on the track wherever it lands
            // in the filtered list.
            boolean selected = original.equals(selectedTrackId);

            int bgColor = selected ? 0xFF223C66
                    : hovered  ? 0xFF2B3345
                    : 0xFF1B2130;
            ctx.method_25294(rowX, rowY, rowX + rowW, rowY + rowH, bgColor);

            // accent line for selected
            if (selected) {
                ctx.method_25294(rowX, rowY + rowH - 2, rowX + rowW, rowY + rowH, 0xFF00FFFF);
            }

            // Text is drawn at 80% scale, so the pixel budget is divided by the scale: a 248-pixel
            // row gives (248 − 16) / 0.8 = 290 unscaled pixels for trimToWidth.
            float scale = 0.8F;

            int textPadding = 16;
            int availableWidth = (int)((rowW - textPadding) / scale);

            String trimmed = trimToWidth(cleanName, availableWidth);

            class_2561 label = class_2561.method_43470(trimmed)
                    .method_27692(selected ? class_124.field_1075
                            : class_124.field_1068);

            // Push and pop limit the translate and scale to this row. The translate moves the
            // origin to the text position, so the text is drawn at 0,0 in the scaled space.
            ctx.method_51448().method_22903();

            ctx.method_51448().method_46416(rowX + 6, rowY + 4, 0);
            ctx.method_51448().method_22905(scale, scale, 1.0F);

            ctx.method_27535(this.field_22793, label, 0, 0, 0xFFFFFF);

            ctx.method_51448().method_22909();
        }

        // Scrollbar
        if (trackNames.length > VISIBLE_TRACKS) {
            int barX = listX + listWidth - 6;
            int barY = listY + 4;
            int barH = listHeight - 8;

            ctx.method_25294(barX, barY, barX + 2, barY + barH, 0xFF263047);

            // Thumb height is the visible share of the bar, with a 12-pixel minimum, and its top
            // moves linearly with scrollOffset. With 14 tracks and a 128-pixel bar, thumbH is 7/14
            // × 128 = 64, and at the maximum offset of 7 the thumb starts 64 pixels down.
            int thumbH = Math.max(12,
                    (int)((float) VISIBLE_TRACKS / trackNames.length * barH));
            int thumbY = barY + (int)((float) scrollOffset
                    / Math.max(1, trackNames.length - VISIBLE_TRACKS)
                    * (barH - thumbH));

            ctx.method_25294(barX, thumbY, barX + 2, thumbY + thumbH, 0xFF4F86FF);
        }
    }

    /**
     * Clicks are checked in this order: search field, list rows, volume buttons, then the default
     * widget handling. A click on the field focuses it explicitly before being passed on.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (searchField != null && searchField.method_25405(mouseX, mouseY)) {
            this.method_25395(searchField);
            searchField.method_25365(true);
            return searchField.method_25402(mouseX, mouseY, button);
        }

        // track list click
        if (button == 0) {
            // Uses the same row geometry as drawTrackList. Bounds are inclusive, and rows are 16
            // high on an 18-pixel pitch, so no click matches two rows.
            String[] trackNames = filteredTracks.toArray(new String[0]);
            for (int i = 0; i < VISIBLE_TRACKS && i + scrollOffset < trackNames.length; i++) {
                int index = i + scrollOffset;
                int rowY  = listY + 5 + i * ROW_HEIGHT;
                int rowX  = listX + 6;
                int rowW  = listWidth - 12;
                int rowH  = ROW_HEIGHT - 2;
                if (mouseX >= rowX && mouseX <= rowX + rowW
                        && mouseY >= rowY  && mouseY <= rowY  + rowH) {
                    selectTrack(index, trackNames[index]);
                    return true;
                }
            }
        }

        if (button == 0) {
            // A press sends one step immediately and starts the hold counter that method_25393
            // advances. It is not passed on, as the button's own action would send a second step.
            if (volumeMinusButton != null && volumeMinusButton.method_25405(mouseX, mouseY)) {
                holdingVolumeMinus = true;
                volumeHoldTicks    = 0;
                sendVolumeAdjust(-0.05F);
                return true;
            } else if (volumePlusButton != null && volumePlusButton.method_25405(mouseX, mouseY)) {
                holdingVolumePlus = true;
                volumeHoldTicks   = 0;
                sendVolumeAdjust(+0.05F);
                return true;
            }
        }

        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * Returning false keeps the game running while the screen is open, so the world and playback
     * go on.
     */
    @Override
    public boolean method_25421() { return false; }

    /**
     * Keys go to the focused search field first, and only keys it does not handle fall through to
     * the default screen handling.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (searchField != null && searchField.method_25370()) {
            if (searchField.method_25404(keyCode, scanCode, modifiers)) return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (searchField != null && searchField.method_25370()) {
            if (searchField.method_25400(chr, modifiers)) return true;
        }
        return super.method_25400(chr, modifiers);
    }


    /**
     * Releasing the left button ends any volume hold, wherever the pointer is, which stops the
     * repeat in method_25393. A release over the search field also refocuses it.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (searchField != null) {
            searchField.method_25406(mouseX, mouseY, button);
            if (searchField.method_25405(mouseX, mouseY)) {
                this.method_25395(searchField);
                searchField.method_25365(true);
            }
        }
        if (button == 0) {
            holdingVolumeMinus = false;
            holdingVolumePlus  = false;
            volumeHoldTicks    = 0;
        }
        return super.method_25406(mouseX, mouseY, button);
    }


    /**
     * Moves one row per wheel event, whatever the amount or pointer position; positive amounts
     * scroll up. The offset stays within 0..maxScroll, so with 7 or fewer tracks it stays at 0,
     * and the event is always reported as handled.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        String[] trackNames = filteredTracks.toArray(new String[0]);
        int maxScroll = Math.max(0, trackNames.length - VISIBLE_TRACKS);
        if (amount > 0) {
            scrollOffset = Math.max(0, scrollOffset - 1);
        } else {
            scrollOffset = Math.min(maxScroll, scrollOffset + 1);
        }
        return true;
    }

    /**
     * Runs on every client tick. It refreshes the pause text and state from whether the controller
     * holds a sound instance, rewrites the loop text, then drives the volume repeat.
     */
    @Override
    public void method_25393() {
        super.method_25393();

        Mp3StreamingSoundInstance instance =
                TheModernJukeboxClient.MediaPlaybackController.get(jukeboxPos);

        // ================= PAUSE BUTTON =================
        if (pauseButton != null) {

            if (instance != null) {
                pauseButton.method_25355(
                        class_2561.method_43470(
                                        TheModernJukeboxClient.MediaPlaybackController.isPaused(jukeboxPos)
                                                ? "▶ Resume"
                                                : "⏸ Pause")
                                .method_27692(class_124.field_1054)
                );
                // This enables pause whenever any instance exists, even if updateButtons disabled
                // it earlier.
                pauseButton.field_22763 = true;
            } else {
                pauseButton.field_22763 = false;
            }
        }

        // ================= LOOP BUTTON =================
        if (loopButton != null) {
            loopButton.method_25355(getLoopText());
        }

        // ================= VOLUME HOLD =================
        if (!holdingVolumeMinus && !holdingVolumePlus) return;

        // Ends the hold if the held button has become inactive, so no steps are sent for a control
        // that cannot be pressed.
        if (volumeMinusButton != null && holdingVolumeMinus && !volumeMinusButton.field_22763) {
            holdingVolumeMinus = false;
            return;
        }

        if (volumePlusButton != null && holdingVolumePlus && !volumePlusButton.field_22763) {
            holdingVolumePlus = false;
            return;
        }

        volumeHoldTicks++;

        // The press itself already sent one step. With a delay of 6 and an interval of 2, further
        // ±0.05 steps go out when the counter reaches 6, 8, 10 and so on.
        if (volumeHoldTicks < VOLUME_HOLD_DELAY) return;
        if ((volumeHoldTicks - VOLUME_HOLD_DELAY) % VOLUME_HOLD_INTERVAL != 0) return;

        if (holdingVolumeMinus) {
            sendVolumeAdjust(-0.05F);
        } else if (holdingVolumePlus) {
            sendVolumeAdjust(+0.05F);
        }
    }

    /**
     * Counts positions the controller reports as playing that this player should hear. Carry-mode
     * jukeboxes always count; area-mode ones count when the player's block position is within the
     * radius stored for that position, falling back to the shared areaDistance. Returns 0 when
     * there is no player.
     */
    private int getActiveJukeboxesInRange() {
        if(this.field_22787 == null || this.field_22787.field_1724 == null) return 0;

        int count = 0;

        for(class_2338 pos : TheModernJukeboxClient.MediaPlaybackController.getActivePositions()) {
            if(!TheModernJukeboxClient.MediaPlaybackController.isPlaying(pos)) continue;

            boolean carry = TheModernJukeboxClient.CARRY_MODE
                    .getOrDefault(pos, false);

            boolean inRange = carry;

            if(!carry) {
                float range = TheModernJukeboxClient.AREA_DISTANCE
                        .getOrDefault(pos, TheModernJukeboxClient.areaDistance);

                inRange = this.field_22787.field_1724.method_24515()
                        .method_19771(pos, range);
            }

            if(inRange) count++;
        }

        return count;
    }

    /**
     * Covers the whole panel with a translucent overlay before the info card is drawn on top.
     */
    private void dimTrackArea(class_332 ctx) {
        int panelX = (this.field_22789 - BG_WIDTH) / 2;
        int panelY = (this.field_22790 - BG_HEIGHT) / 2;

        // semi-transparent black overlay
        ctx.method_25294(
                panelX,
                panelY,
                panelX + BG_WIDTH,
                panelY + BG_HEIGHT,
                0x88000000
        );
    }


    /**
     * The card is centred in the panel, 280 × 105 pixels with a 2-pixel border. The title is at y1
     * + 16, and the lines follow every 12 pixels from y1 + 34, with empty strings acting as
     * spacers.
     */
    private void renderFolderInfoCard(class_332 ctx) {
        int panelX = (this.field_22789 - BG_WIDTH) / 2;
        int panelY = (this.field_22790 - BG_HEIGHT) / 2;

        int cardWidth  = BG_WIDTH - 4;
        int cardHeight = 105;

        int x1 = panelX + (BG_WIDTH  - cardWidth)  / 2;
        int y1 = panelY + (BG_HEIGHT - cardHeight) / 2;
        int x2 = x1 + cardWidth;
        int y2 = y1 + cardHeight;

        // border
        ctx.method_25294(x1 - 2, y1 - 2, x2 + 2, y2 + 2, 0xFF3B567D);
        // background
        ctx.method_25294(x1,     y1,     x2,     y2,     0xF0142238);

        // text
        int centerX = x1 + cardWidth / 2;
        int textY   = y1 + 16;

        ctx.method_27534(this.field_22793,
                class_2561.method_43470("MP3 PLAYER SETUP REQUIRED")
                        .method_27692(class_124.field_1065),
                centerX, textY, 0xFFFFFF);

        String[] lines = {
                "",
                "Create this folder:",
                "mods/MP3s",
                "",
                "Place your .mp3 or .ogg files inside",
                "Restart Minecraft",
        };

        for (int i = 0; i < lines.length; i++) {
            ctx.method_27534(this.field_22793,
                    class_2561.method_43470(lines[i])
                            .method_27692(class_124.field_1054),
                    centerX,
                    textY + 18 + i * 12,
                    0xFFFFFF);
        }
    }

    /**
     * An inner class, so drawing can use the outer screen's text renderer. It keeps the vanilla
     * button's click and narration behaviour and only replaces how it is drawn.
     */
    @Environment(EnvType.CLIENT)
    private class ModernButton extends class_4185 {
        public ModernButton(int x, int y, int width, int height,
                            class_2561 message, class_4185.class_4241 onPress) {
            super(x, y, width, height, message, onPress, field_40754);
        }

        /**
         * Draws a filled box, four 1-pixel edges, a 1-pixel accent line under the top edge when
         * focused or hovered, and the centred message. Inactive buttons replace the hover colours,
         * but the accent line still shows on hover. Text y uses (height − 8) / 2, which is 4
         * pixels down on a 16-pixel button.
         */
        @Override
        public void method_48579(class_332 ctx, int mouseX, int mouseY, float delta) {
            boolean hovered = this.method_25405(mouseX, mouseY);

            int bg     = hovered ? BUTTON_BG_HOVER : BUTTON_BG;
            int border = hovered ? BUTTON_BORDER_HOVER : BUTTON_BORDER;

            if (!this.field_22763) {
                bg     = 0xFF161B26;
                border = 0xFF242C3D;
            }

            ctx.method_25294(this.method_46426(), this.method_46427(),
                    this.method_46426() + this.method_25368(),
                    this.method_46427() + this.method_25364(), bg);

            ctx.method_25294(this.method_46426(), this.method_46427(),
                    this.method_46426() + this.method_25368(),
                    this.method_46427() + 1, border);
            ctx.method_25294(this.method_46426(),
                    this.method_46427() + this.method_25364() - 1,
                    this.method_46426() + this.method_25368(),
                    this.method_46427() + this.method_25364(), border);
            ctx.method_25294(this.method_46426(), this.method_46427(),
                    this.method_46426() + 1,
                    this.method_46427() + this.method_25364(), border);
            ctx.method_25294(this.method_46426() + this.method_25368() - 1,
                    this.method_46427(),
                    this.method_46426() + this.method_25368(),
                    this.method_46427() + this.method_25364(), border);

            if (this.method_25370() || hovered) {
                ctx.method_25294(this.method_46426() + 1,
                        this.method_46427() + 1,
                        this.method_46426() + this.method_25368() - 1,
                        this.method_46427() + 2, BUTTON_BG_ACTIVE);
            }

            int textColor = this.field_22763 ? BUTTON_TEXT : BUTTON_TEXT_DISABLED;
            ctx.method_27534(ModernJukeboxScreen.this.field_22793,
                    this.method_25369(),
                    this.method_46426() + this.method_25368() / 2,
                    this.method_46427() + (this.method_25364() - 8) / 2,
                    textColor);
        }
    }
}

/*
 * These tests drive the micro-monitor screens under Robolectric. Each test logs in through
 * SignedIn, opens the monitor grid by delivering a keyfree link to the start screen, and then has
 * the server push MONITOR messages to check that the tiles and the full-screen player follow them.
 * The helpers read tile state straight from the RecyclerView's view holders, so they return null
 * until a position is bound, and the tests poll them with SignedIn.await instead of reading once.
 * Messages are sent only after the server has logged "MONITOR SOCKET OPEN". The snapshot case puts
 * the lobby back to live video in a finally block.
 */
package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lf.keyfree.constant.ConstConstant;
import com.milevia.magickey.KeyFreeStartUpActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;
import com.milevia.magickey.remake.tools.helpers.SPHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The micro-monitor, opened by a /micromonitor link after login, against the stand-in server and its monitors' WebSocket. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
    /**
     * Login for the test; its server is the one that takes the MONITOR messages.
     */
    private SignedIn user;
    /**
     * Base of every stream and snapshot URL, so URIs can be compared by prefix or whole.
     */
    private String media;

    @Before
    public void logIn() throws Exception {
        user = new SignedIn();
        // Built per test from the server's domain, so the expected URLs match whatever address the
        // server runs on.
        media = user.server.domain + "media/";
    }

    @Test
    public void gridShowsMonitorsAndFollowsUpdates() throws Exception {
        RecyclerView tiles = openGrid().findViewById(R.id.rv);
        // Waiting for position 2 to be bound, not only for the count, makes sure the last tile's
        // views exist before name and playing read them.
        SignedIn.await(() -> tiles.getAdapter().getItemCount() == 3 && name(tiles, 2) != null);
        assertEquals("Lobby camera", name(tiles, 1));
        // Checked by prefix because the lobby stream's full name is set by the server. The actual
        // URI is passed as the message so a failure shows it.
        assertTrue(playing(tiles, 1), playing(tiles, 1).startsWith(media + "lobby"));
        // A null from playing covers a hidden player view, no player, or a player that is not
        // playing.
        assertNull(playing(tiles, 2)); // the car park camera shows a snapshot
        user.server.line("MONITOR SOCKET OPEN");
        // Device 103 now arrives as type 2 with a stream URL and a new name, so the same tile must
        // rebind from snapshot to playing.
        user.server.send("MONITOR {\"deviceId\": 103, \"deviceName\": \"Car park camera (live)\", \"type\": 2, \"url\": \"" + media + "carpark.mjpeg\", \"snapshotUrl\": \"\"}");
        // Both the renamed label and the exact stream must show on the tile at position 2.
        SignedIn.await(() -> "Car park camera (live)".equals(name(tiles, 2)) && (media + "carpark.mjpeg").equals(playing(tiles, 2)));
    }

    @Test
    public void liveMonitorPlaysFullScreenAndSwitchesStream() throws Exception {
        MicroMonitorActivity grid = openGrid();
        RecyclerView tiles = grid.findViewById(R.id.rv);
        SignedIn.await(() -> "Lobby camera".equals(name(tiles, 1)));
        // The click opens the full-screen page, which user.next fetches as the activity started
        // from the grid.
        tile(tiles, 1).performClick();
        MonitorVideoActivity full = user.next(grid, MonitorVideoActivity.class);
        // The player is taken from the full-screen PlayerView and cast, because isPlaying and the
        // current media item are read from it.
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) full.findViewById(R.id.video_pv)).getPlayer();
        assertTrue(player.isPlaying() && uri(player).startsWith(media + "lobby"));
        user.server.line("MONITOR SOCKET OPEN");
        // Same device id with a different stream URL. The open full-screen page must switch to it
        // without being reopened.
        user.server.send("MONITOR {\"deviceId\": 102, \"deviceName\": \"Lobby camera\", \"type\": 2, \"url\": \"" + media + "lobby-hd.mjpeg\", \"snapshotUrl\": \"" + media + "lobby.jpg\"}");
        // Compared by equality now, since the new URL is known exactly.
        SignedIn.await(() -> uri(player).equals(media + "lobby-hd.mjpeg") && player.isPlaying());
    }

    @Test
    public void liveMonitorTurnedToSnapshotStopsPlaying() throws Exception {
        RecyclerView tiles = openGrid().findViewById(R.id.rv);
        // The && stops before playing is called while the tile is still unbound, and waiting for
        // it to play makes sure the tile's player exists.
        SignedIn.await(() -> tile(tiles, 1) != null && playing(tiles, 1) != null);
        // The player is captured before the change, so the same instance can be checked once the
        // tile hides it.
        SimpleExoPlayer lobby = (SimpleExoPlayer) ((PlayerView) tile(tiles, 1).findViewById(R.id.item_video_pv)).getPlayer();
        // the lobby camera goes from live video to snapshots only: its tile shows the picture, and its player stops
        user.server.line("MONITOR SOCKET OPEN");
        user.server.send("MONITOR {\"deviceId\": 102, \"deviceName\": \"Lobby camera\", \"type\": 1, \"url\": \"" + media + "lobby.jpg\", \"snapshotUrl\": \"\"}");
        try {
            // The picture view becoming visible marks that the tile has switched to snapshot mode.
            SignedIn.await(() -> tile(tiles, 1).findViewById(R.id.item_video_iv).getVisibility() == View.VISIBLE);
            assertFalse(lobby.isPlaying());
        } finally { // live again, as the other cases find it
            // Type 2 with the lobby.mjpeg stream, which satisfies the prefix checks the other
            // cases make.
            user.server.send("MONITOR {\"deviceId\": 102, \"deviceName\": \"Lobby camera\", \"type\": 2, \"url\": \"" + media + "lobby.mjpeg\", \"snapshotUrl\": \"" + media + "lobby.jpg\"}");
        }
    }

    /** The link as the phone delivers it: the start screen, then the main screen, which opens the monitors. */
    private MicroMonitorActivity openGrid() {
        // The privacy consent is stored in the app's preferences before the start screen is built,
        // so it is already in place when that screen runs.
        SPHelper.INSTANCE.getSP().put(ConstConstant.INSTANCE.getAGREE_PRIVACY(), true);
        // Granted on the application's shadow, so the permission checks the screens make pass
        // without a request dialog.
        shadowOf(user.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // setClass pins the link to the start screen, as the system would resolve it for this
        // scheme.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("keyfree://ab/micromonitor")).setClass(user.app, KeyFreeStartUpActivity.class);
        // setup runs the activity through create, start and resume.
        KeyFreeStartUpActivity start = Robolectric.buildActivity(KeyFreeStartUpActivity.class, link).setup().get();
        // Runs the start screen's queued work, which is what starts the main screen that user.next
        // looks for.
        SignedIn.idle();
        MainActivityRemake main = user.next(start, MainActivityRemake.class);
        return user.next(main, MicroMonitorActivity.class);
    }

    private static View tile(RecyclerView tiles, int position) {
        // The holder is null while the position is not laid out, so callers get null and keep
        // waiting.
        RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String name(RecyclerView tiles, int i) {
        View tile = tile(tiles, i);
        // Null when the tile is not bound yet, which lets await conditions compare it without a
        // null check.
        return tile == null ? null : ((TextView) tile.findViewById(R.id.item_name_tv)).getText().toString();
    }

    /** The stream a tile plays, if it shows a playing player. */
    private static String playing(RecyclerView tiles, int i) {
        // Calls tile without a null check, so every caller first waits for the position to be
        // bound.
        PlayerView view = tile(tiles, i).findViewById(R.id.item_video_pv);
        SimpleExoPlayer player = (SimpleExoPlayer) view.getPlayer();
        return view.getVisibility() == View.VISIBLE && player != null && player.isPlaying() ? uri(player) : null;
    }

    private static String uri(SimpleExoPlayer player) {
        // The URI of the player's current media item. String.valueOf gives "null" when that URI is
        // null.
        return String.valueOf(player.getCurrentMediaItem().playbackProperties.uri);
    }
}

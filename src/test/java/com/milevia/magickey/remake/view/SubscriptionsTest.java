/*
 * Exercises the Subscriptions feed, its publish page and subscription management against the
 * server SignedIn connects to. Tests reach the feed through tab and open the publish page through
 * compose. They feed that page gallery items built by picked and served by the Gallery provider,
 * then use SignedIn.await until the feed or a list reflects the server's answer. Text checks go
 * through texts, which by default counts only shown TextViews, and find locates a view of a given
 * class in a tree. Each test runs after logIn has pointed RxJava's io work at one single-thread
 * scheduler.
 */
package com.milevia.magickey.remake.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import com.milevia.magickey.KeyFreeManageAccountActivity;
import com.milevia.magickey.R;
import com.milevia.magickey.SignedIn;
import com.lxj.xpopup.impl.ImageViewerPopupView;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The Subscriptions tab: publishing and managing subscriptions, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {
    /**
     * Post text the feed shows from the server at the start; muting its publisher removes it.
     */
    private static final String NEWS = "The new lab opens on Monday.";
    private SignedIn user;

    @Before
    public void logIn() throws Exception {
        // A new signed-in user for each test, whose main screen is user.main.
        user = new SignedIn();
        // background work in the order it was asked for, as a phone's user waits between taps
        Scheduler inOrder = Schedulers.from(Executors.newSingleThreadExecutor());
        // Every io scheduler request gets this same single-thread scheduler, so uploads and
        // requests finish in the order they were started.
        RxJavaPlugins.setIoSchedulerHandler(s -> inOrder);
    }

    @Test
    public void publishPostsWithPictureAndVideo() throws Exception {
        View feed = tab(1);
        RecyclerView posts = feed.findViewById(R.id.rv);
        // An empty post first: the page opens and publish is pressed with no text or media.
        SubscriptionReleaseActivity empty = compose(feed);
        empty.findViewById(R.id.release_tv).performClick(); // refused by the server ("发布内容不能为空")
        publish(feed, "Lunch is served.", picked("lunch.png"));
        // The newest post sits at adapter position 0.
        View top = posts.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView pictures = top.findViewById(R.id.item_img_rv);
        // The adapter holds one picture before its row is laid out; the await below then waits for
        // the view itself.
        assertEquals(1, pictures.getAdapter().getItemCount());
        SignedIn.await(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).performClick();  // the picture opens in the image viewer, loaded from where the post keeps it
        // The image viewer is shown in a dialog, so its views are searched from that dialog's
        // decor view.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The viewer's first child is its image, which needs a drawable before the picture counts
        // as loaded.
        SignedIn.await(() -> find(popup, ImageViewerPopupView.class) != null && ((ImageView) find(popup, ImageViewerPopupView.class).getChildAt(0)).getDrawable() != null);
        find(popup, ImageViewerPopupView.class).getChildAt(0).performClick();
        // A three-frame JPEG file, which Gallery reports as video/x-motion-jpeg because the name
        // is not a png.
        Uri video = picked("tour.mjpeg");
        for (String[] m : new String[][]{{"24", "0"}, {"18", "320"}, {"19", "240"}}) // rotation, width, height
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(user.app, video), Integer.parseInt(m[0]), m[1]);
        publish(feed, "A tour of the lab.", video);
        View tile = posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_video_rl);
        SignedIn.await(tile::isShown);
        // the post's video plays from where the upload stored it
        tile.performClick();
        // The video tile starts GenericVideoActivity from the main screen.
        GenericVideoActivity viewer = user.next(user.main, GenericVideoActivity.class);
        SimpleExoPlayer player = (SimpleExoPlayer) ((PlayerView) viewer.findViewById(R.id.video_pv)).getPlayer();
        // The player is already playing when the screen opens.
        assertTrue(player.isPlaying());
        URL stored = new URL(player.getCurrentMediaItem().playbackProperties.uri.toString());
        // The expected address replaces the /app-api/ part of the server's domain with the
        // server's line("STORED ") value.
        assertEquals(user.server.domain.replace("/app-api/", user.server.line("STORED ")), stored.toString()); // where the upload went
        try (InputStream in = stored.openStream()) {
            // The stored file is fetched back, and its size is compared with the three-frame file
            // picked wrote.
            assertEquals(new File(user.app.getCacheDir(), "tour.mjpeg").length(), in.readAllBytes().length);
        }
    }

    @Test
    public void picksAddedOnceAndTheAddTileComesBack() throws Exception {
        SubscriptionReleaseActivity page = compose(tab(1));
        RecyclerView grid = page.findViewById(R.id.rv);
        // Position 0 of an empty grid is the add tile; the pick it starts gets three results fed
        // back below.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent()); // nothing picked
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/file"))); // of no known kind
        assertEquals(1, grid.getAdapter().getItemCount()); // the add tile alone
        Uri first = picked("p0.png");
        Intent both = new Intent().setData(first);
        // The same uri arrives both as data and as clip data.
        both.setClipData(ClipData.newRawUri("", first));
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, both);
        assertEquals(2, grid.getAdapter().getItemCount()); // one picture, added once, and the add tile
        ClipData eight = ClipData.newRawUri("", picked("p1.png"));
        // p1 plus p2 to p8 gives eight more pictures, nine with p0.
        for (int i = 2; i <= 8; i++) eight.addItem(new ClipData.Item(picked("p" + i + ".png")));
        Intent full = new Intent();
        full.setClipData(eight);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, full);
        assertEquals(9, grid.getAdapter().getItemCount()); // full: no add tile
        // Runs pending UI work so the rows are bound before a delete button is looked up.
        SignedIn.idle();
        // Deletes p0, the picture at position 0, which leaves eight and lets the add tile come
        // back.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_delete_v).performClick();
        SignedIn.idle();
        assertEquals(9, grid.getAdapter().getItemCount()); // eight pictures and the add tile again
        // Position 8 is now the add tile, whose delete button stays invisible.
        assertEquals(View.INVISIBLE, grid.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.item_delete_v).getVisibility());
    }

    /** Composes a post from the feed's publish button: text and one item from the phone's gallery. */
    private void publish(View feed, String text, Uri media) {
        SubscriptionReleaseActivity page = compose(feed);
        ((EditText) page.findViewById(R.id.content_et)).setText(text);
        ((RecyclerView) page.findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the one media uri as the pick result.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media));
        page.findViewById(R.id.release_tv).performClick();
        // Waits for the page to finish, then for the new post's text to appear in the feed.
        SignedIn.await(page::isFinishing);
        SignedIn.await(() -> texts(feed).contains(text));
    }

    private SubscriptionReleaseActivity compose(View feed) {
        // The publish button may stay hidden until the feed has loaded, so the click waits for it
        // to be shown.
        SignedIn.await(() -> feed.findViewById(R.id.release_cv).isShown());
        feed.findViewById(R.id.release_cv).performClick();
        return user.next(user.main, SubscriptionReleaseActivity.class);
    }

    @Test
    public void muteAndUnmuteAPublisher() {
        View feed = tab(1);
        SignedIn.await(() -> texts(feed).contains(NEWS));
        // The fourth tab holds the settings entry.
        tab(3);
        user.main.findViewById(R.id.rl_setting).performClick();
        KeyFreeManageAccountActivity settings = user.next(user.main, KeyFreeManageAccountActivity.class);
        settings.findViewById(R.id.rl_subscription).performClick();
        // Subscription management opens from the account settings screen.
        SubscriptionManageActivity manage = user.next(settings, SubscriptionManageActivity.class);
        View list = manage.findViewById(R.id.rv);
        // contains compares whole strings, so a 取消屏蔽 label does not satisfy contains("屏蔽"); that
        // is how the waits tell the two states apart.
        SignedIn.await(() -> texts(list).contains("Company news") && texts(list).contains("屏蔽"));
        // findViewById returns the first match, so only the first publisher's shield button is
        // pressed.
        manage.findViewById(R.id.item_shield_cv).performClick();
        SignedIn.await(() -> texts(list).contains("取消屏蔽"));
        // feed is the view found earlier; tab(1) shows it again, so its texts count as shown once
        // more.
        tab(1);
        SignedIn.await(() -> texts(feed).contains("当前暂无订阅号内容")); // its posts left the feed
        manage.findViewById(R.id.item_shield_cv).performClick();
        // Unmuting must restore both the button label and the publisher's post in the feed.
        SignedIn.await(() -> texts(list).contains("屏蔽") && texts(feed).contains(NEWS));
    }

    /** The screen a tab shows. */
    private View tab(int index) {
        ((TabLayout) user.main.findViewById(R.id.tab)).getTabAt(index).select();
        SignedIn.idle();
        for (Fragment f : user.main.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment in fragment_container that is not hidden, the one the
            // selected tab shows.
            if (f.getId() == R.id.fragment_container && !f.isHidden()) return f.getView();
        }
        throw new AssertionError("no tab " + index);
    }

    static List<String> texts(View view) {
        // Counts only TextViews that are shown, so text in hidden tabs or invisible views is left
        // out.
        return texts(view, true);
    }

    static List<String> texts(View view, boolean shownOnly) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible or the view is not
        // attached, so with shownOnly set such texts are skipped.
        if (view instanceof TextView && (view.isShown() || !shownOnly)) out.add(((TextView) view).getText().toString());
        // Children are visited whether or not the parent is shown, so shownOnly false still
        // reaches texts under a hidden parent.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), shownOnly));
        return out;
    }

    static <T extends View> T find(View view, Class<T> cls) {
        // Searches depth first, the view itself before its children, and returns the first match
        // or null when there is none.
        if (cls.isInstance(view)) return cls.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) return found;
        }
        return null;
    }

    /** A picture, or a video of a few frames, in the phone's gallery. */
    private Uri picked(String name) throws Exception {
        // Registers Gallery under the gallery authority before a uri for it is handed out.
        Robolectric.setupContentProvider(Gallery.class, "gallery");
        try (FileOutputStream out = new FileOutputStream(new File(user.app.getCacheDir(), name))) {
            // A png gets one frame; any other name gets three JPEG frames written back to back
            // into the same file.
            for (int frame = 0; frame < (name.endsWith(".png") ? 1 : 3); frame++) {
                Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
                // Each frame is a lighter shade: 0xff102030, then 0xff304050, then 0xff506070.
                bitmap.eraseColor(0xff102030 + frame * 0x202020);
                bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        Uri uri = Uri.parse("content://gallery/" + name);
        // The shadow resolver answers openInputStream on this uri from the cached file, reopened
        // on each call.
        shadowOf(user.app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new java.io.FileInputStream(new File(user.app.getCacheDir(), name));
            } catch (java.io.FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return uri;
    }

    /**
     * Minimal provider that lets the app ask a gallery uri for its type and a file descriptor; it
     * stores nothing.
     */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Only the extension decides the type: .png gives image/png, anything else
         * video/x-motion-jpeg.
         */
        public String getType(Uri uri) { return uri.getPath().endsWith(".png") ? "image/png" : "video/x-motion-jpeg"; }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opens the cache file named by the uri's last segment, read-only.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * No rows and no writes: query and insert return null, delete and update report 0.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}

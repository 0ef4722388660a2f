/*
 * Exercises the video repositories against a StubServer that is seeded before each test with media
 * 1–3, listed in that order under album al1, while Wi-Fi is on. Coroutine calls are run to
 * completion with runBlocking, and loadVideoList's callback values are captured in an array. The
 * tests cover info retries and their request total, the OTT mirror address, resuming at a saved
 * item, the offline list of downloaded files, and clearing the in-memory list cache.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.plugin.downloadmanager.helper.VideoDownloadHelper;
import com.jalnoren.plugin.videool.bean.VideoOlInfoBean;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoCacheManager;
import com.jalnoren.plugin.videool.repository.AlbumVideoRepository;
import com.jalnoren.plugin.videool.repository.CategoryVideoRepository;
import com.jalnoren.plugin.videool.repository.OttVideoRepository;
import com.jalnoren.plugin.videool.repository.VideoInfoRepository;
import com.jalnoren.stubserver.StubServer;
import com.jalnoren.stubserver.VideoEndpoints;
import com.jalnoren.utils.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Rules of the online-video repositories and their cache, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class VideoRepositoryTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        network(ConnectivityManager.TYPE_WIFI, true);
        server = StubServer.start();
        server.setAesKey("local-stub-key");
        // Each id i gets a media entry with its own URL and is appended to al1, so the list order
        // is 1, 2, 3.
        for (int i = 1; i <= 3; i++) {
            VideoEndpoints.putMedia(server.store(), "{\"id\":\"" + i + "\",\"name\":\"m" + i + "\",\"url\":\"http://127.0.0.1/v/" + i + ".mp4\"}");
            VideoEndpoints.addToList(server.store(), "album", "al1", String.valueOf(i));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Setting no active network (connected false) is how the tests put the repositories offline.
     */
    private static void network(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Runs the suspend function retryVideoInfo on the calling thread until it returns. The lambda
     * passes runBlocking's continuation, which is how Java calls a Kotlin suspend function.
     */
    private static VideoOlInfoBean info(VideoInfoRepository repository, VideoOlItemBean item) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.retryVideoInfo(item, null, cont));
    }

    private static List<VideoOlItemBean> items(VideoInfoRepository repository) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> repository.loadVideoItems(cont));
    }

    /**
     * Captures the list, the start position and the progress from the callback. The slots stay
     * null if the callback has not run by the time loadVideoList returns.
     */
    private static Object[] load(VideoInfoRepository repository, List<VideoOlItemBean> items) {
        Object[] out = new Object[3];
        repository.loadVideoList(items, (list, position, progress) -> {
            out[0] = list;
            out[1] = position;
            out[2] = progress;
            return null;
        });
        return out;
    }

    private static VideoOlItemBean item(String id) {
        VideoOlItemBean item = new VideoOlItemBean();
        item.setId(id);
        return item;
    }

    @Test
    public void videoInfoRetriesUntilTheServerHasAnAddressAndStopsAfterTen() throws Exception {
        // Media 8 becomes ready after a few info requests; media 9 stays unready past the
        // repository's retry limit.
        VideoEndpoints.putMedia(server.store(), "{\"id\":\"8\",\"url\":\"http://127.0.0.1/v/8.mp4\",\"readyAfter\":3}");
        VideoEndpoints.putMedia(server.store(), "{\"id\":\"9\",\"url\":\"http://127.0.0.1/v/9.mp4\",\"readyAfter\":50,\"lastRetry\":50}");
        VideoInfoRepository repository = new CategoryVideoRepository("app", "song");
        VideoOlInfoBean info = info(repository, item("8"));
        assertEquals("http://127.0.0.1/v/8.mp4", info.getUrl());
        // The retry count on the returned bean is 4 for media 8.
        assertEquals(4, info.getRetryCount());
        // Media 9 gives null once the repository stops retrying.
        assertNull(info(repository, item("9")));
        // The total of 13 info requests covers both items, so any extra or missing attempt changes
        // it.
        assertEquals(13, server.store().requests(VideoEndpoints.VIDEO_INFO).size());
    }

    @Test
    public void ottAddressPrefersTheMirror() throws Exception {
        VideoEndpoints.putMedia(server.store(), "{\"id\":\"o1\",\"url\":\"http://127.0.0.1/v/o1.mp4\",\"aliUrl\":\"http://127.0.0.1/m/o1.mp4\"}");
        VideoInfoRepository repository = new OttVideoRepository("ott1");
        // The OTT repository returns the aliUrl and makes no info request.
        assertEquals("http://127.0.0.1/m/o1.mp4", info(repository, item("o1")).getUrl());
        assertEquals(0, server.store().requests(VideoEndpoints.VIDEO_INFO).size());
    }

    @Test
    public void anUnchangedListResumesAtTheSavedVideo() throws Exception {
        AlbumVideoRepository repository = new AlbumVideoRepository("al1");
        List<VideoOlItemBean> items = items(repository);
        assertEquals(3, items.size());
        // A list without a saved position starts at index 0.
        assertEquals(0, load(repository, items)[1]);
        VideoCacheManager.getInstance().saveLastPosition("al1", "2", 5000L);
        Object[] again = load(repository, items(repository));
        // After position 5000 is saved for video "2" under key al1, reloading the same list starts
        // at index 1, where "2" sits, with progress 5000.
        assertEquals(1, again[1]);
        assertEquals(5000L, again[2]);
    }

    @Test
    public void offlineOnlyDownloadedVideosAreListed() throws Exception {
        AlbumVideoRepository repository = new AlbumVideoRepository("al1");
        List<VideoOlItemBean> items = items(repository);
        for (VideoOlItemBean item : items) {
            // Item URLs end in "<id>.mp4", matching the file name hashed below.
            item.setUrl("http://127.0.0.1/v/" + item.getId() + ".mp4");
        }
        load(repository, items);
        // The file name comes from the lowercase 32-character MD5 of "3.mp4", the tail of item 3's
        // URL, so only item 3 has a local file.
        File file = new File(VideoDownloadHelper.getFilePath(null, MD5.md5For32BitLowercase("3.mp4")));
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Offline, loading with an empty list yields only item 3, the one whose file exists.
        network(ConnectivityManager.TYPE_WIFI, false);
        @SuppressWarnings("unchecked")
        List<VideoOlItemBean> shown = (List<VideoOlItemBean>) load(repository, new ArrayList<>())[0];
        assertEquals(1, shown.size());
        assertEquals("3", shown.get(0).getId());
    }

    @Test
    public void clearingTheCacheForgetsTheListsInMemory() throws Exception {
        VideoCacheManager.getInstance().saveVideoList("k", new ArrayList<>(Arrays.asList(item("1"))));
        VideoCacheManager.clearAllCache();
        // Polls up to 200 times with 10 ms sleeps (about 2 s), because the in-memory list may be
        // cleared after clearAllCache returns.
        for (int i = 0; i < 200 && VideoCacheManager.getInstance().getVideoList("k") != null; i++) {
            Thread.sleep(10);
        }
        assertNull(VideoCacheManager.getInstance().getVideoList("k"));
    }
}

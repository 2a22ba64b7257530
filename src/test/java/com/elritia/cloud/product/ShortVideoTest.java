/*
 * Robolectric tests drive the short-video screens (feed, player, search, profiles, fans and
 * follows lists, the user's own page and its drafts) against an in-process server whose state sits
 * in VideoRoutes' static collections: likes, views, follows and videos. Each test seeds users,
 * videos, likes and follows through the helpers, opens a screen with open() or a controller, acts
 * on it with click, tap and swipeTo, and calls settle() so requests and their callbacks finish. It
 * then checks view text and visibility, started intents and VideoRoutes' state. login() must run
 * before a screen opens, because it writes the user id and token into both preference stores.
 * Routes replaced for a failure case are put back in a finally block so later tests get the usual
 * replies.
 */
package com.elritia.cloud.product;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elritia.cloud.backend.Backend;
import com.elritia.cloud.backend.Store;
import com.elritia.cloud.backend.VideoRoutes;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.shortvideo.base.VideoCommonEntry;
import com.elritia.cloud.product.shortvideo.common.utils.TransformUtils;
import com.elritia.cloud.product.shortvideo.mainui.ShortVideoMainActivity;
import com.elritia.cloud.product.shortvideo.mainui.list.TCVideoInfo;
import com.elritia.cloud.product.shortvideo.mainui.play.VideoPlayActivity;
import com.elritia.cloud.product.shortvideo.mainui.play.VodPlayFragment;
import com.elritia.cloud.product.shortvideo.my.PersonalActivity;
import com.elritia.cloud.product.shortvideo.my.attention.AttentinoListActivity;
import com.elritia.cloud.product.shortvideo.my.fans.FansListActivity;
import com.elritia.cloud.product.shortvideo.my.fragment.LocalFragment;
import com.elritia.cloud.product.shortvideo.my.fragment.MLikeFragment;
import com.elritia.cloud.product.shortvideo.my.fragment.MWorksFragment;
import com.elritia.cloud.product.shortvideo.my.local.LocalVideoActivity;
import com.elritia.cloud.product.shortvideo.search.VideoSearchActivity;
import com.elritia.cloud.product.widget.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.rtmp.TXVodPlayer;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.elritia.cloud.backend.Store.str;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The short-video area: feed, player, profiles, fans and follows, drafts, search. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {

    @Test
    public void feedFromMainPlaysPausesCountsLikesAndFollows() {
        Store s = Host.store();
        String me = login(s);
        JsonObject author = user(s);
        String aid = id(author);
        // The fileId keys both the view counts in VideoRoutes.views and the "userId fileId"
        // strings in VideoRoutes.likes, so it is kept for the checks below.
        String fileId = str(video(aid, "feed" + s.digits(6), "1"), "fileId");
        // Robolectric records a started activity instead of launching it, so the main screen's
        // intent is taken from its shadow below and opened by hand.
        Activity main = open(MainActivity.class, null);
        settle();
        click(main, R.id.main_short_video);
        // peekNextStartedActivity leaves the intent in place; getNextStartedActivity on the next
        // line then takes it.
        Host.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ShortVideoMainActivity feed = open(ShortVideoMainActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        View page = page(feed, 0);
        assertTrue(text(page, R.id.player_tv_troduce).startsWith("feed"));
        assertEquals(str(author, "userName"), text(page, R.id.player_tv_publisher_name));
        // A hidden cover on page 0 is how the test sees that the first video is playing.
        assertEquals(View.GONE, shown(page, R.id.player_iv_cover));
        // a tap pauses: no end while paused; a second tap plays on to the end, which counts a view
        View pause = feed.findViewById(R.id.iv_pause);
        tap(feed.findViewById(R.id.vertical_view_pager), 100, 100);
        assertEquals(View.VISIBLE, pause.getVisibility());
        // Twice the player's duration passes while paused; a still-null view count shows the
        // paused player never reached its end.
        Host.advance(2 * TXVodPlayer.DURATION_MS);
        assertNull(VideoRoutes.views.get(fileId));
        tap(feed.findViewById(R.id.vertical_view_pager), 100, 100);
        assertEquals(View.INVISIBLE, pause.getVisibility());
        // One duration of play after resuming reaches the end, and the count is awaited because
        // the report to the server lands asynchronously.
        Host.advance(TXVodPlayer.DURATION_MS);
        Host.await(() -> Integer.valueOf(1).equals(VideoRoutes.views.get(fileId)));

        click(page, R.id.iv_heart_pic);
        settle();
        // Likes are stored as the user id and the fileId joined by one space, and unliking removes
        // that exact string.
        assertTrue(VideoRoutes.likes.contains(me + " " + fileId));
        assertEquals("1", text(page, R.id.tv_heart_count));
        assertEquals(R.mipmap.ic_heart_true, heart(page));
        click(page, R.id.iv_heart_pic);
        settle();
        assertFalse(VideoRoutes.likes.contains(me + " " + fileId));
        assertEquals("0", text(page, R.id.tv_heart_count));

        click(page, R.id.iv_plus);
        settle();
        // The follow button hides itself (INVISIBLE, not GONE) once the follow has gone through.
        assertEquals(View.INVISIBLE, shown(page, R.id.iv_plus));
        // the follower's picture is the one the mine page stored
        assertEquals(str(s.b.users.get(me), "userPicUrl"), str(following(me, aid), "userImg"));

        click(page, R.id.player_civ_avatar);
        // started() takes the next started intent and checks its target class, so each click here
        // is checked in the order it happened.
        assertEquals(aid, started(feed, PersonalActivity.class).getStringExtra("userId"));
        click(feed, R.id.iv_search);
        started(feed, VideoSearchActivity.class);
    }

    @Test
    public void feedPagesShowTheirLikeAndFollowStateAndAFailedUnlike() throws Exception {
        Store s = Host.store();
        String me = login(s);
        String followed = id(user(s));
        JsonObject liked = video(followed, "liked", "1");
        JsonObject fresh = video(id(user(s)), "fresh", "1");
        // The follow and the like are stored before the feed opens, so each page has to read its
        // state from the server.
        follow(me, followed);
        VideoRoutes.likes.add(me + " " + str(liked, "fileId"));
        // Videos keep their argument order as pages: fresh is page 0 and liked is page 1.
        ShortVideoMainActivity feed = open(ShortVideoMainActivity.class, feedIntent(fresh, liked));
        settle();
        View first = page(feed, 0);
        View second = page(feed, 1);
        assertEquals(View.VISIBLE, shown(first, R.id.iv_plus));
        assertEquals(R.mipmap.ic_heart_false, heart(first));
        assertEquals(View.INVISIBLE, shown(second, R.id.iv_plus));
        assertEquals(R.mipmap.ic_heart_true, heart(second));
        // the server fails the unlike
        Backend.Route like = s.b.on("v1/api/vodLike", call -> {
            throw new Backend.Status(503, "{}");
        });
        // The finally block restores the route even if the click throws, so no later test meets
        // the failing handler.
        try {
            click(second, R.id.iv_heart_pic);
            settle();
        } finally {
            s.b.on("v1/api/vodLike", like);
        }
        // The toast is the only visible sign of the failed unlike that the test checks.
        assertEquals("取消点赞失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedLoadsTheNextPageAtItsEnd() {
        Store s = Host.store();
        login(s);
        String author = id(user(s));
        List<JsonObject> newest = new ArrayList<>();
        // Inserting at index 0 leaves the list newest first: after 31 passes newest.get(0) is p30
        // and newest.get(30) is p0, so the intent carries p30 down to p1.
        for (int i = 0; i < 31; i++) newest.add(0, video(author, "p" + i + "-" + s.digits(6), "1"));
        ShortVideoMainActivity feed = open(ShortVideoMainActivity.class, feedIntent(newest.subList(0, 30).toArray(new JsonObject[0])));
        settle();
        VerticalViewPager pager = feed.findViewById(R.id.vertical_view_pager);
        assertEquals(30, pager.getAdapter().getCount());
        // The videoList request count is sampled before swiping, so only requests caused by the
        // swipes are compared.
        long asked = videoListCalls(s);
        swipeTo(pager, 28);
        // Reaching page 28, the second to last, asks for nothing.
        assertEquals(asked, videoListCalls(s));
        swipeTo(pager, 29);
        // Reaching page 29, the last of the 30, makes exactly one videoList request.
        assertEquals(asked + 1, videoListCalls(s));
        swipeTo(pager, 30);
        // Page 30 exists only because of that request, and it shows p0, the oldest video, which
        // the intent left out.
        assertEquals(str(newest.get(30), "title"), text(page(feed, 30), R.id.player_tv_troduce));
    }

    @Test
    public void playerPlaysFromTheGivenPageOnlyReviewedVideos() {
        Store s = Host.store();
        login(s);
        String author = id(user(s));
        JsonObject ok = video(author, "ok", "1");
        JsonObject pending = video(author, "pending", "0");
        JsonObject rejected = video(author, "rejected", "2");
        Intent intent = intent(VideoPlayActivity.class)
                .putExtra("txlive_info_list", (Serializable) infos(rejected, pending, ok)).putExtra("txlive_info_position", 1);
        VideoPlayActivity play = open(VideoPlayActivity.class, intent);
        settle();
        View p1 = page(play, 1);
        assertEquals("pending", text(p1, R.id.player_tv_troduce));
        // An unreviewed video shows a status text and keeps its cover up, so it does not play.
        assertEquals(play.getString(R.string.video_not_review), text(p1, R.id.tx_video_review_status));
        assertEquals(View.VISIBLE, shown(p1, R.id.player_iv_cover));
        assertEquals(play.getString(R.string.video_porn), text(page(play, 0), R.id.tx_video_review_status));
        VerticalViewPager pager = play.findViewById(R.id.vertical_view_pager);
        // Swiping back to the rejected page still leaves the cover visible.
        swipeTo(pager, 0);
        assertEquals(View.VISIBLE, shown(page(play, 0), R.id.player_iv_cover));
        swipeTo(pager, 2);
        // Only the reviewed page hides both the cover and the status text.
        assertEquals(View.GONE, shown(page(play, 2), R.id.player_iv_cover));
        assertEquals(View.GONE, shown(page(play, 2), R.id.tx_video_review_status));
        Host.advance(TXVodPlayer.DURATION_MS);
        // Only the reviewed video reaches its end and gets a view; the other two have no entry at
        // all.
        Host.await(() -> Integer.valueOf(1).equals(VideoRoutes.views.get(str(ok, "fileId"))));
        assertNull(VideoRoutes.views.get(str(pending, "fileId")));
        assertNull(VideoRoutes.views.get(str(rejected, "fileId")));
    }

    @Test
    public void searchFindsUsersAndVideosAndOpensThem() {
        Store s = Host.store();
        String me = login(s);
        JsonObject author = user(s);
        String key = "s" + s.digits(8);
        video(id(author), key + "older", "1");
        video(id(author), key + "newer", "1");
        String followed = id(user(s));
        follow(me, followed);
        VideoSearchActivity search = open(VideoSearchActivity.class, null);
        settle();
        // The users tab's list is the fragment at pager position 0; settle runs again so its first
        // load lands.
        RecyclerView users = list(search, 0);
        settle();
        // before a search the users tab shows whom I follow
        assertEquals(followed, text(users.getChildAt(0), R.id.tv_id));
        // The search box is the action view of a toolbar menu item, so it is reached through the
        // menu, not by id.
        SearchView box = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_searchview).getActionView();
        // Passing true submits the query, which starts the search.
        box.setQuery(str(author, "userName"), true);
        settle();
        // Only the author's name matches, so the list holds that one user.
        assertEquals(1, count(users));
        tapChild(users, 0);
        assertEquals(id(author), started(search, PersonalActivity.class).getStringExtra("userId"));

        // the tab searches the name typed before; its result lands before the next search
        ((TabLayout) search.findViewById(R.id.tb_top)).getTabAt(1).select();
        settle();
        box.setQuery(key, true);
        settle();
        RecyclerView videos = list(search, 1);
        settle();
        assertEquals(2, count(videos));
        // Child 1 is the older video, so search results come newest first.
        assertEquals(key + "older", text(videos.getChildAt(1), R.id.tv_video_title));
        tapChild(videos, 1);
        Intent play = started(search, VideoPlayActivity.class);
        // The player is told to start at the tapped row's position.
        assertEquals(1, play.getIntExtra("txlive_info_position", -1));
        VideoPlayActivity player = open(VideoPlayActivity.class, play);
        settle();
        // The opened player shows the tapped video at the same page and plays it, with no cover.
        assertEquals(key + "older", text(page(player, 1), R.id.player_tv_troduce));
        assertEquals(View.GONE, shown(page(player, 1), R.id.player_iv_cover));
    }

    @Test
    public void profileCountsFollowsAndListsWorksAndLikes() {
        Store s = Host.store();
        String me = login(s);
        JsonObject author = user(s);
        String aid = id(author);
        JsonObject older = video(aid, "w1", "1");
        video(aid, "w2", "1");
        // The liked video belongs to a third user, so it counts under the author's likes and not
        // under their works.
        VideoRoutes.likes.add(aid + " " + str(video(id(user(s)), "l", "1"), "fileId"));
        // One new user follows the author, which gives the fans count of 1 below.
        follow(id(user(s)), aid);
        PersonalActivity profile = open(PersonalActivity.class, profileIntent(aid, str(author, "userName")));
        settle();
        assertEquals("粉丝 1", text(profile, R.id.tv_fans));
        assertEquals("关注 0", text(profile, R.id.tv_follows));
        TabLayout tabs = profile.findViewById(R.id.tb_content);
        // Tab titles put the count right after the label with no space, as in 作品2.
        assertEquals("作品2", tabs.getTabAt(0).getText());
        assertEquals("喜欢1", tabs.getTabAt(1).getText());
        // The follow button starts as not followed because the logged-in user has no follow record
        // for the author yet.
        assertEquals("关注", text(profile, R.id.tv_attention));
        click(profile, R.id.tv_attention);
        settle();
        assertEquals("已关注", text(profile, R.id.tv_attention));
        assertNotNull(following(me, aid));

        settle();
        RecyclerView works = fragmentList(profile, MWorksFragment.class);
        assertEquals(2, count(works));
        // Works come newest first, and the delete control is hidden on another user's profile.
        assertEquals("w2", text(works.getChildAt(0), R.id.tv_video_title));
        assertEquals(View.GONE, shown(works.getChildAt(0), R.id.tv_video_delete));
        assertEquals(1, count(fragmentList(profile, MLikeFragment.class)));
        works.getChildAt(1).performClick();
        Intent play = started(profile, VideoPlayActivity.class);
        assertEquals(1, play.getIntExtra("txlive_info_position", -1));
        // The player intent carries the whole works list, and item 1 of it is the older video that
        // was tapped.
        assertEquals(str(older, "fileId"), ((List<TCVideoInfo>) play.getSerializableExtra("txlive_info_list")).get(1).fileId);
    }

    @Test
    public void myPageCountsWorksLikesAndDrafts() throws Exception {
        Store s = Host.store();
        String me = login(s);
        JsonObject mine = video(me, "m1", "1");
        // m2 has review status 0 and still counts among the user's works, which makes 作品2.
        video(me, "m2", "0");
        JsonObject other = video(id(user(s)), "o", "1");
        VideoRoutes.likes.add(me + " " + str(other, "fileId"));
        // id(other) reads the video's userId, the author, so the user follows that author.
        follow(me, id(other));
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Drafts are a JSON object whose videoLists array holds what draft() returns, stored under
        // LOCAL_VIDEO_JSON.
        SpUtil.getInstance().putString("LOCAL_VIDEO_JSON", "{\"videoLists\":[" + draft(dir, "a") + "," + draft(dir, "b") + "]}");
        ShortVideoMainActivity host = open(ShortVideoMainActivity.class, feedIntent(other));
        settle();
        // The feed screen hosts the user's own page under the my tab.
        click(host, R.id.tv_tab_my);
        settle();
        assertEquals("粉丝 0", text(host, R.id.tv_fans));
        assertEquals("关注 1", text(host, R.id.tv_follows));
        TabLayout tabs = host.findViewById(R.id.tb_content);
        assertEquals("作品2", tabs.getTabAt(0).getText());
        assertEquals("喜欢1", tabs.getTabAt(1).getText());
        assertEquals("草稿箱", tabs.getTabAt(2).getText());
        RecyclerView works = fragmentList(host, MWorksFragment.class);
        // Child 1 is m1, the older work, since the newest comes first; its delete removes it from
        // the server's video list.
        click(works.getChildAt(1), R.id.tv_video_delete);
        settle();
        assertEquals(1, count(works));
        assertFalse(VideoRoutes.videos.contains(mine));
        assertEquals(1, count(fragmentList(host, MLikeFragment.class)));

        tabs.getTabAt(2).select();
        settle();
        RecyclerView drafts = fragmentList(host, LocalFragment.class);
        assertEquals(2, count(drafts));
        click(drafts.getChildAt(0), R.id.item);
        Intent it = started(host, LocalVideoActivity.class);
        // Opening a draft passes its local mp4 path as videoUrl.
        assertEquals(new File(dir, "a.mp4").getPath(), it.getStringExtra("videoUrl"));
        LocalVideoActivity video = open(LocalVideoActivity.class, it);
        Host.advance(100);
        // After 100 ms the local player has hidden its cover.
        assertEquals(View.GONE, shown(video, R.id.iv_local_cover));
        click(video, R.id.tv_local_delete);
        // Deleting from the draft player finishes that activity straight away.
        assertTrue(video.isFinishing());
        settle();
        // The draft list drops a row only after settle, and the stored JSON no longer holds a.mp4.
        assertEquals(1, count(drafts));
        assertFalse(SpUtil.getInstance().getString("LOCAL_VIDEO_JSON").contains("a.mp4"));
        click(drafts.getChildAt(0), R.id.iv_delete);
        // The row's own delete shrinks the list and the stored JSON without a settle.
        assertEquals(0, count(drafts));
        assertFalse(SpUtil.getInstance().getString("LOCAL_VIDEO_JSON").contains("b.mp4"));

        click(host, R.id.tv_follows);
        // The follows count opens the follows list for the logged-in user's id.
        assertEquals(me, started(host, AttentinoListActivity.class).getStringExtra("userId"));
        click(host, R.id.tv_fans);
        started(host, FansListActivity.class);
    }

    @Test
    public void myFansAndFollowsPageRefreshAndToggle() {
        Store s = Host.store();
        String me = login(s);
        List<String> others = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            // Inserting at index 0 puts the most recently created user first; each one both
            // follows and is followed by the logged-in user.
            others.add(0, id(user(s)));
            follow(others.get(0), me);
            follow(me, others.get(0));
        }
        FansListActivity fans = open(FansListActivity.class, null);
        settle();
        RecyclerView rows = fans.findViewById(R.id.recyclerView);
        // Only the first 30 of the 31 fans load at first.
        assertEquals(30, count(rows));
        settle();
        tapChild(rows, 1);
        // Row 1 is others.get(1), so fans are listed newest first.
        assertEquals(others.get(1), started(fans, PersonalActivity.class).getStringExtra("userId"));
        scrollToEnd(rows);
        // Scrolling to the end loads the 31st fan.
        assertEquals(31, count(rows));
        fans.onRefresh();
        settle();
        // A refresh starts again from the first page, back to 30 rows.
        assertEquals(30, count(rows));

        AttentinoListActivity follows = open(AttentinoListActivity.class, intent(AttentinoListActivity.class).putExtra("userId", me));
        settle();
        // The title is the "my" variant because the userId extra is the logged-in user's own id.
        assertEquals(follows.getString(R.string.my_attention), text(follows, R.id.tv_title));
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        assertEquals(30, count(list));
        assertEquals(others.get(0), text(list.getChildAt(0), R.id.tv_id));
        assertEquals(others.get(1), text(list.getChildAt(1), R.id.tv_id));
        assertEquals("已关注", text(list.getChildAt(0), R.id.tv_attention));
        // Tapping a followed row unfollows on the server and the label flips; a second tap follows
        // again.
        click(list.getChildAt(0), R.id.tv_attention);
        settle();
        assertNull(following(me, others.get(0)));
        assertEquals("关注", text(list.getChildAt(0), R.id.tv_attention));
        click(list.getChildAt(0), R.id.tv_attention);
        settle();
        assertNotNull(following(me, others.get(0)));
        scrollToEnd(list);
        // The follows list pages on to the 31st row in the same way as the fans list.
        assertEquals(31, count(list));
    }

    @Test
    public void followStartsFromTheServersStateAndToggles() {
        Store s = Host.store();
        String me = login(s);
        String aid = id(user(s));
        follow(me, aid);
        PersonalActivity profile = open(PersonalActivity.class, profileIntent(aid, "13912345678"));
        settle();
        // A nickname made of 11 digits shows with its middle four masked: 13912345678 becomes
        // 139****5678.
        assertEquals("139****5678", text(profile, R.id.tv_my_name));
        // The button starts from the server's follow record, not from any local state.
        assertEquals("已关注", text(profile, R.id.tv_attention));
        click(profile, R.id.tv_attention);
        settle();
        assertEquals("关注", text(profile, R.id.tv_attention));
        assertNull(following(me, aid));
        // someone else's follows: rows start as not followed by me, a tap follows
        String third = id(user(s));
        follow(aid, third);
        AttentinoListActivity list = open(AttentinoListActivity.class, intent(AttentinoListActivity.class).putExtra("userId", aid));
        settle();
        assertEquals(list.getString(R.string.his_attention), text(list, R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // In another user's follows list a row starts as 关注 even though that user follows it; the
        // state shown is the logged-in user's own.
        assertEquals("关注", text(rows.getChildAt(0), R.id.tv_attention));
        click(rows.getChildAt(0), R.id.tv_attention);
        settle();
        assertNotNull(following(me, third));
        assertEquals("已关注", text(rows.getChildAt(0), R.id.tv_attention));
    }

    // ------------------------------------------------------------------ helpers

    /** Stores what a login stores for a new user (and the video API's token); returns the id. */
    static String login(Store s) {
        // Only this user gets a login token; the same id, name and token are written to AppSetting
        // and SpUtil, with the token under userToken in the first and token in the second.
        JsonObject u = s.addUser("sv" + s.digits(8), "pw", "139" + s.digits(8), "1", "");
        String token = s.login(u);
        AppSetting a = AppSetting.Initial(RuntimeEnvironment.getApplication());
        a.setStringPreferences("userId", id(u));
        a.setStringPreferences("userName", str(u, "userName"));
        a.setStringPreferences("mobile", str(u, "userMobile"));
        a.setStringPreferences("userToken", token);
        SpUtil.getInstance().putString("userId", id(u));
        SpUtil.getInstance().putString("userName", str(u, "userName"));
        SpUtil.getInstance().putString("token", token);
        return id(u);
    }

    /**
     * The user is created on the server only; no preference is written, so it never becomes the
     * logged-in user.
     */
    static JsonObject user(Store s) {
        return s.addUser("sv" + s.digits(8), "pw", "", "1", "");
    }

    static String id(JsonObject o) {
        return str(o, "userId");
    }

    /**
     * Review status "1" plays as reviewed, "0" shows as not reviewed, and "2" shows as rejected in
     * the player test.
     */
    static JsonObject video(String userId, String title, String reviewStatus) {
        return VideoRoutes.addVideo(userId, "", "", title, reviewStatus);
    }

    /**
     * Records userId following likeUserId; the lock is the same class monitor that following()
     * takes.
     */
    static void follow(String userId, String likeUserId) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("likeUserId", likeUserId);
        synchronized (VideoRoutes.class) {
            VideoRoutes.follows.add(f);
        }
    }

    /** The record of userId following likeUserId, or null. */
    static JsonObject following(String userId, String likeUserId) {
        synchronized (VideoRoutes.class) {
            for (JsonObject f : VideoRoutes.follows) {
                if (id(f).equals(userId) && str(f, "likeUserId").equals(likeUserId)) return f;
            }
        }
        return null;
    }

    /**
     * The calls list's monitor is held while streaming over it; only paths ending in /videoList
     * count.
     */
    static long videoListCalls(Store s) {
        synchronized (s.b.calls) {
            return s.b.calls.stream().filter(c -> c.endsWith("/videoList")).count();
        }
    }

    /**
     * Each video JSON goes through Gson into a VideoCommonEntry, then TransformUtils turns the
     * entries into the player's list type.
     */
    static List<TCVideoInfo> infos(JsonObject... videos) {
        List<VideoCommonEntry> entries = new ArrayList<>();
        for (JsonObject v : videos) entries.add(new Gson().fromJson(v, VideoCommonEntry.class));
        return TransformUtils.getTransformInfo(entries);
    }

    /** What MineFragment opens the feed with. */
    static Intent feedIntent(JsonObject... videos) {
        // The cast picks putExtra's Serializable overload for the list.
        return intent(ShortVideoMainActivity.class)
                .putExtra("txlive_info_list", (Serializable) infos(videos));
    }

    /**
     * The userImg extra is always empty here.
     */
    static Intent profileIntent(String userId, String nickName) {
        return intent(PersonalActivity.class)
                .putExtra("nickName", nickName).putExtra("userId", userId).putExtra("userImg", "");
    }

    /**
     * One byte is written to each of name.mp4 and name.png so both files exist; for "a" the JSON
     * holds the paths of a.mp4 and a.png in that directory.
     */
    static String draft(File dir, String name) throws Exception {
        for (String ext : new String[]{".mp4", ".png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ext))) {
                out.write(1);
            }
        }
        return "{\"videoUrl\":\"" + new File(dir, name + ".mp4") + "\",\"coverUrl\":\"" + new File(dir, name + ".png") + "\"}";
    }

    /** Waits until no OkGo request is running and its callbacks have run, then lets a frame draw. */
    static void settle() {
        Host.idle();
        Host.advance(50);
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * setup() runs the lifecycle through resume and makes the window visible; a null intent opens
     * the activity without extras.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /** The view id within root, an Activity or a View. */
    static View view(Object root, int id) {
        // An Activity is searched from its decor view, so ids anywhere in its window are found.
        return (root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root).findViewById(id);
    }

    static void click(Object root, int id) {
        view(root, id).performClick();
    }

    static int shown(Object root, int id) {
        return view(root, id).getVisibility();
    }

    /**
     * The intent is consumed; if nothing was started, next is null and the assertion line fails.
     */
    static Intent started(Activity a, Class<?> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Looks for the pager child whose view id equals the page position; a page the pager has not
     * created fails with an AssertionError.
     */
    static View page(Activity a, int position) {
        ViewGroup pager = a.findViewById(R.id.vertical_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getId() == position) return pager.getChildAt(i);
        }
        throw new AssertionError("no page " + position);
    }

    /** Swipes page by page, each settling before the next. */
    static void swipeTo(VerticalViewPager pager, int position) {
        // Steps one page at a time without animation, 20 ms apart, so each page change runs in
        // turn; going from 0 to 2 visits 0, 1, 2.
        while (pager.getCurrentItem() != position) {
            pager.setCurrentItem(pager.getCurrentItem() + (position > pager.getCurrentItem() ? 1 : -1), false);
            Host.advance(20);
        }
        settle();
    }

    static String text(Object root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    static int heart(View page) {
        // Gives the drawable's source resource id, which tells the two heart images apart.
        return shadowOf(((ImageView) view(page, R.id.iv_heart_pic)).getDrawable()).getCreatedFromResId();
    }

    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up 20 ms apart at one point make a short tap, not a drag or a long press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void tapChild(RecyclerView list, int index) {
        View c = list.getChildAt(index);
        // The child's centre in the list's coordinates is tapped, so the list's own touch handling
        // picks the row.
        tap(list, c.getLeft() + c.getWidth() / 2f, c.getTop() + c.getHeight() / 2f);
    }

    /** The list of the search tab at position. */
    static RecyclerView list(FragmentActivity a, int position) {
        ViewPager pager = a.findViewById(R.id.vp_content);
        // instantiateItem hands back the fragment the adapter already holds for that position,
        // whose view must already exist.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView().findViewById(R.id.recyclerView);
    }

    static RecyclerView fragmentList(FragmentActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment of the class wins.
            if (type.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no " + type);
    }

    /** Scrolls a list to its end as a fling would, and lets a load-more land. */
    static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(count(list) - 1);
        // Forty 100 ms steps give the smooth scroll 4 s of clock to reach the end and start a
        // load-more.
        for (int i = 0; i < 40; i++) Host.advance(100);
        settle();
    }

    @Test
    public void feedMutesOnACallCountsHlsViewsPadsOnlyTheNewPageAndStopsEveryPlayer() throws Exception {
        Store s = Host.store();
        login(s);
        String author = id(user(s));
        JsonObject[] first = thirty(author);
        // The controller is kept so that leaveStopsEveryPlayer can drive the activity to destroy;
        // the owner read by reflection is the feed's hotListFragment field.
        ActivityController<ShortVideoMainActivity> c = Robolectric.buildActivity(ShortVideoMainActivity.class, hls(feedIntent(first))).setup();
        pagerChecks(s, c, get(c.get(), "hotListFragment"), first, video(author, "last", "1"));
    }

    @Test
    public void vodPageMutesOnACallCountsHlsViewsPadsOnlyTheNewPageAndStopsEveryPlayer() throws Exception {
        Store s = Host.store();
        login(s);
        String author = id(user(s));
        JsonObject[] first = thirty(author);
        VodPlayFragment vod = new VodPlayFragment();
        // The videos are set before the fragment is added, and commitNow attaches it at once so
        // its pager exists when the checks start.
        vod.setVideos((List<TCVideoInfo>) hls(feedIntent(first)).getSerializableExtra("txlive_info_list"));
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, vod).commitNow();
        pagerChecks(s, c, vod, first, video(author, "last", "1"));
    }

    @Test
    public void playerMutesOnACallCountsHlsViewsAndStopsEveryPlayer() throws Exception {
        Store s = Host.store();
        login(s);
        String author = id(user(s));
        // Three videos give more than one page player, and only videos[0] gets the HLS address.
        JsonObject[] videos = {video(author, "a", "1"), video(author, "b", "1"), video(author, "c", "1")};
        Intent intent = hls(intent(VideoPlayActivity.class).putExtra("txlive_info_list", (Serializable) infos(videos)));
        ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        settle();
        ringMutes(c.get());
        endCounts(videos[0]);
        leaveStopsEveryPlayer(c, c.get());
    }

    @Test
    public void followsAndCountsSurviveRepliesWithoutData() {
        Store s = Host.store();
        String me = login(s);
        // The follows route answers with an HTML error page instead of JSON.
        Backend.Route follows = s.b.on("v1/api/myLikeUserList", call -> "<html><body>502 Bad Gateway</body></html>");
        try {
            open(AttentinoListActivity.class, intent(AttentinoListActivity.class).putExtra("userId", me));
            settle();
        } finally {
            s.b.on("v1/api/myLikeUserList", follows);
        }
        // The list screen survives the unreadable reply and shows a toast.
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        // The counts route answers with a failure message.
        Backend.Route counts = s.b.on("v1/api/fansAndLikeNum", call -> Backend.videoFail("系统繁忙"));
        ShortVideoMainActivity host;
        try {
            host = open(ShortVideoMainActivity.class, feedIntent(video(me, "m", "1")));
            settle();
            click(host, R.id.tv_tab_my);
            settle();
        } finally {
            s.b.on("v1/api/fansAndLikeNum", counts);
        }
        // Without counts the works tab keeps its bare label, with no number after it.
        assertEquals("作品", ((TabLayout) host.findViewById(R.id.tb_content)).getTabAt(0).getText());
    }

    @Test
    public void aVideoSearchPagesOnFromItsFirstPage() {
        Store s = Host.store();
        login(s);
        String author = id(user(s));
        String key = "k" + s.digits(8);
        // 61 videos carry the key, so a third page would hold just one.
        for (int i = 0; i < 61; i++) video(author, key + i, "1");
        VideoSearchActivity search = open(VideoSearchActivity.class, null);
        settle();
        ((TabLayout) search.findViewById(R.id.tb_top)).getTabAt(1).select();
        settle();
        RecyclerView videos = list(search, 1);
        scrollToEnd(videos);
        // Before any query the videos tab pages on to 60 rows.
        assertEquals(60, count(videos));
        SearchView box = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_searchview).getActionView();
        box.setQuery(key, true);
        settle();
        // Submitting the key replaces the list with the new results' first page of 30.
        assertEquals(30, count(videos));
        // up to the new results' top, then down to their end
        videos.scrollToPosition(0);
        Host.advance(100);
        scrollToEnd(videos);
        // Scrolling the new results brings 60 rows, so paging continued from the new search's
        // first page.
        assertEquals(60, count(videos));
    }

    @Test
    public void aFanWithoutAPictureShowsTheDefaultFace() {
        Store s = Host.store();
        String me = login(s);
        follow(id(user(s)), me);
        FansListActivity fans = open(FansListActivity.class, null);
        settle();
        RecyclerView rows = fans.findViewById(R.id.recyclerView);
        // The wait ends once the first fan's picture has replaced the default face.
        Host.await(() -> face(rows.getChildAt(0)) != R.mipmap.face);
        String unknown = "9" + s.digits(8); // an id the server holds no picture for
        follow(unknown, me);
        fans.onRefresh();
        settle();
        // The newest fan sorts first after the refresh.
        assertEquals(unknown, text(rows.getChildAt(0), R.id.tv_id));
        assertEquals(R.mipmap.face, face(rows.getChildAt(0)));
    }

    static int face(View row) {
        // Same resource check as heart(), on the row's head picture.
        return shadowOf(((ImageView) view(row, R.id.iv_headpic)).getDrawable()).getCreatedFromResId();
    }

    static JsonObject[] thirty(String author) {
        JsonObject[] videos = new JsonObject[30];
        // Titles run v0 to v29, and first[0] is v0.
        for (int i = 0; i < 30; i++) videos[i] = video(author, "v" + i, "1");
        return videos;
    }

    /** The intent with an HLS address for its first video, as the server gives for a transcoded one. */
    static Intent hls(Intent intent) {
        // The first video gets an address with ".mp4" replaced by ".m3u8", so a.mp4 becomes
        // a.m3u8; every occurrence in the URL is replaced.
        TCVideoInfo v = ((List<TCVideoInfo>) intent.getSerializableExtra("txlive_info_list")).get(0);
        v.hls_play_url = v.playUrl.replace(".mp4", ".m3u8");
        return intent;
    }

    /**
     * A pager of 30 videos, the first with an HLS address: a call mutes it, its end counts a view,
     * a next page of one video is padded on its own, and leaving stops every page's player.
     */
    static void pagerChecks(Store s, ActivityController<?> c, Object owner, JsonObject[] first, JsonObject next) throws Exception {
        // The order matters: mute while the first page plays, let it end, then swipe to the last
        // page with the one-video reply, and last leave the screen.
        settle();
        ringMutes(owner);
        endCounts(first[0]);
        VerticalViewPager pager = c.get().findViewById(R.id.vertical_view_pager);
        // The next-page request returns only next, the one video.
        Backend.Route list = s.b.on("v1/api/videoList", call -> Backend.video(Collections.singletonMap("video_list", Collections.singletonList(next))));
        try {
            swipeTo(pager, 29);
        } finally {
            s.b.on("v1/api/videoList", list);
        }
        // The adapter is expected to grow from 30 to 130 after that one-video reply, not to 31.
        assertEquals(30 + 100, pager.getAdapter().getCount());
        leaveStopsEveryPlayer(c, owner);
    }

    /** A call rings: the screen's current player is muted. */
    static void ringMutes(Object owner) throws Exception {
        // Setting the call state through the telephony shadow reaches the screen's call-state
        // listener; the player is read from the owner's mTXVodPlayer field.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(((TXVodPlayer) get(owner, "mTXVodPlayer")).isMute());
    }

    static void endCounts(JsonObject video) {
        // One duration from the start of play reaches the end, and the view report is awaited.
        Host.advance(TXVodPlayer.DURATION_MS);
        Host.await(() -> Integer.valueOf(1).equals(VideoRoutes.views.get(str(video, "fileId"))));
    }

    /** The screen is left: none of its pages' players can play on. */
    static void leaveStopsEveryPlayer(ActivityController<?> c, Object owner) throws Exception {
        List<TXVodPlayer> players = new ArrayList<>();
        // The players come from the owner's mPagerAdapter field, its playerInfoList, and each
        // entry's txVodPlayer; more than one is required so the check covers pages other than the
        // current one.
        for (Object info : (List<?>) get(get(owner, "mPagerAdapter"), "playerInfoList")) players.add((TXVodPlayer) get(info, "txVodPlayer"));
        assertTrue(players.size() > 1);
        // The controller takes the screen through pause, stop and destroy in the normal order.
        c.pause().stop().destroy();
        for (TXVodPlayer p : players) {
            // Each player is asked to resume after destroy and must still not be playing.
            p.resume();
            assertFalse(p.isPlaying());
        }
    }

    static Object get(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, not its superclasses, so a field
        // declared higher up makes this throw NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}

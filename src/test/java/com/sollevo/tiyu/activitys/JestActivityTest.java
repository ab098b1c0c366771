/*
 * Before each test, the sample statuses and their pictures are copied into a temporary folder and
 * served on a free port. The SD image folder and the in-memory bitmaps are emptied, so every
 * picture starts uncached. The server reads the data file on every request, so a test may rewrite
 * it between two actions and the next load sees the change. The list's position 0 is MyListView's
 * pull header, so status row n sits at adapter position n + 1. After a full first page of ten, the
 * footer sits at 11.
 */
package com.sollevo.tiyu.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sollevo.tiyu.Start;
import com.sollevo.tiyu.app.App;
import com.sollevo.tiyu.utils.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weiboserver.WeiboServer;

/** The list jobs, against the stand-in server serving a copy of the sample data. */
@RunWith(RobolectricTestRunner.class)
public class JestActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The copy the server reads; tests rewrite it to change what the next request returns.
	 */
	private File data;
	private WeiboServer server;
	private JestActivity activity;
	private ListView list;

	@Before
	public void serveTheSample() throws Exception {
		File sample = new File(WeiboServer.SAMPLE);
		File pics = folder.newFolder("pics");
		// The pictures go beside the data copy because the server resolves every non-timeline path
		// against the data file's folder.
		for (File pic : new File(sample.getParentFile(), "pics").listFiles()) {
			Files.copy(pic.toPath(), new File(pics, pic.getName()).toPath());
		}
		data = new File(folder.getRoot(), "statuses.txt");
		Files.copy(sample.toPath(), data.toPath());
		server = Start.serve(data);
		FileUtils.del(FileUtils.sdPath_Image);
		// App.bitmapMap is static and may still hold bitmaps from an earlier test; without this,
		// pictures would show with no download.
		App.bitmapMap.clear();
		// A phone that is used by touch is in touch mode.
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
	}

	@After
	public void stop() {
		server.stop();
	}

	private void launch() throws Exception {
		activity = Robolectric.buildActivity(JestActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.jest_listview);
		// A failed or empty load toasts without setting an adapter, so the wait ends on either
		// outcome.
		Start.idleUntil(() -> list.getAdapter() != null || ShadowToast.getTextOfLatestToast() != null);
	}

	private void write(List<String> lines) throws Exception {
		Files.write(data.toPath(), lines, StandardCharsets.UTF_8);
	}

	@Test
	public void firstPageShowsTenRowsWithRetweetChains() throws Exception {
		launch();
		List<String> rows = Start.rows(list);
		assertEquals(10, rows.size());
		assertEquals("体育快讯 今晚八点，CBA总决赛第四场，锁定直播！", rows.get(0));
		assertEquals("球迷小王 说得太对了！//防守赢得总冠军。", rows.get(2));
		assertEquals("跑步达人 转发//同去//周日城市马拉松，一起跑！", rows.get(3));
		// The single footer is the "more" row that loads the next page.
		assertEquals(1, list.getFooterViewsCount());
	}

	@Test
	public void emptyTimelineServerDownOrNoNetworkToasts() throws Exception {
		// An empty file makes the server answer an empty JSON array.
		write(new ArrayList<String>());
		launch();
		assertEquals("暂无数据..", ShadowToast.getTextOfLatestToast());
		assertNull(list.getAdapter());
		// A pull with nothing listed yet lists nothing, even when statuses have come since.
		Files.copy(new File(WeiboServer.SAMPLE).toPath(), data.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ShadowToast.reset();
		// 200 px is longer than the header, so this starts a refresh.
		pull(200);
		Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("暂时没有内容啦", ShadowToast.getTextOfLatestToast());
		// The progress bar is hidden again once the refresh ends, even though nothing was added.
		assertEquals(View.GONE, activity.findViewById(R.id.head_progressBar).getVisibility());

		ShadowToast.reset();
		// With the server stopped, the connection is refused; the load toasts and hides the
		// first-load progress bar.
		server.stop();
		launch();
		assertEquals("亲，您的网络出问题啦！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, activity.findViewById(R.id.init_progressbar).getVisibility());

		ShadowToast.reset();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no mobile or Wi-Fi network info, the launch must fail with the same network toast.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		launch();
		assertEquals("亲，您的网络出问题啦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void footerLoadsTheNextPageWithoutRepeats() throws Exception {
		launch();
		// A failed load shows the footer's text again, and the next tap asks the same page.
		server.stop();
		// Position 11 is the footer: the header is 0 and the ten rows are 1 through 10.
		list.performItemClick(null, 11, 0);
		Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("亲，您的网络出问题啦！", ShadowToast.getTextOfLatestToast());
		// For header and footer positions the list's adapter hands back the footer view itself, so
		// this reads the real footer.
		View footer = list.getAdapter().getView(11, null, list);
		assertEquals(View.VISIBLE, footer.findViewById(R.id.more_text).getVisibility());
		assertEquals(View.GONE, footer.findViewById(R.id.more_progress).getVisibility());
		// A new server gets a new port, and serve repoints the client through the system property.
		server = Start.serve(data);
		list.performItemClick(null, 11, 0);
		Start.idleUntil(() -> Start.rows(list).size() > 10);
		List<String> rows = Start.rows(list);
		// Sixteen rows that are all distinct: the second page adds six new statuses and repeats
		// none of the first ten.
		assertEquals(16, new HashSet<String>(rows).size());
		assertEquals(16, rows.size());
		assertTrue(rows.contains("棋类天地 围棋名人战第三局中盘获胜。"));
	}

	private void pull(int distance) {
		long now = SystemClock.uptimeMillis();
		// The gesture goes down at y = 10 and moves and lifts at y = 10 + distance, 50 ms apart,
		// so distance is the whole pull length.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
	}

	@Test
	public void pullToRefreshPutsNewStatusesOnTop() throws Exception {
		launch();
		pull(200);
		Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		// The data is unchanged, so the first pull finds nothing new but still stamps the
		// last-updated time.
		assertEquals("暂时没有内容啦", ShadowToast.getTextOfLatestToast());
		assertTrue(((TextView) activity.findViewById(R.id.head_lastUpdatedTextView)).getText().toString().startsWith("上次更新："));

		List<String> lines = Files.readAllLines(data.toPath());
		// Added at the front twice, so 1022 ends up first, since the file is newest first.
		lines.add(0, "{\"id\":1021,\"text\":\"新消息一\",\"user\":{\"name\":\"甲\"}}");
		lines.add(0, "{\"id\":1022,\"text\":\"新消息二\",\"user\":{\"name\":\"乙\"}}");
		write(lines);
		pull(200);
		Start.idleUntil(() -> "您有2条更新".equals(ShadowToast.getTextOfLatestToast()));
		List<String> rows = Start.rows(list);
		// The ten rows plus the two new ones; only their presence among the top two rows is
		// checked, not their order.
		assertEquals(12, rows.size());
		assertTrue(rows.subList(0, 2).contains("甲 新消息一"));
		assertTrue(rows.subList(0, 2).contains("乙 新消息二"));
	}

	@Test
	public void shortPullRefreshesNothing() throws Exception {
		launch();
		// 30 px is shorter than the header, so it springs back with a negative top padding and no
		// refresh.
		pull(30);
		assertEquals(View.GONE, activity.findViewById(R.id.head_progressBar).getVisibility());
		assertTrue(((View) activity.findViewById(R.id.head_contentLayout).getParent()).getPaddingTop() < 0);
		// One pass of the looper, so a toast that a refresh posted would be seen below.
		Start.idleUntil(() -> true);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	private int pictureWidth(int row) {
		// Child 0 is the header while the list shows its top, so row + 1 - first visible position
		// maps a status row to its child view.
		ImageView picture = (ImageView) list.getChildAt(row + 1 - list.getFirstVisiblePosition()).findViewById(R.id.weibo_content_pic);
		return ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void rowsShowTheirPicturesAndKeepThemOnTheSdCard() throws Exception {
		launch();
		// Server pictures are 40 pixels wide, the loading one 20 and the default one 24.
		Start.idleUntil(() -> pictureWidth(0) != 20 && pictureWidth(2) != 20);
		assertEquals(40, pictureWidth(0));
		// Row 1 names no picture, so it shows the default bitmap.
		assertEquals(24, pictureWidth(1));
		assertEquals(40, pictureWidth(2));
		// Each fetched picture is saved under its file name in the SD image folder.
		assertTrue(new File(FileUtils.sdPath_Image, "p1.png").isFile());
		assertTrue(new File(FileUtils.sdPath_Image, "p2.png").isFile());
	}

	@Test
	public void pictureOnTheSdCardIsReadThereAndAMissingOneShowsTheDefault() throws Exception {
		List<String> lines = new ArrayList<String>();
		// only_on_sd.png is not in the served pics folder, so a 40 px picture can only come from
		// the SD copy; nowhere.png answers 404 and falls back to the default.
		lines.add("{\"id\":2,\"text\":\"a\",\"bmiddle_pic\":\"pics/only_on_sd.png\",\"user\":{\"name\":\"A\"}}");
		lines.add("{\"id\":1,\"text\":\"b\",\"bmiddle_pic\":\"pics/nowhere.png\",\"user\":{\"name\":\"B\"}}");
		write(lines);
		new File(FileUtils.sdPath_Image).mkdirs();
		Files.copy(new File(data.getParentFile(), "pics/p1.png").toPath(),
				new File(FileUtils.sdPath_Image, "only_on_sd.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		launch();
		Start.idleUntil(() -> pictureWidth(0) != 20 && pictureWidth(1) != 20);
		assertEquals(40, pictureWidth(0));
		assertEquals(24, pictureWidth(1));
	}

	private String shared(int row) {
		// The row is built fresh from the adapter, and its share button starts a chooser that
		// wraps an ACTION_SEND intent.
		list.getAdapter().getView(row + 1, null, list).findViewById(R.id.weibo_share_btn).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareSendsTheRowsText() throws Exception {
		launch();
		// The shared text is the status text without the author's name; a retweet carries its
		// whole "//" chain.
		assertEquals("今晚八点，CBA总决赛第四场，锁定直播！", shared(0));
		assertEquals("说得太对了！//防守赢得总冠军。", shared(2));
		assertEquals("转发//同去//周日城市马拉松，一起跑！", shared(3));
	}

	@Test
	public void menuOpensSettingsAndExits() throws Exception {
		launch();
		// Menu.FIRST + 1 opens settings and leaves the list open; Menu.FIRST finishes the
		// activity.
		shadowOf(activity).clickMenuItem(Menu.FIRST + 1);
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(activity.isFinishing());
		shadowOf(activity).clickMenuItem(Menu.FIRST);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAsksBeforeExiting() throws Exception {
		launch();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出吗？", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Dismissal is posted, so the looper runs until the dialog is gone before finishing is
		// checked.
		Start.idleUntil(() -> !dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Start.idleUntil(activity::isFinishing);
	}
}

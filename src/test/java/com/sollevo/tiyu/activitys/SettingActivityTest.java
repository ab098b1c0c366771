/*
 * The settings list has no header row, so item positions match rows directly. The first test
 * checks the three row texts and that only the first row calls the offers wall, which toasts here.
 * The second checks that clearing the cache deletes the image folder's files and subfolders, and
 * that it still reports success when the folder is already gone.
 */
package com.sollevo.tiyu.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.sollevo.tiyu.Start;
import com.sollevo.tiyu.utils.FileUtils;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	private ListView open() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		return (ListView) settings.findViewById(R.id.setting_listView);
	}

	@Test
	public void rowsReadRightAndTheFirstAsksForTheOffersWall() {
		ListView list = open();
		assertEquals(Arrays.asList("精品应用 应用市场精品应用推荐", "清除缓存 清除SD卡数据缓存", "更多产品 我们更多的精彩产品，欢迎使用"),
				Start.rows(list));
		// Row 2 must do nothing that toasts.
		list.performItemClick(null, 2, 2);
		assertNull(ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 0, 0);
		assertEquals("精品应用墙：广告服务的替身", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearingDeletesTheCachedPictures() throws Exception {
		File images = new File(FileUtils.sdPath_Image);
		// A nested folder with a file in it shows that the delete goes down into subfolders.
		new File(images, "old").mkdirs();
		assertTrue(new File(images, "a.png").createNewFile());
		assertTrue(new File(images, "old/b.png").createNewFile());
		ListView list = open();
		list.performItemClick(null, 1, 1);
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(images, "a.png").exists());
		assertFalse(new File(images, "old").exists());

		ShadowToast.reset();
		FileUtils.del(FileUtils.sdPath_Image);
		// The folder no longer exists, yet clearing still reports success.
		list.performItemClick(null, 1, 1);
		assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
	}
}

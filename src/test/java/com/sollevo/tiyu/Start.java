/*
 * main runs the one test through JUnit and turns its outcome into the exit code. The test starts a
 * server on a free port and points the client at it. It launches the app's launcher activity, lets
 * the splash's timed work run, and opens whatever activity the splash asked for. It then waits for
 * that screen's list to get an adapter and prints the rows. serve, idleUntil and rows are also
 * used by the activity tests.
 */
package com.sollevo.tiyu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weiboserver.WeiboServer;

/**
 * The start: runs the app under Robolectric the way a phone would. The stand-in Weibo server
 * serves the sample timeline, the manifest's MAIN/LAUNCHER activity is launched, the splash runs,
 * the screen that it starts is opened, and each row of that screen's list is printed.
 * Run: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// Exit code 0 only when every test passed, so a script can check the result.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		serve(new File(WeiboServer.SAMPLE));
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// Three seconds of main-looper time run the splash's delayed work; getNextStartedActivity
		// then takes the intent it started from Robolectric's record.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Activity screen = open(shadowOf(app).getNextStartedActivity());
		ListView list = views(screen.getWindow().getDecorView(), ListView.class).get(0);
		// The adapter may be set by work posted to the main looper from another thread, which runs
		// only while idleUntil drives the looper.
		idleUntil(() -> list.getAdapter() != null);
		System.out.println(screen.getClass().getSimpleName() + " shows:");
		for (String row : rows(list)) {
			System.out.println("  " + row);
		}
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// Robolectric needs the class itself, so the component's name is loaded and checked to be
		// an Activity; an intent with no component throws NullPointerException here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Serves data from a stand-in Weibo server and points the client at it. */
	public static WeiboServer serve(File data) throws IOException {
		// Port 0 lets the system pick a free port, so servers in one run don't clash; address()
		// reports the port that was chosen.
		WeiboServer server = new WeiboServer(data, 0);
		// The client reads this property on every request, so a later serve repoints clients that
		// already exist.
		System.setProperty("weibo.api", server.address());
		return server;
	}

	/** Runs the main looper until done holds, while other threads work; fails after 10 s. */
	public static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs the tasks already due without moving the clock; the sleep gives background
			// threads time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The texts of each row between the list's header and footer rows, a row a line. */
	public static List<String> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Example: one header, ten statuses and one footer make a count of 12, so i runs from 1
		// through 10.
		for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
			StringBuilder row = new StringBuilder();
			// With no view to reuse, each row is built fresh. Its texts are joined in tree order
			// with single spaces, and Buttons are skipped because Button is a TextView.
			for (TextView text : views(adapter.getView(i, null, list), TextView.class)) {
				if (!(text instanceof Button)) {
					row.append(row.length() == 0 ? "" : " ").append(text.getText());
				}
			}
			rows.add(row.toString());
		}
		return rows;
	}

	private static <T extends View> List<T> views(View view, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// Depth first, with the parent ahead of its children, so the first ListView found is the
		// outermost one.
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(views(((ViewGroup) view).getChildAt(i), type));
		}
		return found;
	}
}

/*
 * Robolectric tests drive bridge's static entry points and check what they do: dialogs, toasts,
 * the image-pick request and the messages it sends to Unity. Each test starts a fresh bridge
 * activity. Messages sent to Unity are read back from the log, because the stub player logs them
 * under the tag "Unity".
 */
package com.norvalin.myplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class bridgeTest {
	bridge b;

	@Before
	public void start() {
		ShadowLog.stream = System.out;
		b = Robolectric.setupActivity(bridge.class);
	}

	String sent() {
		// Joins the log messages of every UnitySendMessage call in order, so no calls gives "[]".
		return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg).toList().toString();
	}

	/**
	 * Runs the call on a separate thread, as the engine would, then drains the main looper so any
	 * UI work it posted has run before the asserts.
	 */
	void fromEngine(Runnable call) throws Exception {
		Thread engine = new Thread(call);
		engine.start();
		engine.join();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void dialog() throws Exception {
		Robolectric.setupActivity(bridge.class);
		bridge.setContext(b);
		fromEngine(() -> bridge.MyDialog("T", "M", "Y", "N", "O", "F"));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog's context is a wrapper around the activity, so the activity is reached
		// through getBaseContext.
		assertSame(b, ((ContextWrapper) d.getContext()).getBaseContext());
		// Button -1 is the positive button and -2 the negative one, so this reads title, message,
		// "Y" and "N".
		assertEquals("TMYN", "" + shadowOf(d).getTitle() + shadowOf(d).getMessage() + d.getButton(-1).getText() + d.getButton(-2).getText());
		assertEquals(48, ((ImageView) d.findViewById(android.R.id.icon)).getDrawable().getIntrinsicWidth());
		// Clicks negative then positive, so the expected order "O.F(0), O.F(1)" shows negative
		// sends 0 and positive sends 1.
		for (int button : new int[] {-2, -1}) {
			d.getButton(button).performClick();
			ShadowLooper.idleMainLooper();
		}
		assertEquals("[O.F(0), O.F(1)]", sent());
	}

	@Test
	public void toast() throws Exception {
		fromEngine(() -> bridge.mytoast("Hi"));
		assertEquals("Hi", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void pick() {
		bridge.shareThis(b);
		ShadowActivity.IntentForResult pick = shadowOf(b).getNextStartedActivityForResult();
		assertEquals(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).toUri(0) + bridge.REQUEST_CODE, pick.intent.toUri(0) + pick.requestCode);
		// A fake "media" provider answers any query with "/sdcard/" plus the last URI segment, so
		// the picked ".../media/7" resolves to "/sdcard/7".
		ShadowContentResolver.registerProviderInternal("media", new SearchRecentSuggestionsProvider() {
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor cursor = new MatrixCursor(projection);
				cursor.addRow(new Object[] {"/sdcard/" + uri.getLastPathSegment()});
				return cursor;
			}
		});
		shadowOf(b).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("/sdcard/7", ShadowToast.getTextOfLatestToast());
		assertEquals("[Main Camera.showmyimage(/sdcard/7)]", sent());
	}

	@Test
	public void cancelledPick() {
		bridge.shareThis(b);
		// A cancelled pick with no data must send nothing to Unity.
		shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("[]", sent());
	}

	@Test
	public void justtest() {
		bridge.justtest();
		assertEquals("[Main Camera.showmyimage(Khoti bezen)]", sent());
	}
}

/*
 * Robolectric tests for the SDK pages reached after login. These are the floating menu added to
 * the game's window manager, the web info, forum and service-center pages, and the image picker
 * whose uploads are handed back to the service-center page. Media is installed as the MediaStore
 * provider, so the album lists picture files the test writes itself. Each test makes its own
 * SdkHarness and session, then builds each started activity with SdkHarness.next. Where a server
 * reply decides the next step, it waits with SdkHarness.waitUntil.
 */
package com.zensatra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import com.zensatra.sdk.activity.BbsActivity;
import com.zensatra.sdk.activity.FloatMenuView;
import com.zensatra.sdk.activity.InfoActivity;
import com.zensatra.sdk.activity.JZAlbumActivity;
import com.zensatra.sdk.activity.JZGalleryActivity;
import com.zensatra.sdk.activity.JZImageFileActivity;
import com.zensatra.sdk.activity.ServiceCenterActivity;
import com.zensatra.sdk.activity.UserCenterActivity;
import com.zensatra.sdk.activity.WelcomeActivity;
import com.zensatra.sdk.core.JZYXSDK;
import com.zensatra.sdk.service.AccountService;
import com.zensatra.sdk.service.JZAndroidJavaScript;
import com.zensatra.sdk.service.UserSession;
import com.zensatra.sdk.utils.ImageSelection;
import com.zensatra.sdk.utils.SelectionHolder;
import com.zensatra.sdk.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/** The device's image library as MediaStore answers it: one row per picture file. */
	public static class Media extends ContentProvider {
		/**
		 * Static so the test can fill it before Robolectric creates the provider; the test that
		 * uses it clears it first.
		 */
		static final List<String> files = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection. Each row holds the index as id, the path,
			// the file name and the folder Camera, so callers must project those four columns in
			// that order. Any other URI gets an empty cursor.
			MatrixCursor c = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
				for (int i = 0; i < files.size(); i++) {
					c.addRow(new Object[] { "" + i, files.get(i), new File(files.get(i)).getName(), "Camera" });
				}
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static FloatMenuView floatView(SdkHarness h) {
		// Searches the views added to the game activity's window manager; null means the floating
		// menu is not showing.
		ShadowWindowManagerImpl wm = Shadow.extract(h.game.getSystemService("window"));
		for (View v : wm.getViews()) {
			if (v instanceof FloatMenuView) {
				return (FloatMenuView) v;
			}
		}
		return null;
	}

	static String lastUrl(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void floatMenuShowsAfterLoginAndOpensUserCenterInfoAndBbs() throws Exception {
		SdkHarness h = new SdkHarness();
		UserSession.clear();
		// Registers from the game activity itself, with a name varied by the clock.
		new AccountService().commonRegister(h.game, "float" + System.nanoTime() % 1000000, "abc123456");
		SdkHarness.waitUntil(() -> UserSession.isLoggedIn() && !UserSession.isGuest());
		// Takes the welcome screen; the menu has not been added yet.
		SdkHarness.next(WelcomeActivity.class);
		assertNull(floatView(h));
		// The menu appears only after the main looper has run two seconds of delayed tasks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		FloatMenuView menu = floatView(h);
		assertTrue(menu != null);

		menu.findViewById(Util.getResourceId("jzyx_float_btn_user", "id")).performClick();
		assertEquals(UserCenterActivity.class.getName(),
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(Util.getResourceId("jzyx_float_btn_info", "id")).performClick();
		SdkHarness.waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		InfoActivity info = SdkHarness.next(InfoActivity.class);
		// The info page loads /web/home and the forum /web/bbs, both under the server's base URL.
		assertEquals(SdkHarness.server.baseUrl() + "/web/home",
				lastUrl((WebView) info.findViewById(Util.getResourceId("jzyx_info_webview", "id"))));
		menu.findViewById(Util.getResourceId("jzyx_float_btn_bbs", "id")).performClick();
		SdkHarness.waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		BbsActivity bbs = SdkHarness.next(BbsActivity.class);
		assertEquals(SdkHarness.server.baseUrl() + "/web/bbs",
				lastUrl((WebView) bbs.findViewById(Util.getResourceId("jzyx_bbs_webview", "id"))));

		JZYXSDK sdk = JZYXSDK.getInstance();
		// floatOnPause removes the menu and floatOnResume restores it. After hideFloatView,
		// though, a resume keeps it hidden, and only showFloatView brings it back.
		sdk.floatOnPause();
		assertNull(floatView(h));
		sdk.floatOnResume();
		assertTrue(floatView(h) != null);
		sdk.hideFloatView();
		assertNull(floatView(h));
		sdk.floatOnResume();
		assertNull(floatView(h));
		sdk.showFloatView();
		assertTrue(floatView(h) != null);
		sdk.hideFloatView();
	}

	@Test
	public void pagesOpenNothingWhenNotLoggedIn() throws Exception {
		SdkHarness h = new SdkHarness();
		UserSession.clear();
		Map<String, String> extras = new HashMap<String, String>();
		// With no session, none of the three page calls starts a screen.
		JZYXSDK.getInstance().openInfoView();
		JZYXSDK.getInstance().openBbsView();
		JZYXSDK.getInstance().openServiceCenter(extras);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedActivity());
		// None of them reports a result starting with JZYX_ACTION_RET_LOGIN either.
		assertTrue(h.results.stream().noneMatch(r -> r.startsWith("JZYX_ACTION_RET_LOGIN")));
	}

	@Test
	public void serviceCenterUploadsPickedImagesAndHandsPathsToPage() throws Exception {
		SdkHarness h = new SdkHarness();
		RechargeTest.login(h, false);
		// Static selection state from earlier tests is cleared, so the counts below start at zero.
		ImageSelection.imagePaths.clear();
		SelectionHolder.selectedImages.clear();
		Media.files.clear();
		for (int i = 0; i < 3; i++) {
			File file = new File(app().getCacheDir(), "pic" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// Each picture is a real 8 × 8 PNG, so the album and the upload have an image to
				// decode.
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			Media.files.add(file.getPath());
		}
		// Installs Media under the MediaStore authority, so image queries reach it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

		Map<String, String> extras = new HashMap<String, String>();
		extras.put("game_id", "7");
		extras.put("server_id", "3");
		extras.put("role_id", "42");
		JZYXSDK.getInstance().openServiceCenter(extras);
		SdkHarness.waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
		ServiceCenterActivity center = SdkHarness.next(ServiceCenterActivity.class);
		WebView web = (WebView) center.findViewById(Util.getResourceId("jzyx_service_center_webview", "id"));
		// The URL carries game_id, server_id, the session's account name as login_code, and
		// role_id, in that order.
		assertEquals(SdkHarness.server.baseUrl() + "/web/kf?game_id=7&server_id=3&login_code="
				+ UserSession.getAccountName() + "&role_id=42", lastUrl(web));

		// the page asks for an upload through its bridge; the player picks from the album
		JZAndroidJavaScript page = (JZAndroidJavaScript) shadowOf(web).getJavascriptInterface("JZSDKJS");
		page.showUpload();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(Util.getResourceId("jzyx_upload_item_check_photo", "id")).performClick();
		JZAlbumActivity album = SdkHarness.next(JZAlbumActivity.class);
		GridView grid = (GridView) album.findViewById(Util.getResourceId("jzyx_camera_list_myGrid", "id"));
		// Three files were listed, so the grid has three cells; the first two are toggled on.
		assertEquals(3, grid.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			ToggleButton toggle = (ToggleButton) cell.findViewById(Util.getResourceId("jzyx_image_toggle_button", "id"));
			toggle.performClick();
		}
		assertEquals(2, SelectionHolder.selectedImages.size());

		// preview in the gallery and remove the first picture there, then back to the album
		album.findViewById(Util.getResourceId("jzyx_camera_list_preview", "id")).performClick();
		JZGalleryActivity gallery = SdkHarness.next(JZGalleryActivity.class);
		// Deleting in the gallery removes the first selected picture, leaving the second file as
		// the only selection.
		gallery.findViewById(Util.getResourceId("jzyx_gallery_del", "id")).performClick();
		assertEquals(1, SelectionHolder.selectedImages.size());
		assertEquals(Media.files.get(1), SelectionHolder.selectedImages.get(0).getPath());
		gallery.findViewById(Util.getResourceId("jzyx_send_button", "id")).performClick();
		album = SdkHarness.next(JZAlbumActivity.class);
		Button ok = (Button) album.findViewById(Util.getResourceId("jzyx_camera_list_ok_button", "id"));
		// The OK button shows the selected count against a limit of 9.
		assertEquals("(1/9)", ok.getText().toString());
		ok.performClick();

		// Waits for the upload to return a single server path under /kf/img/.
		SdkHarness.waitUntil(() -> ImageSelection.imagePaths.size() == 1);
		String path = ImageSelection.imagePaths.get(0);
		assertTrue(path, path.startsWith(SdkHarness.server.baseUrl() + "/kf/img/"));
		// The path reaches the page through a javascript: URL that calls setImagePath with a
		// JSON-quoted string.
		assertEquals("javascript:setImagePath(" + JSONObject.quote(path) + ")", lastUrl(web));
		assertEquals(path, page.getSdkImageUrl());
		// Removing the only path leaves getSdkImageUrl empty.
		page.removeImageUrl(path);
		assertEquals("", page.getSdkImageUrl());

		// the album folder screen closes on the back key
		JZImageFileActivity folders = Robolectric.buildActivity(JZImageFileActivity.class).setup().get();
		// Both the down and up events of the back key are sent; the screen must be finishing after
		// them.
		folders.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		folders.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(folders.isFinishing());
	}
}

/*
 * Robolectric tests for the XiaoMieDiShu game activity, run against the stub billing, analytics
 * and engine classes. Each test launches the activity through the package's launch intent,
 * captures System.out to read what the activity prints, and reads Log entries by tag to see which
 * stub or game calls happened. Purchases are driven through the static setSMSType entry point and
 * the static listener. The stub Purchase answers every order as not paid, so only free items and
 * direct listener calls reach success.
 */
package com.valroto.badger.bbx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XiaoMieDiShuTest {
	/**
	 * Holds everything printed through System.out during one test; printed() decodes it as UTF-8
	 * because the expected texts are Chinese.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream stdout;
	private ActivityController<XiaoMieDiShu> controller;

	@Before
	public void launch() {
		stdout = System.out;
		// Autoflush puts each println into the buffer before the next assertion reads it; stdout
		// is saved first so restore can put it back.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		// The launch intent must resolve to XiaoMieDiShu, which also checks the manifest's
		// launcher entry for this package.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.calsario.mmjadds");
		assertEquals(XiaoMieDiShu.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(XiaoMieDiShu.class, intent).create();
	}

	@After
	public void restore() {
		System.setOut(stdout);
		System.out.print(printed());
	}

	private String printed() {
		return out.toString(StandardCharsets.UTF_8);
	}

	private List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private void setSMSType(int id) {
		XiaoMieDiShu.setSMSType(id);
		// Idling the main looper runs whatever setSMSType posted, so its logs and dialogs exist
		// before the test checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Fails unless the newest alert dialog has the purchase title and exactly this message, then
	 * returns it so the caller can click a button.
	 */
	private AlertDialog confirmation(String message) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("温馨提示！", shadowOf(dialog).getTitle().toString());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void startShowsTheGameAndWaitsForBillingInit() {
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(wait.isShowing());
		// The init result is not printed until the main looper runs, and until then the progress
		// dialog stays up.
		assertFalse(printed().contains("初始化结果："));

		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(printed().contains("初始化结果："));
		assertFalse(wait.isShowing());

		// A recreated activity shows a new progress dialog, which the check below expects to be
		// dismissed already.
		controller.recreate();
		ProgressDialog again = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertNotSame(wait, again);
		assertTrue(shadowOf(again).hasBeenDismissed());
	}

	@Test
	public void pauseAndResumeReachTheAgentAndTheGLView() {
		// Two resumes around one pause must each reach both the analytics agent and the GL view,
		// in this order.
		controller.start().resume().pause().resume();
		assertEquals(List.of("onResume XiaoMieDiShu", "onPause XiaoMieDiShu", "onResume XiaoMieDiShu"), logs("MobileAgent"));
		assertEquals(List.of("onResume", "onPause", "onResume"), logs("Cocos2dxGLSurfaceView"));
	}

	@Test
	public void freeItemPaysAtOnceWithoutOrder() {
		// Item 0 is free: it reports success to the game at once and never calls order.
		setSMSType(0);
		assertEquals(List.of("nativePaySuccess(0)"), logs("game"));
		assertTrue(logs("Purchase").stream().noneMatch(m -> m.startsWith("order")));
	}

	@Test
	public void confirmedItemOrdersItsPaycodeAndFailsUnpaid() {
		// Confirming item 1 orders paycode 30000900764001 once; the stub answers not paid, so the
		// game gets nativePayFail(1).
		setSMSType(1);
		confirmation("你是否确定购买 直接通关仅需 20元！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Purchase").contains("order 30000900764001 x1"));
		assertEquals(List.of("nativePayFail(1)"), logs("game"));
	}

	@Test
	public void cancelledItemFailsWithoutOrder() {
		setSMSType(2);
		confirmation("你是否确定购买 街机模式复活仅需 1元！").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("Purchase").stream().noneMatch(m -> m.startsWith("order")));
		assertEquals(List.of("nativePayFail(2)"), logs("game"));
	}

	@Test
	public void otherItemsOrderAtOnce() {
		// Items 5 and 12 order without a dialog, and item 12 orders paycode 000.
		setSMSType(5);
		setSMSType(12);
		assertTrue(logs("Purchase").containsAll(List.of("order 30000900764005 x1", "order 000 x1")));
		assertEquals(List.of("nativePayFail(5)", "nativePayFail(12)"), logs("game"));
		assertTrue(printed().contains("订购结果：未付费"));
	}

	@Test
	public void moreGameLogsAndMusicIsOn() {
		XiaoMieDiShu.moreGame();
		assertEquals(1, XiaoMieDiShu.isOpenMusic());
		assertEquals(List.of("moregame", "isOpenMusic", "isOpenMusic"), logs("e"));
	}

	@Test
	public void paidBillingPaysTheGameAndListsTheOrder() {
		HashMap<String, String> order = new HashMap<>();
		order.put("OrderId", "A1");
		order.put("Paycode", "30000900764003");
		order.put("TradeID", " ");
		// payid picks the item reported to the game: with payid 3, status 104 ends in
		// nativePaySuccess(3).
		XiaoMieDiShu.payid = 3;
		XiaoMieDiShu.listener.onBillingFinish(104, order);
		assertTrue(printed().contains("订购结果：订购成功,OrderID ： A1,Paycode:30000900764003\n"));
		assertEquals(List.of("nativePaySuccess(3)"), logs("game"));
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted() {
		HashMap<String, String> order = new HashMap<>();
		order.put("LeftDay", "30");
		order.put("OrderId", "A1");
		XiaoMieDiShu.listener.onQueryFinish(101, order);
		// A not-paid query passes a null map, and the listener must still print its result instead
		// of throwing.
		XiaoMieDiShu.listener.onQueryFinish(Purchase.NOT_PAID, null);
		XiaoMieDiShu.listener.onUnsubscribeFinish(Purchase.NOT_PAID);
		assertTrue(printed().contains("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： A1\n"));
		assertTrue(printed().contains("查询结果：未付费"));
		assertTrue(printed().contains("退订结果：未付费"));
	}
}

// Stand-in for the carrier billing SDK (mm.purchasesdk.Purchase). No carrier is reached:
// init reports a finished init, and every order is answered as not paid, with no order details.
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int NOT_PAID = 401;
	private static final String TAG = "Purchase";
	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		Log.d(TAG, "setAppInfo " + appId);
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count, boolean once, OnPurchaseListener listener) {
		Log.d(TAG, "order " + paycode + " x" + count);
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int status) {
		switch (status) {
		case INIT_OK:
			return "初始化成功";
		case NOT_PAID:
			return "未付费：计费服务不可用";
		default:
			return "状态码 " + status;
		}
	}
}

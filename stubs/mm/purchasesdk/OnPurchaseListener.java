// Stand-in for the carrier billing SDK's listener (mm.purchasesdk): the callbacks that IAPListener overrides.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int status);

	void onBillingFinish(int status, HashMap hashMap);

	void onQueryFinish(int status, HashMap hashMap);

	void onUnsubscribeFinish(int status);

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();
}

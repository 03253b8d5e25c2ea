/*
 * Receives the billing SDK's callbacks and reports them back to the game. When an order finishes,
 * it builds a log string from the returned order fields, tells the native side through
 * XiaoMieDiShu's static success or failure hook using the pay id that activity stored, and closes
 * that activity's progress dialog. Initialization results are posted to the supplied handler as
 * message 10000 with a readable reason. Query and unsubscribe results are only logged before the
 * dialog is dismissed.
 */
package com.valroto.badger.bbx;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{
	private final String TAG="IAPListener";
	private XiaoMieDiShu context;
	private IAPHandler iapHandler;

	public IAPListener(Context context,IAPHandler iapHandler)
	{
		// The cast throws ClassCastException for any other Context; the activity reference is
		// needed later to dismiss its progress dialog.
		this.context=(XiaoMieDiShu) context;
		this.iapHandler=iapHandler;
	}
	/**
	 *  计费资源初始化结果回调函数
	 * @param status 返回初始化结果代码
	 */
	@Override
	public void onInitFinish(int status) {
		Log.d(TAG, "Init finish, status code = " + status);
		// obtainMessage binds code 10000 to this handler, so sendToTarget delivers the result text
		// there.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + Purchase.getReason(status);
		msg.obj = result;
		msg.sendToTarget();
	}
	/**
	 *  计费结果回调函数
	 * @param status 返回计费结果代码
	 * @param hashMap 计费返回的订单信息
	 */
	@Override
	public void onBillingFinish(int status,  HashMap hashMap) {
		Log.d(TAG, "billing finish, status code = " + status); 
		String result = "订购结果：订购成功"; 
		iapHandler.obtainMessage(10001); 
		// Codes 102, 104 and 1001 all count as a completed order; any other status takes the
		// failure branch.
		if(status == 102 ||status == 104 ||status == 1001){ 
			if(hashMap != null){
				String LeftDay = (String) hashMap.get("LeftDay"); 
				// Each field is appended only when present and not blank after trimming, so if
				// only OrderId "A1" is returned, the text ends ",OrderID ： A1".
				if(LeftDay != null && LeftDay.trim().length() != 0) { 
					result += ",剩余时间 ： " + LeftDay; 
				}  
				String OrderId = (String) hashMap.get("OrderId"); 
				if(OrderId != null && OrderId.trim().length() != 0) { 
					result += ",OrderID ： " + OrderId; 
				}

				String Paycode = (String) hashMap.get("Paycode");
				if(Paycode != null && Paycode.trim().length() != 0) {
					result += ",Paycode:" + Paycode;
				}

				String TradeID = (String) hashMap.get("TradeID"); 
				if(TradeID !=null && TradeID.trim().length() != 0){ 
					result += ",tradeID:" + TradeID;
				}

				String OrderType = (String) hashMap.get("OrderType");
				if(OrderType != null && OrderType.trim().length() != 0) { 
					result += ",ORDERTYPE:" + OrderType;
				}
			}
			
			// payid is the static id recorded when the order was requested, so the result is
			// reported against that id, not anything from the callback.
			XiaoMieDiShu.nativePaySuccess(XiaoMieDiShu.payid); 
		}
		else{ 
			result = "订购结果：" + Purchase.getReason(status); 
			XiaoMieDiShu.nativePayFail(XiaoMieDiShu.payid); 
		} 
		// Runs after both branches, so the dialog is closed whether billing succeeded or failed.
		context.dismissProgressDialog(); 
		System.out.println(result); 
	}
	/**
	 *  查询结果回调函数
	 * @param status 返回查询结果代码
	 * @param hashMap 查询返回的订单信息
	 */
	@Override
	public void onQueryFinish(int status, HashMap hashMap) {
		Log.d(TAG, "license finish, status code = " + status);
		iapHandler.obtainMessage(10002);
		String result = "查询结果：" ;
		// Only status 101 means the item is already bought; any other code appends the SDK's
		// reason text.
		if(status == 101){ 
			result = "查询成功,该商品已购买" ;
			String LeftDay = (String) hashMap.get("LeftDay");
			if(LeftDay != null && LeftDay.trim().length() != 0) { 
				result += ",剩余时间 ： " + LeftDay;
			}
			
			String OrderId = (String) hashMap.get("OrderId");
			if(OrderId != null && OrderId.trim().length() != 0) { 
				result += ",OrderID ： " + OrderId;
			}

			String Paycode = (String) hashMap.get("Paycode"); 
			if(Paycode != null && Paycode.trim().length() != 0) {
				result += ",Paycode:" + Paycode; 
			}
			
		} else { result += Purchase.getReason(status); }
		System.out.println(result); 
		context.dismissProgressDialog(); 
	}
	/**
	 *  退订结果回调函数
	 * @param status 返回退订结果代码
	 */
	@Override
	public void onUnsubscribeFinish(int status) {
		String result = "退订结果：" + Purchase.getReason(status);
		System.out.println(result);
		context.dismissProgressDialog();
	}
	/**
	 *  BeforeApply回调函数
	 */
	@Override
	public void onBeforeApply() {
		
	}
	/**
	 *  AfterApply回调函数
	 */
	@Override
	public void onAfterApply() {
		
	}
	/**
	 *  BeforeDownload回调函数
	 */
	@Override
	public void onBeforeDownload() {
		
	}
	/**
	 *  AfterDownload回调函数
	 */
	@Override
	public void onAfterDownload() {
		
	}
}

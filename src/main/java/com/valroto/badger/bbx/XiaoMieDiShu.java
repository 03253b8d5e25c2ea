/*
 * Hosts the cocos2d-x game surface and bridges its purchase requests to the billing SDK. onCreate
 * builds the GL view and stores the activity in static fields. It then creates the handler and
 * listener and initializes the shared Purchase instance, showing a progress dialog until
 * IAPListener reports back. Native code calls setSMSType, which posts a pay id to mHandler. The
 * handler records the id in payid and either reports success at once for id 0 or calls pay.
 * Results return through nativePaySuccess and nativePayFail.
 */
package com.valroto.badger.bbx;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.chinaMobile.MobileAgent;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxRenderer;

public class XiaoMieDiShu extends Cocos2dxActivity {
	private Cocos2dxGLSurfaceView mGLView;

	static {
		// Loads the native library once when the class loads, before any native method can be
		// called.
		System.loadLibrary("game");
	}

	public static Activity gameactivity;
	
	public static IAPListener listener;
	public static Context context;
	// 注意替换成自己的应用Id
	private static final String APPID = "YOUR_APP_ID";
	// 注意替换成自己的应用Key
	private static final String APPKEY = "YOUR_APP_KEY";
	public static XiaoMieDiShu tSMS;
	public Handler mHandler;
	public static int payid = 0;
	private ProgressDialog mProgressDialog;
	
	
	/* static purchase */
	public static Purchase purchase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		String packageName = getApplication().getPackageName();
		super.setPackageName(packageName);


		mGLView = new Cocos2dxGLSurfaceView(this);

		mGLView.setCocos2dxRenderer(new Cocos2dxRenderer());

		setContentView(mGLView);
		// setSMSType reaches the handler through tSMS, so these statics must be set before native
		// code calls in.
		tSMS=this;
		gameactivity = this;

		context = this;

		IAPHandler iapHandler = new IAPHandler(XiaoMieDiShu.this);
		listener = new IAPListener(this,iapHandler);
		purchase = Purchase.getInstance();

		try{
			purchase.setAppInfo(APPID, APPKEY);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		try{
			purchase.init(context, listener);
		}
		catch(Exception e){
			e.printStackTrace();
			// If init throws, onCreate returns here, so the progress dialog is never shown and
			// mHandler stays null.
			return;
		}
		showProgressDialog();
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// msg.obj holds the boxed int sent by setSMSType; id 0 is reported as paid
					// without ordering, and every other id goes to pay.
					int id=(Integer) msg.obj;
					payid =id;
					if(id==0){
						nativePaySuccess(id);
					}else{
						pay(id);
					}
					break;

				
				}
			}
		};	
		
	}

	private void showProgressDialog() {
		// 创建ProgressDialog对象
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing())
			mProgressDialog.show();
	}
	
	protected void pay(final int id) {
       	String name ="";
    	String money ="";
		 if(id == 1){
    		name ="直接通关";
    		money = "20元！";
		}else if(id == 2){
			name ="街机模式复活";
    		money = "1元！";
		}
      
		
		// 计费点1和2先弹出确认对话框
		if(id == 1 || id == 2){
		
			AlertDialog dialog = new AlertDialog.Builder(context)   
			.setTitle("温馨提示！")   
			.setMessage("你是否确定购买 "+ name + "仅需 " +money)
			.setPositiveButton("购买", new DialogInterface.OnClickListener() {       
				public void onClick(DialogInterface dialog, int which) {  
					
					try{
						// The outcome arrives in listener.onBillingFinish; if order throws, the
						// exception is only printed and no native callback is made here.
						purchase.order(context, getBillingIndex(id), 1, false,listener);
					}
					catch(Exception e){
						e.printStackTrace();
					}  
					
					
				}   
			})            
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {   
				public void onClick(DialogInterface dialog, int which) {          
					
					// Cancelling reports failure for the stored payid, so the game is told even
					// though no order was placed.
					nativePayFail(payid);   
				}    
			}).show();
			// With cancelling disabled, the back button cannot close the dialog, so the player
			// must pick one of the two buttons.
			dialog.setCancelable(false);
		}else{
			
			try{
				purchase.order(context, getBillingIndex(id), 1, false,listener);
			}
			catch(Exception e){
				e.printStackTrace();
			}  
			
		}
 
        
	}

	private void gerw(int id) {
		
	}

	/**
	 * Maps pay ids 1 to 9 to their billing codes; any other id returns the default "000".
	 */
	private static String getBillingIndex(int parmid) {
		String spid = "000";
		
		
		if(parmid == 1)
		{spid= "30000900764001";}
		if(parmid == 2)
		{spid = "30000900764002";}
		if(parmid == 3)
		{spid= "30000900764003";}
		if(parmid == 4)
		{spid  = "30000900764004";}
		if(parmid == 5)
		{spid= "30000900764005";}
		if(parmid == 6)
		{spid= "30000900764006";}
		if(parmid == 7)
		{spid  = "30000900764007";}
		if(parmid == 8)
		{spid= "30000900764008";}
		if(parmid == 9)
		{spid= "30000900764009";}

		return spid;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// MobileAgent is told of pause and resume alongside the GL view.
		MobileAgent.onPause(context);
		mGLView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobileAgent.onResume(context);
		mGLView.onResume();
		
		
	}

	public static void moreGame()
	{
		Log.e("e", "moregame");
	}
	
	public static int isOpenMusic()
	{
		Log.e("e", "isOpenMusic");
		Log.e("e", "isOpenMusic");
		return 1;
	}
	
	public static void SMSExit()
	{
		Log.e("e", "SMSExit");
		// Ends the whole process rather than only finishing the activity.
		System.exit(0);
	}
	
	public static void setSMSType(int id) {
        Log.e("e", "setSMSType:" + id);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = id;
        // What code 1 is the only case the handler handles; posting runs pay on the thread that
        // created mHandler in onCreate.
        tSMS.mHandler.sendMessage(msg);
    }
	
	public void dismissProgressDialog() {
		// Does nothing when no dialog was created or it is already hidden.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	
	public static native void nativePaySuccess(int id);
    public static native void nativePayFail(int id);
}

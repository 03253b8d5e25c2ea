/*
 * Forwards billing progress to the game activity on the handler's thread: a message with what
 * 10000 prints its obj and makes the activity dismiss its progress dialog, and every other code is
 * ignored.
 */
package com.valroto.badger.bbx;

import android.os.Handler;
import android.os.Message;

public class IAPHandler extends Handler {
	private XiaoMieDiShu context;

	public IAPHandler(XiaoMieDiShu context)
	{
		this.context=context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10000:
			System.out.println(msg.obj);
			context.dismissProgressDialog();
			break;
		}
	}
}

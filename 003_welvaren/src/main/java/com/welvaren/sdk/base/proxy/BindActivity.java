/*
 * Delegate that logs its launching intent on create and turns its activity result into a short
 * toast.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.welvaren.sdk.SdkLog;

public class BindActivity extends BaseActivity
{
	public BindActivity(Activity activity)
	{
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		SdkLog.log("sdk", "onCreate, getIntent() = " + getActivity().getIntent());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		SdkLog.log("sdk", "onActivityResult, " + requestCode + ", " + resultCode + ", " + data);

		String string = null;
		// RESULT_OK (-1) shows a message that the bind request was sent; RESULT_FIRST_USER (1), 2
		// and 3 show a failure message; any other code, such as RESULT_CANCELED (0), shows
		// nothing.
		switch (resultCode)
		{
			case Activity.RESULT_OK:			string = "已发送绑定申请！";		break;
			case Activity.RESULT_FIRST_USER:	string = "发送绑定申请失败！";	break;
			case 2:								string = "发送绑定申请失败！";	break;
			case 3:								string = "发送绑定申请失败！";	break;
		}

		if (string != null)
			Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
	}
}

/*
 * Holds the forgot-password page and creates it on construction. The page class comes from the
 * inherited loadViewClass and is built reflectively through a public (Context) constructor, with
 * ForgetPwdView as the fallback, so view is never null after construction. initView runs right
 * after creation. setType and setViewListener only forward to the page.
 */
package com.welvaren.sdk.base.login.view.forgetpwd;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.welvaren.sdk.base.login.callback.ClickCallback;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.ViewClassLoader;
import com.welvaren.sdk.base.login.view.forgetpwd.page.ForgetPwdBasePage;
import com.welvaren.sdk.base.login.view.forgetpwd.page.impl.ForgetPwdView;

/**
 * 忘记密码界面的持有者。生成该类，将会创建与之对应的界面。
 * 生成该对象时，将按{@link ViewClassRegistry#forgetPwdViews}中的顺序查找可用的界面类，
 * 找不到时使用{@link ForgetPwdView}。
 */
public final class LoginViewHolder extends ViewClassLoader {

	/** 当前界面 */
	private ForgetPwdBasePage view;


	public LoginViewHolder(Context context) {
		// 创建View
		view = this.createView(context);
		// initView must run before setType, because the page's show methods use widgets created in
		// initView.
		view.initView(context);
	}

	/** 候选界面实现类名列表 */
	@Override
	protected String[] getClassNames() {
		return ViewClassRegistry.forgetPwdViews;
	}

	/** 获取当前界面 */
	public ForgetPwdBasePage getView() {
		return view;
	}


	/** 设置回调. */
	public void setViewListener(ClickCallback call){
		if(view != null){
			view.setOnViewListener(call);
		}	
	}
	/** 根据类型显示对应的view
	 * @param type  */
	public void setType(int type){
		if(view != null){
			view.setType(type);
		}
	}

	/** 创建View */
	private ForgetPwdBasePage createView(Context context) {
		try {
			Class<?> clazz = this.loadViewClass();
			if (clazz != null) {

				// Any failure here is swallowed and ForgetPwdView is built instead. Examples are a
				// missing (Context) constructor or a class that is not a ForgetPwdBasePage.
				Constructor<?> con = clazz.getConstructor(new Class[] { Context.class });
				ForgetPwdBasePage gv = (ForgetPwdBasePage) con.newInstance(new Object[] { context });
				return gv;
			}
		} catch (Exception e) {
		}
		// 默认的view为ForgetPwdView.
		ForgetPwdView gv = new ForgetPwdView(context);
		return gv;
	}

}

/*
 * Builds one event handler per dispatcher and forwards login-page events to it. At construction it
 * walks ViewClassRegistry.reservedViewsH in order and takes the first class name that loads. It
 * creates that class through a public (Context, LoginViewHolder) constructor. If no name loads, or
 * that step throws, DefaultLoginActionHandler is used instead. dispatch then hands every event to
 * this single handler.
 */
package com.welvaren.sdk.base.login.view.forgetpwd;

import android.content.Context;

import java.lang.reflect.Constructor;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.view.ViewClassRegistry;
import com.welvaren.sdk.base.login.viewregistry.base.BaseLoginView;

/**
 * 登录界面中的事件分发器。<br>
 * 生成分发器时，首先从{@link ViewClassRegistry#reservedViewsH}中查找可用的事件处理器，
 * 如果存在则生成该处理器，否则使用{@link DefaultLoginActionHandler}。
 */
public class LoginActionDispatcher {
	
	/** 处理事件的Handler */
	private final BaseLoginView handler;

	public LoginActionDispatcher(Context context, LoginViewHolder viewHolder) {
		handler = createHandler(context, viewHolder);
	}

	/** 分发事件处理 */
	public void dispatch(int pageCode, int actionCode, boolean para, SsjjHaiWaiParams paras) {
		if (handler != null) {
			//如果提供的参数为空，则创建一个空的对象
			if (paras == null) {
				// Handlers always receive a non-null params object, because an empty one replaces
				// null here.
				paras = new SsjjHaiWaiParams();
			}
			handler.onClick(pageCode, actionCode, para, paras);
		}

	}

	/** 事件处理器实现类名预留数组 */
	private String[] getHandlerClassNames() {
		return ViewClassRegistry.reservedViewsH;
	}

	/** 创建事件处理器 */
	private BaseLoginView createHandler(Context context, LoginViewHolder viewHolder) {
		try {

			Class<?> clazz = findHandlerClass();
			// Only the first loadable name is used. If it lacks the constructor or is not a
			// BaseLoginView, the catch falls to the default and later names are never tried.
			if (clazz != null) {
				Constructor<?> con = clazz.getConstructor(new Class[] { Context.class,
						LoginViewHolder.class });
				return (BaseLoginView) con.newInstance(new Object[] { context,
						viewHolder });
			}
		} catch (Exception e) {
		}

		return new DefaultLoginActionHandler(context, viewHolder);
	}

	/** 从预留的事件处理器列表{@link ViewClassRegistry#reservedViewsH}中寻找存在的处理器类 */
	private Class<?> findHandlerClass() {
		Class<?> clazz = null;
		// 遍历可实现的Handler
		for (String clsName : this.getHandlerClassNames()) {
			try {
				//类不存在时跳过，继续查找下一个
				clazz = Class.forName(clsName);
				// Stops at the first name that resolves. A name that fails to load never assigns
				// clazz, so null after the loop means none were found.
				break;
			} catch (ClassNotFoundException e) {
			}
		}
		return clazz;
	}

}

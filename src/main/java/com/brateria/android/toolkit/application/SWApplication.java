/*
 * Application subclass that exposes itself through a static accessor once onCreate has run. It
 * also carries three separate observables for results, login state and the back key.
 */
package com.brateria.android.toolkit.application;

import android.app.Application;

import java.util.Observable;

/**
 * 应用基类，持有全局实例及全局的消息通知对象
 */
public class SWApplication extends Application {

	private static SWApplication instance;

	/**
	 * 结果通知：定位、地理编码、天气预报等结果
	 */
	public final SWObservable observable = new SWObservable();

	/**
	 * 登录状态通知
	 */
	public final SWObservable loginObservable = new SWObservable();

	/**
	 * 返回键通知
	 */
	public final SWObservable backObservable = new SWObservable();

	@Override
	public void onCreate() {
		super.onCreate();
		// Before this line runs getInstance returns null.
		instance = this;
	}

	/**
	 * 获取应用实例
	 */
	public static SWApplication getInstance() {
		return instance;
	}

	/**
	 * 通知所有观察者的Observable
	 */
	public static class SWObservable extends Observable {

		/**
		 * 将数据发送给所有观察者
		 */
		public void notifyData(Object data) {
			// Observable.notifyObservers does nothing unless the changed flag is set; it clears
			// the flag again after notifying.
			setChanged();
			notifyObservers(data);
		}

		/**
		 * 通知观察者返回键被按下
		 */
		public void notifyBack() {
			// Observers receive null as the update argument.
			notifyData(null);
		}
	}
}

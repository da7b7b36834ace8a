/*
 * Static bridge whose public methods are called from game script. Queries for app data are
 * answered by calling back into JavaScript with ExportJavaFunction.CallBackToJS, using the
 * method's own name as the callback key. Back, exit, user info and error reports are forwarded to
 * the MainActivity held in myApp, which must be assigned before those methods run. Loading
 * progress drives a timer that hides the splash once reports stop arriving. Analytics events go
 * through MobclickAgent at most once each per process, and SDK initialisation is deferred on a
 * second timer.
 */
package prinoRio;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import demo.AdApplication;
import demo.JSBridge;
import demo.MainActivity;
import demo.Params;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import eldetia.game.browser.ExportJavaFunction;

public class ApkManager {
	public static Calendar calendars;
	public static Timer ApkTimer;

	private static int channelType = 1;

	public static void CheckChannel() {
		ExportJavaFunction.CallBackToJS(ApkManager.class, "CheckChannel", channelType);
	}

	public static void GetApplicationId() {
		String app_id = Params.getApplicationId();
		ExportJavaFunction.CallBackToJS(ApkManager.class, "GetApplicationId", app_id);
	}

	public static void GetAppName() {
		String appName = Params.getAppName();
		ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppName", appName);
	}

	public static void GetAppVersion() {
		String versionName = Params.getVersionName();
		ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppVersion", versionName);
	}

	public static void GetAppInfo() {
		String packageName = Params.getApplicationId();
		String appName = Params.getAppName();
		String appVersion = Params.getVersionName();

		// For example, package a.b, name X and version 1.0 yield
		// {"packageName":"a.b","appName":"X","appVersion":"1.0"}.
		String appInfo = "{\"packageName\":\"" + packageName + "\"," + "\"appName\":\"" + appName + "\","
				+ "\"appVersion\":\"" + appVersion + "\"}";
		ExportJavaFunction.CallBackToJS(ApkManager.class, "GetAppInfo", appInfo);
	}

	public static void ExitGame() {
		myApp.exitMyself();
	}

	public static MainActivity myApp;
	/**
	 * While true, PressBack does nothing; only setBackBtnPress changes it.
	 */
	private static boolean backBtnPress = false;

	public static void PressBack() {
		if (!backBtnPress)
			myApp.PressBack();
	}

	public static void GetUserInfo() {
		String u = myApp.getUserInfo();
		ExportJavaFunction.CallBackToJS(ApkManager.class, "GetUserInfo", u);
	}

	public static void LogFromGame(String param) {
		Log.d(Params.TAG, param);
	}

	public static void ErrorFromGame(String param) {
		Log.e(Params.TAG, param);
	}

	public static void setBackBtnPress(boolean status) {
		backBtnPress = status;
	}

	// js调用java，报告js异常
	public static void ReportJSError(String error) {
		myApp.reportJSError(error);
	}

	// 上报loading进度,根据进度值隐藏loading和logo界面
	public static synchronized void setLoadingProgress(String progress) {
		// Integer.valueOf throws NumberFormatException when the text is not a whole number.
		int pro = Integer.valueOf(progress);
		JSBridge.loading(pro);
		// Progress of zero or less is only forwarded to JSBridge; positive progress starts the
		// watchdog once and refills the countdown.
		if (pro > 0)
		{
			if (loadWaitingTask == null) {
				loadWaitingTask = new TimerTask() {
					@Override
					public void run() {
						checkLoadingProgress();
					}
				};
				// A single report is checked first at 500 ms and then every 200 ms: 5 decrements
				// run at 500–1300 ms and the sixth tick at 1500 ms hides the view. Each later
				// positive report refills the countdown to 5 and delays hiding again.
				loadingTimer.schedule(loadWaitingTask, 500, 200);
			}
			loadingCountDown = 5;
		}
	}

	// 每200毫秒检查一次loading情况
	private static int loadingCountDown = 5;
	private static Timer loadingTimer = new Timer();
	private static TimerTask loadWaitingTask;

	/**
	 * Runs on the Timer thread; being synchronized with setLoadingProgress keeps a refill and a
	 * decrement from interleaving.
	 */
	private static synchronized void checkLoadingProgress() {
		if (loadingCountDown > 0) {
			loadingCountDown--;
		}

		else {
			loadWaitingTask.cancel();
			loadWaitingTask = null;
			hideLoadingView();// 隐藏laoding界面
		}
	}

	public static synchronized void hideLoadingView() {
		// The field is cancelled but left non-null here, so setLoadingProgress will not schedule a
		// new check afterwards.
		if (loadWaitingTask != null) {
			loadWaitingTask.cancel();
		}
		updateUmengStat(UmengEvent.loadingComplete);
		JSBridge.hideSplash();// 隐藏动画logo界面
	}

	private static void updateUmengStat(UmengEvent u) {
		Log.d(Params.TAG, "updateUmengStat,UmengInited:" + Params.UmengInited);
		// Returns before setting any flag, so an event skipped here can still be sent once Umeng
		// is initialised.
		if (Params.UmengInited == false) {
			return;
		}
		// The static flags below let each event reach MobclickAgent at most once per process.
		if (u == UmengEvent.openApp) {
			if (updateOpenApp == true) {
				return;
			}
			updateOpenApp = true;
		} else if (u == UmengEvent.startGame) {
			if (updateStartGame == true) {
				return;
			}
			updateStartGame = true;
		} else if (u == UmengEvent.loadingComplete) {
			if (updateLoadingComplete == true) {
				return;
			}
			updateLoadingComplete = true;
		}
		MobclickAgent.onEvent(AdApplication.myAdAPP, u.name());
	}

	enum UmengEvent {
		openApp, startGame, loadingComplete
	}

	private static boolean updateOpenApp = false;
	private static boolean updateLoadingComplete = false;
	private static boolean updateStartGame = false;

	public static void updateUmengOpenApp() {
		updateUmengStat(UmengEvent.openApp);
	}

	public static void updateUmengStartGame() {
		updateUmengStat(UmengEvent.startGame);
	}

	public static void sendMsg(String msg, String param) {
		Log.d(Params.TAG, "=sendMsg:" + msg);
		if ("initSDK".equals(msg)) {
			Log.d(Params.TAG, "=start init sdk...");
			delayTaskInitSdk(1000);
		}
		// The status stays 0 unless the message is loginStatus and an activity exists.
		int status = 0;
		if ("loginStatus".equals(msg) && MainActivity.myMainActivity != null) {
			status = MainActivity.myMainActivity.loginStatus;
			Log.d(Params.TAG, "loginStatus=" + status);
		}
		if ("login".equals(msg)) {
			Log.d(Params.TAG, "=login...");
			if (MainActivity.myMainActivity != null) {
				MainActivity.myMainActivity.miLogin();
			}
		}
		// Every message gets this callback, including unknown ones, which report 0.
		ExportJavaFunction.CallBackToJS(ApkManager.class, "sendMsg", status);
	}

	public static void delayTaskInitSdk(int delay) {
		Log.d(Params.TAG, "delayTaskInitSdk");
		// Cancelling the pending task means repeated calls leave only the newest delay; a task
		// that has already run is not undone.
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask() {
			// Runs on the Timer's background thread, not the UI thread.
			public void run() {
				if (AdApplication.myAdAPP != null) {
					AdApplication.myAdAPP.initMiCommplatform();
				}
				if (MainActivity.myMainActivity != null) {
					MainActivity.myMainActivity.onUserAgreed();
				}
				if (AdApplication.myAdAPP != null) {
					AdApplication.myAdAPP.initUmengSDK();
				}
			}
		};
		timer.schedule(task, delay);
	}

	/**
	 * A single Timer thread runs the deferred init tasks one after another.
	 */
	public static Timer timer = new Timer();
	public static TimerTask task = null;
}

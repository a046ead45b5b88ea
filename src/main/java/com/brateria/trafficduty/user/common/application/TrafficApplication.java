/*
 * Application singleton that holds the logged-in user's session state, the public key, and cached
 * app and device details. onCreate sets up crash handling, turns logging off, reads the public key
 * from resources and configures the shared image loader. getDeviceInfo builds the device record
 * once and keeps a device UUID in PrefsStore. Fragments read and clear the public session fields,
 * and logout resets them and starts a file task whose result goes to CacheClearCallback.
 */
package com.brateria.trafficduty.user.common.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.toolkit.device.VersionUtil;
import com.brateria.android.toolkit.device.DeviceInfo;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.trafficduty.user.StringResources;
import com.brateria.trafficduty.user.common.config.AppConfig;
import com.brateria.trafficduty.user.common.config.ServerEnvironment;
import com.brateria.trafficduty.user.common.crash.TrafficCrashHandler;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.data.vo.AppAndDeviceInfo;
import com.brateria.trafficduty.user.common.data.vo.UserLoginVo;
import com.brateria.trafficduty.user.common.file.FileWriteTask;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;

import org.apache.http.client.CookieStore;

public class TrafficApplication extends SWApplication {
	
	public String userId;
	
	public boolean enabled = true;
	
	/**
     * 用户是否登录
     */
    public boolean loggedIn;
    
    /**
     * 用户登陆信息
     */
    public UserLoginVo userLogin;

    /**
     * 登录成功Token
     */
    public String userToken;

    /**
     * Cleared by logout and by ConfirmClickListener together with the other session fields.
     */
    public CookieStore cookieStore;
    
    public String sessionId;
    
    public String userAccount;

    public String mobile;

    /**公钥*/
    public String publicKey;
	
	
	/**
	 * Built lazily by getDeviceInfo and dropped in onLowMemory, so the next call rebuilds it with
	 * fresh values.
	 */
	private AppAndDeviceInfo appDeviceInfo;
	
	/**
	 * Built once per application, so every logout reports through the same callback instance.
	 */
	private ResultCallback cacheClearListener = new CacheClearCallback(this); 
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Crash handling is set up before the remaining startup steps run.
		TrafficCrashHandler.getInstance().init(getApplicationContext());
		
		if (AppConfig.environment == ServerEnvironment.ServerEnvironmentsRelease) {
            Logger.enabled = false;
        } else {
            Logger.enabled = true;
        }
		// 始终关闭日志
		Logger.enabled = false;

		// Read here from string resources, so it is null until onCreate has run.
		publicKey = getString(StringResources.common_publickey);
		initImageLoader(getApplicationContext());
	}
	
	 // 配置并初始化图片加载器
	 public static void initImageLoader(Context context) {
	        // Thread priority 3, one cached size per image in memory, MD5-derived disk file names
	        // and a 50 MB disk cache; LIFO loads the newest requests first.
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
	                .threadPriority(
	                        3).denyCacheImageMultipleSizesInMemory()
	                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
	                .diskCacheSize(50 * 1024 * 1024)// 50M
	                .tasksProcessingOrder(QueueProcessingType.LIFO)
	                .build();
	        // Must run before any ImageLoader use; onCreate calls it at startup.
	        ImageLoader.getInstance().init(config);
	    }

		public AppAndDeviceInfo getDeviceInfo() {
			// Every field is filled only on the first call after creation or after onLowMemory;
			// later calls return the same object.
			if (appDeviceInfo == null) {
				appDeviceInfo = new AppAndDeviceInfo();
				appDeviceInfo.manufacturer = Build.MANUFACTURER;
				appDeviceInfo.model = Build.MODEL;
				// The operator code 0 to 3 from getOperatorType is stored as its decimal string.
				appDeviceInfo.provider = getOperatorType() + "";
				appDeviceInfo.systemVersion = Build.VERSION.RELEASE;
				appDeviceInfo.appVersion = VersionUtil.getVersionName(getApplicationContext());

				appDeviceInfo.imei = DeviceInfo.getSubscriberId(getApplicationContext());
				// getScreenSize is called twice; index 0 gives the width and index 1 the height.
				appDeviceInfo.screenWidth = 	DeviceInfo.getScreenSize(getApplicationContext())[0] + "";
				
				appDeviceInfo.screenHeight = 	DeviceInfo.getScreenSize(getApplicationContext())[1] + "";

				// Compares the current device UUID with the stored one. If nothing is stored, the
				// current one is saved and reported.
				String deviceId = DeviceInfo.getDeviceUuid(getApplicationContext());
				String preDeviceId = PrefsStore.getDeviceUuid(getApplicationContext());
				if (SWVerificationUtil.isEmpty(preDeviceId)) {
					PrefsStore.saveDeviceUuid(getApplicationContext(),deviceId);
					appDeviceInfo.uuid = deviceId;
				} else {
					if (preDeviceId.equals(deviceId)) {
						appDeviceInfo.uuid = deviceId;
					} else {
						// 存在新的ID，需要将新的ID保存起来
						appDeviceInfo.uuid = preDeviceId;
						// Example: stored "A", current "B" gives uuid "A" and newUuid "B", and "B"
						// becomes the stored value, so a rebuild after onLowMemory reports uuid
						// "B" with no newUuid.
						appDeviceInfo.newUuid = deviceId;
						PrefsStore.saveDeviceUuid(getApplicationContext(),deviceId);
					}
				}
			}

			return appDeviceInfo;
		}
		
		/**
		 * Prefers the stored UUID and only generates and saves one when none is stored, so it
		 * stays the same even if DeviceInfo later returns another value.
		 */
		public String getUuid() {
			String preDeviceId = PrefsStore.getDeviceUuid(getApplicationContext());
			if (SWVerificationUtil.isEmpty(preDeviceId)) {
				preDeviceId = DeviceInfo.getDeviceUuid(getApplicationContext());
				PrefsStore.saveDeviceUuid(getApplicationContext(), preDeviceId);
			}
			return preDeviceId;
		}

		/**
		 * Always asks DeviceInfo directly and neither reads nor writes the stored UUID.
		 */
		public String getDeviceUuid(){
			return DeviceInfo.getDeviceUuid(getApplicationContext());
		}
		

		@Override
		public void onLowMemory() {
			appDeviceInfo = null;

			super.onLowMemory();
		}

		/**
		 * 退出
		 */
		public void logout() {
			// userId, mobile and publicKey are left unchanged; only the login and session fields
			// are cleared.
			PrefsStore.saveOutputFlag(this, false);
			this.loggedIn = false;
			this.userLogin = null;
			this.userToken = null;
			this.cookieStore = null;
			this.sessionId = null;
			this.userAccount = null;
			
			// The task gets the name "yhxx_infos" with an empty string, and its outcome goes to
			// cacheClearListener.
			FileWriteTask task = new FileWriteTask(this, cacheClearListener);
	        task.configure("yhxx_infos", "");
	        task.execute();
		}
		
		/**
		 * Maps the SIM operator code to 0, 1 or 2 for the listed codes; a null code or any other
		 * value gives 3.
		 */
		private int getOperatorType() {
		    TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		    String operator = telephonyManager.getSimOperator();
		    if (operator != null) {
		        if (operator.equals("46000") || operator.equals("46002")) {
		            //中国移动
		            return 0;
		        } else if (operator.equals("46001")) {
		            //中国联通
		            return 1;
		        } else if (operator.equals("46003")) {
		            //中国电信
		            return 2;
		        }
		    }
		    return 3;
		}
		static {
	        // Runs when the class is loaded, before any instance exists; if the native library
	        // cannot be loaded, class loading fails.
	        System.loadLibrary("APKPatch");
	    }
		
		 /**
	     * 获取AndroidManifest.xml中的META
	     */
	    public String getMetaData(String name) {
	        // Returned unchanged whenever the lookup throws.
	        String value = "2188";
	        try {

	            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(
	                getPackageName(), PackageManager.GET_META_DATA);
	            
	            // The value is read as an int; if the manifest has no meta-data, metaData is null
	            // and the resulting exception falls through to the default.
	            value = String.valueOf(applicationInfo.metaData.getInt(name));
	            return value;

	        } catch (PackageManager.NameNotFoundException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	        return value;
	    }
}

/*
 * Drives the home screen: it shows login state, the current city and weather icon, a count of
 * handled cases and the latest accident, and opens other screens on tap. Setup reads the stored
 * login record and the cached location. A login leads to a deal-count request, and a non-empty
 * count reply leads to an accident request. A located city leads to a service-availability
 * request, each request sent with a UserInfoHandler built on this fragment, whose JSON replies the
 * handle methods take. Weather and fresh location results arrive through update only while the
 * fragment is registered with the application observable between onStart and onStop.
 */
package com.brateria.trafficduty.user.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brateria.android.java.toolkit.SWVerificationUtil;
import com.brateria.android.sdk.baidu.util.BaiduSdkHelper;
import com.brateria.android.sdk.baidu.location.BaiduLocator;
import com.brateria.android.sdk.baidu.location.vo.BDSdkLocationVo;
import com.brateria.android.sdk.weather.data.vo.WeatherInfoVo;
import com.brateria.android.sdk.weather.service.WeatherQueryService;
import com.brateria.android.toolkit.application.SWApplication;
import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.activity.flash.FlashLightActivity;
import com.brateria.trafficduty.user.common.base.BaseFragment;
import com.brateria.trafficduty.user.common.callback.ResultCallback;
import com.brateria.trafficduty.user.common.data.SysResParser;
import com.brateria.trafficduty.user.common.data.param.SysReqParam;
import com.brateria.trafficduty.user.common.data.vo.UserLoginVo;
import com.brateria.trafficduty.user.common.file.FileReadTask;
import com.brateria.trafficduty.user.common.net.NetRequester;
import com.brateria.trafficduty.user.common.widget.dialog.MessageDialogUtil;
import com.brateria.trafficduty.user.common.widget.webview.bridge.WebViewFragment;
import com.brateria.trafficduty.user.date.param.GetIsOpenServiceParam;
import com.brateria.trafficduty.user.date.vo.GetAccidentHandleVo;
import com.brateria.trafficduty.user.date.vo.GetHasDealDataVo;
import com.brateria.trafficduty.user.date.vo.GetIsOpenServiceVo;
import com.brateria.trafficduty.user.login.LoginFragment;
import com.brateria.trafficduty.zypt.user.R;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

public class HomeFragment extends BaseFragment implements View.OnClickListener,

Observer {

    private TextView titleText;

    private TextView tip1Text;

    private TextView tip2Text;

    private TextView msgText;

    private ImageView headImage;
    /**
     * Greyed together with headImage when an open accident is shown.
     */
    private ImageView headBgImage;

    /**
     * Head area that opens the deal page or login; swapped for noServiceHeadLayout when location
     * fails or the service reply is "0", and loses its click listener while an accident is shown.
     */
    private FrameLayout headLayout;
    
    private FrameLayout noServiceHeadLayout;
    
    private TextView personalInfoText;

    private TextView policyHistoryText;

    private TextView judgeDutyText;

    private ImageView lightImage;

    /**
     * Panel for the latest accident, made visible only when the accident reply's isNeed is "0".
     */
    private RelativeLayout accidentLayout;

    private TextView accidentCodeText;
    private TextView accidentTimeText;
    private TextView accidentPlaceText;

    private TextView cityText;
    private ImageView weatherImage;
    
    private ImageView topRightImage;

    /**
     * Built at construction with this fragment and reused by every loadUserInfo call, so each read
     * of the stored login record reports to the same callback.
     */
    private ResultCallback callback=new UserInfoCallback(HomeFragment.this);
    
    public HomeFragment() {
    }

    /**
     * Attaches an empty Bundle so getArguments() returns a Bundle rather than null for instances
     * made here.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

      //初始化百度定位
        BaiduSdkHelper.initSdk(SWApplication.getInstance().getApplicationContext(), "");
       
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

    Bundle savedInstanceState) {
        // Inflating with a null root and attachToRoot false returns the layout unattached, so
        // layout params on the XML root are not resolved against the container.
        return inflater.inflate(R.layout.ui_fragment_main, null, false);


    }
    /**
     * 刷新定位和天气
     */
    private void refreshLocationAndWeather(){
    	// Reads the location that BaiduLocator holds as JSON; an empty value skips straight to the
    	// weather query.
    	String locationInfo=new BaiduLocator().getLocationInfo();
      if(!SWVerificationUtil.isEmpty(locationInfo)){
      		Logger.info("首页缓存中定位信息  locationInfo is : "+locationInfo);
      		// Malformed JSON throws JsonSyntaxException from Gson here, so the weather service
      		// below is then not started.
      		BDSdkLocationVo locationVo=new Gson().fromJson(locationInfo, BDSdkLocationVo.class);
      		 // 定位成功且有城市信息
            if(locationVo.isSuccess()&&!SWVerificationUtil.isEmpty(locationVo.getCity())){
                  String city=locationVo.getCity();
                  // Drops one trailing 市 so, e.g., 杭州市 becomes 杭州 before display and the service
                  // check; a name without the suffix passes unchanged.
                  if(city.endsWith("市")){
                      city=city.substring(0, city.length()-1);
                  }
                  cityText.setText(city);
                  cityText.setVisibility(View.VISIBLE);
                  //检测城市是否开通服务
                  checkServiceOpen(city);
            }
      	
       }
      // The weather query starts whether or not a city was found; update is where a WeatherInfoVo
      // is handled.
      Logger.info("启动天气查询");
           // 查询天气
           Intent service=new Intent(getActivity(),WeatherQueryService.class);
           getActivity().startService(service);	
    }
    
    @Override
    protected void initView() {
        super.initView();

        // Runs before any findViewById below, so the stored-login result must not reach
        // updateLoginView until initView has returned, or titleText and its neighbours are still
        // null.
        loadUserInfo();

        cityText = (TextView) getView().findViewById(R.id.ui_main_city);
        weatherImage = (ImageView) getView().findViewById(R.id.ui_main_weather);
        // Called once cityText exists, which it may write at once. handleServiceOpenResult touches
        // headLayout and noServiceHeadLayout, which are looked up only after this call, so that
        // reply must come after initView completes.
        refreshLocationAndWeather();
        titleText = (TextView) getView().findViewById(R.id.ui_main_title);
        tip1Text = (TextView) getView().findViewById(R.id.tip_tv1);
        tip2Text = (TextView) getView().findViewById(R.id.tip_tv2);
        msgText = (TextView) getView().findViewById(R.id.ui_main_msg);
        msgText.setOnClickListener(this);
        headImage = (ImageView) getView().findViewById(R.id.ui_head_click_img);
        headBgImage = (ImageView) getView().findViewById(R.id.ui_main_head_bg);
        headLayout=(FrameLayout)getView().findViewById(R.id.ui_main_head_layout);
        noServiceHeadLayout=(FrameLayout) getView().findViewById(R.id.ui_main_head_layout_no_srvice);
        // This listener may later be cleared by handleAccidentResult and is set again when no
        // accident needs handling.
        headLayout.setOnClickListener(this);
        topRightImage=(ImageView) getView().findViewById(R.id.ui_main_topright_img);
        topRightImage.setOnClickListener(this);
        personalInfoText = (TextView) getView().findViewById(
                R.id.main_personal_info);
        policyHistoryText = (TextView) getView().findViewById(
                R.id.main_policy_history);
        personalInfoText.setOnClickListener(this);
        policyHistoryText.setOnClickListener(this);

        judgeDutyText = (TextView) getView().findViewById(R.id.ui_judge_duty);
        lightImage = (ImageView) getView().findViewById(R.id.ui_light);
        lightImage.setOnClickListener(this);
        judgeDutyText.setOnClickListener(this);
        
        accidentLayout = (RelativeLayout) getView().findViewById(
                R.id.accidentStat);
        accidentCodeText = (TextView) getView().findViewById(R.id.dzz_code);
        accidentTimeText = (TextView) getView().findViewById(R.id.dzz_time);
        accidentPlaceText = (TextView) getView().findViewById(R.id.dzz_place);

    }
    
    
    /**
     * 从本地读取用户登录信息
     */
    private void loadUserInfo(){
    	// The task is given the file name yhxx_infos and private mode by configure before execute
    	// starts it.
    	FileReadTask readTask=new FileReadTask(callback,getActivity());
		readTask.configure("yhxx_infos", Context.MODE_PRIVATE);
		readTask.execute();
    }

    /**
     * 处理用户登录响应结果
     * 
     * @param resultJsonStr
     */
    final void handleLoginResult(String resultJsonStr) {
        
        // An empty or null string means no stored login: the session fields are cleared, loggedIn
        // becomes false and no network request is sent.
        if (TextUtils.isEmpty(resultJsonStr)) {
            application.userLogin = null;
            application.loggedIn = false;
            application.sessionId = null;
            application.mobile = null;
            application.userId=null;
        } else {
            // 解析数据
            UserLoginVo loginVo = SysResParser.parseResponse(resultJsonStr,
                    UserLoginVo.class);

            // The session id is stored twice, as sessionId and userToken, and the user id twice,
            // as userId and userAccount.
            application.userLogin = loginVo;
            application.loggedIn = true;
            application.sessionId = application.userLogin.getSessionId();
            application.mobile = application.userLogin.getMobile();
            application.userId=loginVo.getUserId();
            application.userToken = loginVo.getSessionId();
            application.userAccount = loginVo.getUserId();
        }
        //查询处理结果
        if(application.loggedIn){
            // First of two chained requests: REQUEST_DEAL_COUNT here, then handleDealCount sends
            // REQUEST_ACCIDENT once a non-empty count reply arrives.
            SysReqParam reqParam = new SysReqParam();
            reqParam.setUserId(application.userId);    
            new NetRequester().sendRequest(getActivity(),
                    NetRequester.REQUEST_DEAL_COUNT,
                    "accident/getDutyCount",
                    null, new UserInfoHandler(this), reqParam,
                    false);
            
        }

        // Runs on both paths, after the session fields are set, because updateLoginView reads
        // loggedIn and mobile.
        updateLoginView();
    }
    
    /**
     * 处理案件是否已处理请求
     * @param resultJsonStr
     */
    final void handleDealCount(String resultJsonStr){
    	// An empty reply hides the message and ends the chain: no accident request is sent.
    	if(TextUtils.isEmpty(resultJsonStr)){
            msgText.setVisibility(View.GONE);

        }else{
        	// 解析数据
        	GetHasDealDataVo dataVo=SysResParser.parseResponse(resultJsonStr, GetHasDealDataVo.class);
        	// The count is compared as a string: "0" hides the message, while any other value,
        	// e.g. "3", is shown as 你有3条案已得到处理,点击查看。
        	if("0".equals(dataVo.getResultStr())){
        		 msgText.setVisibility(View.GONE);
        	}else{
        		 msgText.setText("你有" + dataVo.getResultStr()
                         + "条案已得到处理,点击查看。");
                 msgText.setVisibility(View.VISIBLE);
        	}
        	 //查询最新事故
            SysReqParam reqParam = new SysReqParam();
            reqParam.setUserId(application.userId);    
            // Sent after every non-empty count reply, including a count of "0".
            new NetRequester().sendRequest(getActivity(),
                    NetRequester.REQUEST_ACCIDENT,
                    "accident/getAccidentHandle", null,
                    new UserInfoHandler(this), reqParam, true);
        }
    }

    /**
     * 处理事故消息
     * @param resultJsonStr
     */
    final void handleAccidentResult(String resultJsonStr) {
        // 解析数据
        GetAccidentHandleVo accidentHandleVo = SysResParser.parseResponse(
                resultJsonStr, GetAccidentHandleVo.class);

		// 显示事故信息
		if ("0".equals(accidentHandleVo.getIsNeed())) {
			// With an accident to handle, the head area stops responding to taps and the accident
			// panel takes over, passing the parsed reply to HandleClickListener.
			headLayout.setOnClickListener(null);
			msgText.setVisibility(View.GONE);
			accidentCodeText.setText(accidentHandleVo.getAccidentCode());
			accidentPlaceText.setText(accidentHandleVo.getAccidentPlace());
			accidentTimeText
					.setText(accidentHandleVo.getAccidentReportTime());
			accidentLayout.setVisibility(View.VISIBLE);
			accidentLayout
					.setOnClickListener(new HandleClickListener(this,accidentHandleVo));
			headImage.setImageResource(R.drawable.ui_headoutborder_gray);
			headBgImage.setImageResource(R.drawable.ui_main_head_bg_gray);
			tip1Text.setTextColor(getResources().getColor(R.color.color_999999));
			tip2Text.setTextColor(getResources().getColor(R.color.color_666666));
		} else {
			// Any isNeed other than "0", including null, hides the panel and gives the head area
			// back its click handler.
			accidentLayout.setVisibility(View.GONE);
			headLayout.setOnClickListener(this);
		}
    }
    
    private void updateLoginView(){
    	Logger.info("---app.hasLogin---"+application.loggedIn);
        // 更新标题和文字内容
        if (application.loggedIn) {
            titleText.setText(application.mobile);
            tip1Text.setText(getText(R.string.ui_main_deal_tip));
            tip1Text.setVisibility(View.VISIBLE);
            tip2Text.setText(getText(R.string.ui_main_deal));

            headImage.setImageResource(R.drawable.ui_main_head_login);
        } else {
            titleText.setText(getText(R.string.app_ui_title));
            tip1Text.setVisibility(View.GONE);
            tip2Text.setText(getText(R.string.ui_main_inter));

            msgText.setText(getText(R.string.ui_main_msg_tip));
            msgText.setVisibility(View.GONE);

            headImage.setImageResource(R.drawable.ui_main_head_unlogin);
        }
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun for every click; only the branches that swap fragments commit it.
        pendingTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
        // Each WebViewFragment branch passes its page address under the "url" key, replaces
        // rt_main_frame_layout and adds to the back stack under the same tag, so Back returns to
        // this screen.
        case R.id.ui_main_topright_img:{
            WebViewFragment fragment=new WebViewFragment();
            Bundle bundle=new Bundle();
            bundle.putString("url", "http://user.traffic.example:8080/h5/aboutus.html");
            fragment.setArguments(bundle);
            pendingTransaction.replace(R.id.rt_main_frame_layout, fragment, "aboutusFragment");
            pendingTransaction.addToBackStack("aboutusFragment");
            pendingTransaction.commit();
        	break;
        }

        case R.id.ui_main_head_layout:
            // Head, personal-info and policy-history taps need a login; without one they open
            // LoginFragment instead.
            if (application.loggedIn) {
                WebViewFragment fragment=new WebViewFragment();
                Bundle bundle=new Bundle();
                bundle.putString("url", "http://user.traffic.example:8080/h5/warmtips1.html");
                fragment.setArguments(bundle);
                pendingTransaction.replace(R.id.rt_main_frame_layout, fragment, "dealFragment");
                pendingTransaction.addToBackStack("dealFragment");
            } else {
                pendingTransaction.replace(R.id.rt_main_frame_layout,
                        LoginFragment.newInstance(), "TrafficLoginFragment");
                pendingTransaction.addToBackStack("TrafficLoginFragment");
            }
            pendingTransaction.commit();
            break;
        case R.id.ui_judge_duty:{
            WebViewFragment fragment=new WebViewFragment();
            Bundle bundle=new Bundle();
            bundle.putString("url", "http://user.traffic.example:8080/h5/responsejudge.html");
            fragment.setArguments(bundle);
            pendingTransaction.replace(R.id.rt_main_frame_layout, fragment, "judgeDutyFragment");
            pendingTransaction.addToBackStack("judgeDutyFragment");
            pendingTransaction.commit();
          break;
        }
        case R.id.ui_light:
            Intent intent = new Intent(getActivity(),
                    FlashLightActivity.class);
            startActivity(intent);
            break;
        // Opens the same page under the same tag as policy history, but without a login check.
        case R.id.ui_main_msg:{
            WebViewFragment fragment=new WebViewFragment();
            Bundle bundle=new Bundle();
            bundle.putString("url", "http://user.traffic.example:8080/h5/caserecord.html");
            fragment.setArguments(bundle);
            pendingTransaction.replace(R.id.rt_main_frame_layout, fragment, "historyFragment");
            pendingTransaction.addToBackStack("historyFragment");
            pendingTransaction.commit();
            break;
        }
        case R.id.main_personal_info:{
            if (application.loggedIn) {
                WebViewFragment fragment=new WebViewFragment();
                Bundle bundle=new Bundle();
                bundle.putString("url", "http://user.traffic.example:8080/h5/personal.html");
                fragment.setArguments(bundle);
                pendingTransaction.replace(R.id.rt_main_frame_layout, fragment, "personalFragment");
                pendingTransaction.addToBackStack("personalFragment");
            } else {
                pendingTransaction.replace(R.id.rt_main_frame_layout,
                        LoginFragment.newInstance(), "TrafficLoginFragment");
                pendingTransaction.addToBackStack("TrafficLoginFragment");
            }

            pendingTransaction.commit();
            break;
        }
        case R.id.main_policy_history:{
            if (application.loggedIn) {
                WebViewFragment fragment=new WebViewFragment();
                Bundle bundle=new Bundle();
                bundle.putString("url", "http://user.traffic.example:8080/h5/caserecord.html");
                fragment.setArguments(bundle);
                pendingTransaction.replace(R.id.rt_main_frame_layout, fragment, "historyFragment");
                pendingTransaction.addToBackStack("historyFragment");
            } else {
                pendingTransaction.replace(R.id.rt_main_frame_layout,
                        LoginFragment.newInstance(), "TrafficLoginFragment");
                pendingTransaction.addToBackStack("TrafficLoginFragment");
            }

            pendingTransaction.commit();
            break;
        }
		default:
			break;
        }
    }
    
    /**
     * Registers on every start and unregisters in onStop, so while stopped the fragment misses
     * weather and location results.
     */
    @Override
    public void onStart() {
        super.onStart();
        // update changes views, so it is registered only while the fragment is started.
        SWApplication.getInstance().observable.addObserver(this);
    }

    @Override
    public void onStop() {
    	super.onStop();
    	SWApplication.getInstance().observable.deleteObserver(this);
    }
    
	@Override
	public void update(Observable observable, Object data) {
		// Both branches below test the payload type, so a null or other payload leaves the screen
		// unchanged.
		Logger.info("天气预报结果返回  WeatherInfoVo= "+data);
		//天气
		if(data!=null&&data instanceof WeatherInfoVo){
			WeatherInfoVo weatherVo=(WeatherInfoVo) data;
			// Hours 7 to 17 count as day: e.g. "07" parses to 7 and uses the day icon, while "6",
			// "18" or a null HH use the night one; a non-numeric HH throws NumberFormatException
			// out of update.
			if(weatherVo.getHH()!=null&&Integer.parseInt(weatherVo.getHH())>6&&Integer.parseInt(weatherVo.getHH())<18){
	        	if(weatherVo.getDETAILS()!=null&&weatherVo.getDETAILS().size()>0){
	        		try {
						// The icon name is the first DETAILS entry's DAYNO under assets/day. An
						// empty or null list falls back to day/remind.png, and a missing asset
						// only prints the IOException, leaving the current icon.
						Bitmap bitmap =BitmapFactory.decodeStream(getActivity().getAssets().open("day/"+weatherVo.getDETAILS().get(0).getDAYNO()+".png"));
						weatherImage.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
	        	}else{
	        		try {
	        			Bitmap bitmap =BitmapFactory.decodeStream(getActivity().getAssets().open("day/remind.png"));
	                	weatherImage.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
	        	}
				
			}else{
				if(weatherVo.getDETAILS()!=null&&weatherVo.getDETAILS().size()>0){
	             
	                try {
						// Night mirrors day, taking NIGHTNO from the first DETAILS entry under
						// assets/night.
						Bitmap bitmap =BitmapFactory.decodeStream(getActivity().getAssets().open("night/"+weatherVo.getDETAILS().get(0).getNIGHTNO()+".png"));
						weatherImage.setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
	        	}else{
				try {
					Bitmap bitmap =BitmapFactory.decodeStream(getActivity().getAssets().open("night/remind.png"));
                	weatherImage.setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
					}
				}
			}
		 
			}
		//百度定位
		if(data!=null&&data instanceof BDSdkLocationVo){
			Logger.debug("首页定位返回");
			// A fresh location repeats refreshLocationAndWeather's city handling, so a change to
			// the suffix rule belongs in both places.
			BDSdkLocationVo locationVo=(BDSdkLocationVo) data;
			  // 定位成功且有城市信息
          if(locationVo.isSuccess()&&!SWVerificationUtil.isEmpty(locationVo.getCity())){
                String city=locationVo.getCity();
                if(city.endsWith("市")){
                    city=city.substring(0, city.length()-1);
                }
                Logger.debug("定位成功，所在城市："+city);
                cityText.setText(city);
                cityText.setVisibility(View.VISIBLE);
                    //检测城市是否开通服务
                 checkServiceOpen(city);
             }else{
            	 // Failure, or success without a city, swaps the head area for the no-service
            	 // layout and shows a reminder dialog.
            	 Logger.info("定位失败");
            	  headLayout.setVisibility(View.GONE);
                  noServiceHeadLayout.setVisibility(View.VISIBLE);
                  MessageDialogUtil.show(getActivity(), R.drawable.ui_default_dialog_remind_icon, getString(R.string.ui_main_check_tip));
             }
		}
	}
	
	/**
	 * 检测城市是否开通服务
	 * @param city
	 */
	private void checkServiceOpen(String city){
		// The city passed in has already lost its trailing 市.
		GetIsOpenServiceParam reqParam = new GetIsOpenServiceParam();
        reqParam.setCity(city);
        // Uses REQUEST_SERVICE_OPEN; the three requests in this class share the UserInfoHandler
        // type and differ by request code and path.
        new NetRequester().sendRequest(getActivity(),
                NetRequester.REQUEST_SERVICE_OPEN, "accident/isOpenService",
                null, new UserInfoHandler(this), reqParam, false);
	}
	
	/**
	 * 处理城市是否开通服务的结果
	 * @param resultJsonStr
	 */
	final void handleServiceOpenResult(String resultJsonStr){
		  // 解析数据
        GetIsOpenServiceVo isOpenService = SysResParser.parseResponse(
                resultJsonStr, GetIsOpenServiceVo.class);
        // "0" swaps the head area for the no-service layout; any other result leaves the layout as
        // it is, so nothing here shows headLayout again once it is hidden.
        if ("0".equals(isOpenService.getResultStr())) {
        	headLayout.setVisibility(View.GONE);
        	noServiceHeadLayout.setVisibility(View.VISIBLE);
        }
	}
}

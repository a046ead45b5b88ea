/*
 * Full-screen photo capture screen that keeps the display on while open. The intent's "mask" extra
 * chooses a guide overlay and prompt texts, and its "callback" string is kept in a field.
 * initViews wires the capture, flash-mode and back controls and registers CameraSurfaceCallback on
 * the preview surface. startPreview opens the camera and sets the picture and preview sizes. The
 * flash preference (0 auto, 1 on, 2 off) lives in PrefsStore and is shared by initViews, the
 * popup's FlashModeItemClickListener and the AutoFocusFlashCallback that runs on each touch.
 */
package com.brateria.trafficduty.user.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brateria.android.toolkit.device.Logger;
import com.brateria.trafficduty.user.DrawableResources;
import com.brateria.trafficduty.user.IdResources;
import com.brateria.trafficduty.user.LayoutResources;
import com.brateria.trafficduty.user.common.data.vo.UIWebViewCallCameraParamVo;
import com.brateria.trafficduty.user.common.prefs.PrefsStore;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class CameraMainActivity extends Activity {
	Camera camera;
	private SurfaceView surfaceView;
	private ImageButton startCameraButton;
	private TextView backText;
	ImageButton flashModeButton;
	private ImageView guideImage;
	private TextView tipTopText;
	private TextView tipTopText2;
	private TextView tipDownText;
	PopupWindow flashModePopup;
	private RelativeLayout popupView;
	private ListView popupList;
	/**
	 * Order matters: list positions 0, 1 and 2 are saved as flash preference values 0, 1 and 2
	 * (auto, on, off).
	 */
	private String[] flashModeLabels = {"自动", "开启", "关闭"};
	AudioManager audioManager;
	/**
	 * Null when the intent has no "mask" extra; initViews then matches no branch and keeps the
	 * layout's default overlay and texts.
	 */
	String maskType;
	String callback;
	Camera.ShutterCallback shutterCallback = new ShutterVibrateCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window win = this.getWindow();
		// FEATURE_NO_TITLE must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setContentView(LayoutResources.ui_camera_main);
		Logger.debug("--getIntent() == null)--" + (getIntent() == null));
		if (this.getIntent() != null) {
			// The extra must be a UIWebViewCallCameraParamVo. It is read before initViews because
			// its mask string chooses the overlay there.
			UIWebViewCallCameraParamVo param = (UIWebViewCallCameraParamVo) this.getIntent().getSerializableExtra("mask");
			this.callback = this.getIntent().getStringExtra("callback");
			if (param != null) {
				this.maskType = param.getMask();
				Logger.debug("--mask--" + param.getMask() + "--callback--" + callback);
			}
		}

		this.initViews();
		this.audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
	}

	private void initViews() {
		this.startCameraButton = (ImageButton) this.findViewById(IdResources.startCameraBtn);
		this.flashModeButton = (ImageButton) this.findViewById(IdResources.flashModeBtn);
		this.startCameraButton.setOnClickListener(new FlashCaptureClickListener(this));
		this.flashModeButton.setOnClickListener(new FlashModeClickListener(this));
		this.backText = (TextView) this.findViewById(IdResources.ui_camera_back);
		this.backText.setOnClickListener(new FinishClickListener(this));
		this.guideImage = (ImageView) this.findViewById(IdResources.camera_tuceng_img);
		this.tipTopText = (TextView) this.findViewById(IdResources.ui_tip_top);
		this.tipTopText2 = (TextView) this.findViewById(IdResources.ui_tip_top2);
		this.tipDownText = (TextView) this.findViewById(IdResources.ui_tip_down);
		// The constant comes first in equals, so a null maskType does not throw. picture12 and
		// picture13 show a second tip line, and the other masks hide it.
		if ("picture12".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_ceqianfang);
			this.tipTopText.setText("请您从车辆(侧前方)拍摄全景照片");
			this.tipTopText2.setText("(含车牌，道路标线)");
			this.tipTopText2.setVisibility(View.VISIBLE);
		} else if ("picture13".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_cehoufang);
			this.tipTopText.setText("请您从车辆(侧后方)拍摄全景照片");
			this.tipTopText2.setText("(含车牌，道路标线)");
			this.tipTopText2.setVisibility(View.VISIBLE);
		} else if ("picture14".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_pengzhuang);
			this.tipTopText.setText("请您拍摄车辆碰撞部位照片");
			this.tipTopText2.setVisibility(View.GONE);
		} else if ("picture15".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_pengzhuangtx);
			this.tipTopText.setText("请您拍摄本方车辆碰撞部位特写照片");
			this.tipTopText2.setVisibility(View.GONE);
		} else if ("picture16".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_pengzhuangtx);
			this.tipTopText.setText("请您拍摄对方车辆碰撞部位特写照片");
			this.tipTopText2.setVisibility(View.GONE);
		} else if ("litigantCarPicture".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_xingshizheng);
			this.tipTopText.setText("请您拍摄本方车辆的行驶证");
			this.tipTopText2.setVisibility(View.GONE);
		} else if ("litigantUserPicture".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_jiashizheng);
			this.tipTopText.setText("请您拍摄本方当事人驾驶证");
			this.tipTopText2.setVisibility(View.GONE);
		} else if ("oppositeCarPictures".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_xingshizheng);
			this.tipTopText.setText("请您拍摄对方车辆的行驶证");
			this.tipTopText2.setVisibility(View.GONE);
		} else if ("oppositeUserPictures".equals(this.maskType)) {
			this.guideImage.setImageResource(DrawableResources.tc_jiashizheng);
			this.tipTopText.setText("请您拍摄对方当事人驾驶证");
			this.tipTopText2.setVisibility(View.GONE);
		}

		// Any value other than 0, 1 or 2 keeps the button's background from the layout.
		int flashMode = PrefsStore.getFlashlight(this);
		if (flashMode == 0) {
			this.flashModeButton.setBackgroundResource(DrawableResources.flash_auto);
		} else if (flashMode == 1) {
			this.flashModeButton.setBackgroundResource(DrawableResources.flash_on);
		} else if (flashMode == 2) {
			this.flashModeButton.setBackgroundResource(DrawableResources.flash_off);
		}

		this.surfaceView = (SurfaceView) this.findViewById(IdResources.surfaceView);
		this.surfaceView.getHolder().setFixedSize(this.surfaceView.getWidth(), this.surfaceView.getHeight());
		// Older devices need SURFACE_TYPE_PUSH_BUFFERS for camera preview.
		this.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Nothing here opens the camera; surface lifecycle events are handled by
		// CameraSurfaceCallback.
		this.surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
	}

	/**
	 * Camera.open takes the first back-facing camera. setPreviewDisplay needs the surface holder
	 * to already exist.
	 */
	final void startPreview() {
		try {
			this.camera = Camera.open();
			Camera.Parameters parameters = this.camera.getParameters();
			List<Camera.Size> pictureSizes = CameraSizeCompat.getPictureSizes(parameters);
			List<Camera.Size> previewSizes = CameraSizeCompat.getPreviewSizes(parameters);
			// Sizes are set only when both lists are non-empty; otherwise the camera keeps its
			// default sizes.
			if (pictureSizes != null && previewSizes != null && pictureSizes.size() > 0 && previewSizes.size() > 0) {
				Camera.Size firstSize = pictureSizes.get(0);
				Logger.debug("supportedPictureSizes.get(0) pictureSize.height " + firstSize.height + "  pictureSize.width " + firstSize.width);
				Iterator<Camera.Size> iterator = pictureSizes.iterator();

				// 取第一个长边不超过1280的拍照尺寸，没有则用第一个
				Camera.Size pictureSize = firstSize;
				while (iterator.hasNext()) {
					Camera.Size size = iterator.next();
					if (1280 >= Math.max(size.width, size.height)) {
						Log.e("test", "supportedPictureSizes pictureSize.height " + size.height + "  pictureSize.width " + size.width);
						pictureSize = size;
						break;
					}
				}

				WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
				Display display = windowManager.getDefaultDisplay();
				DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
				// The display's long and short sides are passed as width and height, so the target
				// ratio does not depend on the current rotation.
				Camera.Size previewSize = this.findBestPreviewSize(previewSizes, Math.max(display.getWidth(), display.getHeight()), Math.min(display.getWidth(), display.getHeight()));
				Logger.debug("setPictureSize  pictureSize.width " + pictureSize.width + "   pictureSize.height   " + pictureSize.height);
				Logger.debug("setPreviewSize previewSize.width " + previewSize.width + "   previewSize.height   " + previewSize.height);
				parameters.setPictureSize(pictureSize.width, pictureSize.height);
				parameters.setPreviewSize(previewSize.width, previewSize.height);
			}

			// Quality 80 keeps captured files smaller.
			parameters.setPictureFormat(ImageFormat.JPEG);
			parameters.setJpegQuality(80);
			// Any orientation but landscape is treated as portrait, and the preview is rotated 90
			// degrees.
			if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
				parameters.set("orientation", "portrait");
				this.camera.setDisplayOrientation(90);
			} else {
				parameters.set("orientation", "landscape");
				this.camera.setDisplayOrientation(0);
			}

			this.camera.setParameters(parameters);
			// If binding the holder fails, the IOException is logged and the activity finishes.
			this.camera.setPreviewDisplay(this.surfaceView.getHolder());
		} catch (IOException e) {
			Logger.debug(" surfaceView init " + e.toString());
			this.finish();
		}

		this.camera.startPreview();
	}

	// 优先选宽高比接近且高度最接近的尺寸，否则只按高度最接近选
	private Camera.Size findBestPreviewSize(List<Camera.Size> sizes, int width, int height) {
		// Example: a 1920x1080 display gives a target ratio of 1.778. 1280x720 (ratio 1.778,
		// height off by 360) loses to 1920x1080 (off by 0). 640x480 (ratio 1.333) is outside the
		// 0.1 band and only counts in the fallback pass.
		double targetRatio = (double) width / (double) height;
		Camera.Size bestSize = null;
		double minDiff;
		if (sizes != null) {
			minDiff = Double.MAX_VALUE;

			for (Camera.Size size : sizes) {
				double ratio = (double) size.width / (double) size.height;
				// Because the test is strict <, the first of several equally close sizes is kept.
				if (!(Math.abs(ratio - targetRatio) > 0.1D) && Math.abs(size.height - height) < minDiff) {
					minDiff = Math.abs(size.height - height);
					bestSize = size;
				}
			}

			if (bestSize == null) {
				minDiff = Double.MAX_VALUE;

				for (Camera.Size size : sizes) {
					if (Math.abs(size.height - height) < minDiff) {
						minDiff = Math.abs(size.height - height);
						bestSize = size;
					}
				}
			}
		}

		// Returns null when sizes is null or empty. For a non-empty list the fallback pass always
		// picks a size.
		return bestSize;
	}

	/**
	 * Returns the app's external Pictures directory, or the internal files directory when
	 * getExternalFilesDir returns null because shared storage is unavailable.
	 */
	final String getPictureDir() {
		File dir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = this.getFilesDir();
		}

		return dir.getPath();
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Focus runs once per touch. The camera may be null or busy, which is why exceptions are
		// caught.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			try {
				// A new callback is created on each touch, so the flash preference is re-read
				// after every focus.
				this.camera.autoFocus(new AutoFocusFlashCallback(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return super.onTouchEvent(event);
	}

	public void showFlashModePopup() {
		// The popup's width and offsets are scaled from a 480x854 reference screen. On a 1080x1920
		// screen the popup is 180 px wide and shifted 135 px left and 89 px up from the flash
		// button (1920*40/854 = 89 with integer division).
		int heightPixels = this.getResources().getDisplayMetrics().heightPixels;
		int widthPixels = this.getResources().getDisplayMetrics().widthPixels;
		// The popup and its list are rebuilt on every call, and flashModePopup is replaced. The
		// item listener dismisses whichever popup is current.
		this.popupView = (RelativeLayout) LayoutInflater.from(this).inflate(LayoutResources.bubble_dialog, null);
		this.popupList = (ListView) this.popupView.findViewById(IdResources.lv_dialog);
		this.popupList.setAdapter(new ArrayAdapter(this, LayoutResources.bubble_text, IdResources.tv_text, this.flashModeLabels));
		this.flashModePopup = new PopupWindow(this);
		// A background drawable is set because PopupWindow uses it to handle touches outside the
		// popup; together with setOutsideTouchable, those touches dismiss it.
		this.flashModePopup.setBackgroundDrawable(new BitmapDrawable());
		this.flashModePopup.setWidth(widthPixels * 80 / 480);
		this.flashModePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.flashModePopup.setOutsideTouchable(true);
		this.flashModePopup.setFocusable(true);
		this.flashModePopup.setContentView(this.popupView);
		this.flashModePopup.showAsDropDown(this.findViewById(IdResources.flashModeBtn), -(widthPixels * 60 / 480), -(heightPixels * 40 / 854));
		this.popupList.setOnItemClickListener(new FlashModeItemClickListener(this));
	}
}

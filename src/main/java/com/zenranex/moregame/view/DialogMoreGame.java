/*
 * Builds and runs a modal dialog that pages through ad images and opens the chosen ad's address in
 * a browser. show() calls init(null), which builds the view tree in createViews() with a loading
 * page, and then asks MoreGameSDK for the ad list; the result swaps in one page per AdData through
 * setJsonLoaded. The views list is shared by reference with ViewPagerAdapter, so page positions
 * match adDataList positions, and index tracks the current page for the Start button and image
 * taps. dismissDialog() drops all of this state, including the static instance, so any getter that
 * goes through customDialogViews needs init to have run and dismissDialog not to have run since.
 */
package com.zenranex.moregame.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenranex.moregame.MoreGameSDK;
import com.zenranex.moregame.R;
import com.zenranex.moregame.callback.AdCallback;
import com.zenranex.moregame.callback.AdverListCallback;
import com.zenranex.moregame.callback.ResultGetAdCallback;
import com.zenranex.moregame.data.AdData;
import com.zenranex.moregame.utils.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own page-change listener and as the click listener for the Previous, Next, Start and
 * Play buttons, so one object holds the paging state and reacts to all of them.
 */
public class DialogMoreGame implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Set only by the one-argument constructor. show() fetches ads only when it is set, and
	 * dismissDialog() restores immersive mode on its window.
	 */
	private Activity activity;
	/**
	 * Reused by init when it is already set. dismissDialog() sets it to null, and the ad-list
	 * callback in show() checks it to drop results that arrive after the dialog was closed.
	 */
	public Dialog vu_dialog;
	private CustomDialogViews customDialogViews;
	private ViewPagerAdapter viewPagerAdapter;
	/**
	 * Position of the page on screen. The Previous and Next buttons and onPageSelected keep it up
	 * to date, and starGetOnclick() reads it to pick the ad.
	 */
	protected int index = 0;
	/**
	 * Stays null until ad data arrives. show() fetches only while it is null, and onClick ignores
	 * every button while it is null or empty.
	 */
	private List<AdData> adDataList;
	/**
	 * The value -1 means no custom image was set, so a failed load falls back to the built-in
	 * load_fail drawable. It is read only when isShowLoadFailImage is true.
	 */
	private int loadFailImage = -1;
	private boolean isShowLoadFailImage = false;
	/**
	 * These flags are read while the dialog is built (init, createViews, initViewPager,
	 * initDataViews), so they must be set before show() to have any effect.
	 */
	private boolean isReturnHideVirtualButton = true;
	private boolean isHideVirtualButton = true;
	private boolean isHidePlayNow = true;
	private boolean isSetImageClick = true;
	public DialogMoreGame(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Runs init at once, so activity stays null and every flag and listener still holds its
	 * default. MoreGameSDK must already hold an activity.
	 */
	public DialogMoreGame( List<AdData> list) {
		init(list);
	}

	private View.OnClickListener onImageClickListener;

	private OnCustomViewListener onCustomViewListener;

	/**
	 * The same list object is handed to ViewPagerAdapter, so clearing it or adding to it changes
	 * the adapter's pages directly. It holds one page per AdData, in list order.
	 */
	private List<View> views = new ArrayList<View>();
	private String AdvertisementName = "Advertisement";

	private static DialogMoreGame dialogMoreGame;

	/**
	 * Returns the existing instance even when a different activity is passed. dismissDialog()
	 * clears the instance, so the next call builds a new one around the given activity.
	 */
	static public DialogMoreGame getInstance(Activity activity) {
		if (dialogMoreGame == null) {
			dialogMoreGame = new DialogMoreGame(activity);
		}
		return dialogMoreGame;
	}

	/**
	 * Filled in once by createViews when either value is zero, then reused. Nonzero values set
	 * earlier through setWidth and setHeight skip that computation.
	 */
	private int width = 0;
	private int height = 0;

	/**
	 * The tree is a top FrameLayout that stacks the framed content area holding the ViewPager, an
	 * overlay row for the optional Play strip, a bottom bar with the Previous, Start and Next
	 * buttons, and a close icon at the top right. Every piece is stored in the returned holder,
	 * which is the only way the rest of the class reaches them.
	 */
	private CustomDialogViews createViews() {

		Activity vuActivity = MoreGameSDK.getInstance().getActivity();

		CustomDialogViews customDialogViews = new CustomDialogViews();
		WindowManager vu_windowManager = vuActivity.getWindowManager();
		if (vu_windowManager == null)
			vu_windowManager = (WindowManager) vuActivity
					.getSystemService(Context.WINDOW_SERVICE);
		if (vu_windowManager != null) {
			// Portrait uses 90% of the screen width. Landscape uses the full screen height as the
			// width. For example, 1080x1920 gives width 972 and height (int)(972*0.7)=680, and
			// 1920x1080 gives width 1080 and height 756.
			if(width==0||height==0){
				if (vu_windowManager.getDefaultDisplay().getWidth() < vu_windowManager
						.getDefaultDisplay().getHeight()) {
					width = (int)(vu_windowManager.getDefaultDisplay()
							.getWidth()*0.9);
					height = (int) ( width * 0.7);
				} else {
					width = vu_windowManager.getDefaultDisplay().getHeight();
					height = (int) ( width * 0.7);
				}
			}
		}

		FrameLayout zhanshiFrameLayout = new FrameLayout(vuActivity);
		LayoutParams zhanshiFrameLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		zhanshiFrameLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		zhanshiFrameLayout.setLayoutParams(zhanshiFrameLayoutParams);

		LinearLayout vuLinearLayout = new LinearLayout(vuActivity);
		LayoutParams vuLayoutParams = new LayoutParams(width,
				height);
		vuLayoutParams.gravity = Gravity.CENTER;
		vuLayoutParams.setMargins(dip2px(vuActivity, 20), dip2px(vuActivity, 20),
				dip2px(vuActivity, 20), dip2px(vuActivity, 20));
		vuLinearLayout.setGravity(Gravity.CENTER);
		vuLinearLayout.setLayoutParams(vuLayoutParams);
		vuLinearLayout.setGravity(Gravity.CENTER);
		// With no listener, the frame gets bg_2. A listener whose isNullBorder() is true leaves
		// the frame without a background. Otherwise the listener's drawable is used, or bg_2 when
		// it returns 0.
		if (onCustomViewListener != null && !onCustomViewListener.isNullBorder()) {
			if (onCustomViewListener.getDialogBorderDrawable() != 0) {
				vuLinearLayout.setBackgroundResource(onCustomViewListener.getDialogBorderDrawable());
			} else {
				vuLinearLayout.setBackgroundResource(R.drawable.bg_2);
			}
		}
		if(onCustomViewListener==null){
			vuLinearLayout.setBackgroundResource(R.drawable.bg_2);
		}
		zhanshiFrameLayout.addView(vuLinearLayout);

		// 创建ViewPager
		ContentViewPager viewPager = new ContentViewPager(vuActivity);
		LinearLayout.LayoutParams vuLayoutParams_viewPager = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		vuLayoutParams_viewPager.gravity = Gravity.CENTER;
		viewPager.setLayoutParams(vuLayoutParams_viewPager);
		vuLinearLayout.addView(viewPager);

		LinearLayout overlookPlayLinearLayout = new LinearLayout(vuActivity);
		FrameLayout.LayoutParams overlookLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		overlookLayoutParams.gravity = Gravity.CENTER;
		overlookLayoutParams.topMargin = dip2px(vuActivity, 20);
		overlookPlayLinearLayout.setGravity(Gravity.CENTER);
		overlookPlayLinearLayout.setOrientation(3);
		overlookPlayLinearLayout.setLayoutParams(overlookLayoutParams);

		zhanshiFrameLayout.addView(overlookPlayLinearLayout);

		// The logo, text strip and Play button are created only when isHidePlayNow is false.
		// Otherwise their holder slots stay null, which is why setAdText and initPlayViews check
		// for null.
		if(!isHidePlayNow){
			ImageView overlookPlayImageView = new ImageView(vuActivity);
			LinearLayout.LayoutParams overlookPlayLayouParams = new LinearLayout.LayoutParams(
					dip2px(vuActivity, 50), dip2px(vuActivity, 50));

			overlookPlayLayouParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			overlookPlayImageView.setImageResource(R.drawable.icon);

			overlookPlayImageView.setLayoutParams(overlookPlayLayouParams);
			overlookPlayLinearLayout.addView(overlookPlayImageView);

			LinearLayout linearLayout_s = new LinearLayout(vuActivity);
			LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					dip2px(vuActivity, 40));
			viewLayoutParams.gravity = Gravity.BOTTOM;
			linearLayout_s.setBackgroundColor(Color.parseColor("#000000"));
			linearLayout_s.setGravity(Gravity.BOTTOM);
			linearLayout_s.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout_s.setLayoutParams(viewLayoutParams);

			overlookPlayLinearLayout.addView(linearLayout_s);

			TextView adTextView = new TextView(vuActivity);
			LinearLayout.LayoutParams adTextViewLayoutParams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.WRAP_CONTENT);
			adTextViewLayoutParams.gravity = Gravity.CENTER;
			adTextViewLayoutParams.leftMargin = dip2px(vuActivity, 20);
			adTextViewLayoutParams.weight = 1;
			adTextView.setLayoutParams(adTextViewLayoutParams);
			adTextView.setTextColor(Color.parseColor("#FFFFFF"));
			adTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,7);
			adTextView.setText("join us you are the best");

			adTextView.setGravity(Gravity.CENTER);
			linearLayout_s.addView(adTextView);
			Button appTaskButton = new Button(vuActivity);
			LinearLayout.LayoutParams appTaskButtonLayoutParams = new LinearLayout.LayoutParams(
					dip2px(vuActivity, 45),
					dip2px(vuActivity, 25));
			appTaskButtonLayoutParams.gravity = Gravity.CENTER;
			appTaskButtonLayoutParams.leftMargin = dip2px(vuActivity, 17);
			appTaskButtonLayoutParams.weight = 1;
			appTaskButton.setBackgroundResource(R.drawable.img_btn_s);
			appTaskButton.setText("Play");
			appTaskButton.setGravity(Gravity.CENTER);
			appTaskButton.setLayoutParams(appTaskButtonLayoutParams);
			linearLayout_s.addView(appTaskButton);

			customDialogViews.setAdTextLayout(linearLayout_s);  //广告下载布局
			customDialogViews.setAdTextView(adTextView);
			customDialogViews.setPlayNowButton(appTaskButton);
			customDialogViews.setAdLogoView(overlookPlayImageView);
		}
		//创建sheetButtonLayout
		LinearLayout sheetButtonLayout = new LinearLayout(vuActivity);
		FrameLayout.LayoutParams sheetButtonLayoutParams = new FrameLayout.LayoutParams(
				dip2px(vuActivity, 210),
				dip2px(vuActivity, 50));
		sheetButtonLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		sheetButtonLayout.setBackgroundResource(R.drawable.btn1_03);
		sheetButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		sheetButtonLayout.setLayoutParams(sheetButtonLayoutParams);

		LinearLayout previousLinearLayout = new LinearLayout(vuActivity);
		LinearLayout.LayoutParams previousLayoutParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		previousLayoutParams.gravity = Gravity.CENTER;
		previousLayoutParams.weight = 1;
		previousLinearLayout.setOrientation(LinearLayout.VERTICAL);
		previousLinearLayout.setLayoutParams(previousLayoutParams);

		Button previousButton = new Button(vuActivity);
		LinearLayout.LayoutParams previousButtonLayoutParams = new LinearLayout.LayoutParams(
				(dip2px(vuActivity, 30)), (dip2px(vuActivity, 30)));
		previousButtonLayoutParams.gravity = Gravity.CENTER;
		previousButton.setTextColor(Color.parseColor("#FFFFFF"));
		previousButton.setText("<");
		previousButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		previousButton.setBackgroundResource(R.drawable.s3_06);
		previousButton.setLayoutParams(previousButtonLayoutParams);
		previousLinearLayout.addView(previousButton);

		LinearLayout startLinearLayout = new LinearLayout(vuActivity);
		LinearLayout.LayoutParams startLayoutParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		startLayoutParams.gravity = Gravity.CENTER;
		startLayoutParams.weight = 2;
		startLinearLayout.setOrientation(LinearLayout.VERTICAL);
		startLinearLayout.setLayoutParams(startLayoutParams);
		Button startButton = new Button(vuActivity);
		LinearLayout.LayoutParams startButtonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		startButtonLayoutParams.gravity = Gravity.CENTER;
		startButton.setBackgroundResource(R.drawable.s3_03);
		startButton.setTextColor(Color.parseColor("#FFFFFF"));
		startButton.setText("Start");
		startButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		startButton.setLayoutParams(startButtonLayoutParams);
		startLinearLayout.addView(startButton);

		LinearLayout nextLinearLayout = new LinearLayout(vuActivity);
		LinearLayout.LayoutParams nextLayoutParams = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		nextLayoutParams.gravity = Gravity.CENTER;
		nextLayoutParams.weight = 1;
		nextLinearLayout.setOrientation(LinearLayout.VERTICAL);
		nextLinearLayout.setLayoutParams(nextLayoutParams);

		Button nextButton = new Button(vuActivity);
		LinearLayout.LayoutParams nextButtonLayoutParams = new LinearLayout.LayoutParams(
				(dip2px(vuActivity, 30)), (dip2px(vuActivity, 30)));
		nextButtonLayoutParams.gravity = Gravity.CENTER;
		nextButton.setBackgroundResource(R.drawable.s3_09);
		nextButton.setTextColor(Color.parseColor("#FFFFFF"));
		nextButton.setText(">");
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		nextButton.setLayoutParams(nextButtonLayoutParams);
		nextLinearLayout.addView(nextButton);

		sheetButtonLayout.addView(previousLinearLayout);
		sheetButtonLayout.addView(startLinearLayout);
		sheetButtonLayout.addView(nextLinearLayout);


		zhanshiFrameLayout.addView(sheetButtonLayout);

		ImageView closeView = new ImageView(vuActivity);
		FrameLayout.LayoutParams closeViewLayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		closeViewLayoutParams.gravity = Gravity.RIGHT;
		closeView.setBackgroundResource(R.drawable.close);

		closeView.setLayoutParams(closeViewLayoutParams);

		zhanshiFrameLayout.addView(closeView);

		customDialogViews.setTopLayout(zhanshiFrameLayout);//最外层
		customDialogViews.setDialogLinearLayout(vuLinearLayout);//第一层linearLayout
		customDialogViews.setSheetButtonLayout(sheetButtonLayout);//控制页；
		customDialogViews.setAdPlayLinearLayout(overlookPlayLinearLayout);//广告下载布局
		customDialogViews.setCloseView(closeView);//关闭按钮
		customDialogViews.setPreviousButton(previousButton);
		customDialogViews.setStartButton(startButton);
		customDialogViews.setNextButton(nextButton);
		customDialogViews.setViewPager(viewPager); //view pager 布局
		return customDialogViews;
	}

	/**
	 * Steps run in this order. The dialog is created if absent, immersive flags are applied, views
	 * are built, the custom-view listener may change the holder before setContentView uses its top
	 * layout, closing is wired to dismissDialog, and then the pager is filled.
	 */
	public void init(List<AdData> list) {
		System.out.println("DialogMoreGame----init:" + list);
		if (vu_dialog == null)
			vu_dialog = new Dialog(MoreGameSDK.getInstance().getActivity(), R.style.CustomDialog);//创建dialog
		if (isHideVirtualButton) {
			Window window = vu_dialog.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}

		CustomDialogViews customDialogViews = createViews();
		this.customDialogViews = customDialogViews;

		if (onCustomViewListener != null) {
			onCustomViewListener.views(this, vu_dialog, customDialogViews);//自定义布局
		}
		vu_dialog.setContentView(customDialogViews.getTopLayout());
		if (!(MoreGameSDK.getInstance().getActivity()).isFinishing()) {
		}
		// dismissDialog() itself calls dismiss(), which can bring it back here. On that repeat
		// pass the null check on vu_dialog skips the close callback, so the callback does not fire
		// twice for one dialog.
		vu_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissDialog();
			}
		});

		customDialogViews.getCloseView().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
					}
				});
		initViewPager(list);

		initPlayViews();
	}

	/**
	 * Rounds to the nearest pixel. At density 1.5, 20dp becomes (int)(30+0.5)=30 px and 45dp
	 * becomes (int)(67.5+0.5)=68 px.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public int sp2px(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * scale + 0.5f);
	}

	/**
	 * Leaves only the pages visible by making the frame background transparent and hiding the
	 * button bar and close icon. INVISIBLE still keeps their space in the layout.
	 */
	public void setIsViewPager() {
		customDialogViews.getDialogLinearLayout().setBackgroundColor(
				Color.parseColor("#00000000"));
		customDialogViews.getSheetButtonLayout().setVisibility(View.INVISIBLE);
		customDialogViews.getCloseView().setVisibility(View.INVISIBLE);
	}

	/**
	 * Alpha 100 of 255 makes the black Play strip translucent. This needs createViews to have run,
	 * and the strip exists only when Play is shown.
	 */
	public void initPlayViews() {
		if (customDialogViews.getAdTextLayout() != null)
			customDialogViews.getAdTextLayout().getBackground().setAlpha(100);
	}

	/**
	 * An empty array gives null without decoding. BitmapFactory also returns null for bytes it
	 * cannot decode.
	 */
	public static Bitmap bytes2Bitmap(byte[] b) {
		return (b.length != 0) ? BitmapFactory.decodeByteArray(b, 0, b.length)
				: null;
	}

	/**
	 * The adapter wraps the shared views list before any page is added, so pages added afterwards
	 * still show. A non-empty list builds the pages now. A null or empty list shows the spinner
	 * page in place of the pager instead. The listeners are attached either way, and onClick
	 * ignores them until adDataList is filled.
	 */
	private void initViewPager(List<AdData> list) {
		System.out.println("DialogMoreGame----initViewPager:" + list);

		if (onCustomViewListener != null)
			onCustomViewListener.onDataLoaded(list);
		viewPagerAdapter = new ViewPagerAdapter(views, list);

		if (list != null && list.size() > 0) {
			System.out
					.println("DialogMoreGame----initViewPager:  initDataViews(list.get(i));");

			this.adDataList = list;

			for (int i = 0; i < list.size(); i++) {
				initDataViews(list.get(i));
			}
		} else {
			System.out
					.println("DialogMoreGame----initViewPager: this.setJsonLoading();");
			setJsonLoading();
		}
		customDialogViews.getViewPager().setAdapter(viewPagerAdapter);// 设置适配器
		customDialogViews.getViewPager().setOnPageChangeListener(this);
		customDialogViews.getPreviousButton().setOnClickListener(this);
		customDialogViews.getNextButton().setOnClickListener(this);
		customDialogViews.getStartButton().setOnClickListener(this);
		if(!isHidePlayNow){
			customDialogViews.getPlayNowButton().setOnClickListener(this);
		}

	}

	/**
	 * Reuses the page layout, replacing its image with a 120px spinner, and takes the ViewPager
	 * out of the frame so the spinner fills it. setJsonLoaded puts back either the pager or a
	 * fixed image.
	 */
	protected void setJsonLoading() {
		views.clear();
		ViewGroup xiaoGuideImageLayout = (ViewGroup) (LayoutInflater.from(MoreGameSDK.getInstance().getActivity()))
				.inflate(R.layout.item_new_guide_image, null);
		ImageView imageView = (ImageView) xiaoGuideImageLayout
				.findViewById(R.id.new_guide_image);

		ProgressBar pb = new ProgressBar(MoreGameSDK.getInstance().getActivity());
		FrameLayout.LayoutParams layoutParamsPb = new FrameLayout.LayoutParams(
				120, 120);
		layoutParamsPb.gravity = Gravity.CENTER;
		pb.setLayoutParams(layoutParamsPb);
		xiaoGuideImageLayout.addView(pb);

		xiaoGuideImageLayout.removeView(imageView);
		ViewGroup.LayoutParams xiaoViLayout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		xiaoGuideImageLayout.setLayoutParams(xiaoViLayout); // 设置图片填充
		customDialogViews.getDialogLinearLayout().removeView(customDialogViews.getViewPager());
		customDialogViews.getDialogLinearLayout().addView(xiaoGuideImageLayout);
	}

	/**
	 * An argument equal to noAd shows the noad image; any other value shows notask. The frame is
	 * emptied and views cleared, so the adapter reports zero pages, and adDataList keeps whatever
	 * it held.
	 */
	protected void setJsonLoaded(int fail) {
		System.out.println("DialogMoreGame----setJsonLoaded()");
		ViewGroup xiaoGuideImageLayout = (ViewGroup) (LayoutInflater.from(MoreGameSDK.getInstance().getActivity()))
				.inflate(R.layout.item_new_guide_image, null);
		ImageView imageView = (ImageView) xiaoGuideImageLayout
				.findViewById(R.id.new_guide_image);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				120, 120);
		layoutParams.gravity = Gravity.CENTER;
		if (fail == noAd) {
			imageView.setImageResource(R.drawable.noad);
		} else {
			imageView.setImageResource(R.drawable.notask);
		}
		ViewGroup.LayoutParams xiaoViLayout = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		xiaoGuideImageLayout.setLayoutParams(xiaoViLayout); // 设置图片填充
		customDialogViews.getDialogLinearLayout().removeAllViews();
		customDialogViews.getDialogLinearLayout().addView(xiaoGuideImageLayout);
		views.clear();
	}

	/**
	 * The list must not be null because its size is read. The pager goes back into the frame, the
	 * pages are rebuilt from scratch, and the adapter is notified so it reads the refilled views
	 * list.
	 */
	protected void setJsonLoaded(List<AdData> list) {
		this.adDataList = list;
		System.out.println("DialogMoreGame----setJsonLoaded(list)");
		if (onCustomViewListener != null)
			onCustomViewListener.onDataLoaded(list);
		customDialogViews.getDialogLinearLayout().removeAllViews();
		customDialogViews.getDialogLinearLayout().addView(customDialogViews.getViewPager());
		views.clear();

		for (int i = 0; i < list.size(); i++) {
			initDataViews(list.get(i));
		}
		try {
			if (viewPagerAdapter != null) {
				viewPagerAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Code that show() passes when the fetched list is null or empty, compared inside
	 * setJsonLoaded(int).
	 */
	int noAd = 1;

	/**
	 * Builds one page for the ad and appends it to views at once, even when the image is still
	 * loading, so page positions keep list order. Preloaded bytes are decoded and then dropped
	 * from the AdData to free them. Otherwise a spinner stands in until loadImage calls back.
	 */
	private void initDataViews(final AdData adData) {
		System.out.println("DialogMoreGame----initDataViews:" + adData);
		final ViewGroup xiaoGuideImageLayout = (ViewGroup) (LayoutInflater.from(MoreGameSDK.getInstance().getActivity()))
				.inflate(R.layout.item_new_guide_image, null);
		final ImageView imageView = (ImageView) xiaoGuideImageLayout
				.findViewById(R.id.new_guide_image);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// There are two independent click paths. An image tap opens the current ad through
		// starGetOnclick, and onImageClickListener is attached to the page container, where
		// indexImageView can turn the clicked view into a position.
		if(isSetImageClick){
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					starGetOnclick();
				}
			});
		}
		if (onImageClickListener != null) {

			xiaoGuideImageLayout
					.setOnClickListener(onImageClickListener);
		}

		if (adData.getImg() != null) {
			imageView.setImageBitmap(bytes2Bitmap(adData.getImg()));
			adData.setImg(null);
		} else {
			System.out.println("DialogMoreGame----initDataViews: loading img");
			final ProgressBar pb = new ProgressBar(MoreGameSDK.getInstance().getActivity());
			FrameLayout.LayoutParams layoutParamsPb = new FrameLayout.LayoutParams(
					120, 120);
			layoutParamsPb.gravity = Gravity.CENTER;
			pb.setLayoutParams(layoutParamsPb);
			xiaoGuideImageLayout.addView(pb);
			xiaoGuideImageLayout.removeView(imageView);
			MoreGameSDK.getInstance().loadImage(
					adData.getImgUrl(), new AdCallback() {
						@Override
						public void onSuccess(InputStream inputStream) {
							xiaoGuideImageLayout.removeView(pb);
							xiaoGuideImageLayout.addView(imageView);
							try {
								imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
								Bitmap bitmap = bytes2Bitmap(AppUtils
										.input2byte(inputStream));
								imageView.setImageBitmap(bitmap);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onFail(Exception error) {

							System.out.println("DialogMoreGame----initDataViews: onFail"+error.getLocalizedMessage());
							try {
								if(isShowLoadFailImage){
									xiaoGuideImageLayout.removeView(pb);
									xiaoGuideImageLayout.addView(imageView);
									imageView.setScaleType(ImageView.ScaleType.CENTER);
									// Any value of 0 or more is taken as a resource id, and the
									// default -1 selects the built-in image.
									if (loadFailImage >= 0){
										imageView.setImageResource(loadFailImage);
									}else {
										imageView.setImageResource(R.drawable.load_fail);
									}
								}else {
									int indexView = views.indexOf(xiaoGuideImageLayout);
									xiaoGuideImageLayout.removeView(pb);
									xiaoGuideImageLayout.addView(imageView);
									imageView.setImageResource(R.drawable.noad);
									if (adDataList != null && viewPagerAdapter != null) {
										viewPagerAdapter.notifyDataSetChanged();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						@Override
						public void onStart(String message) {

						}
					});

		}
		views.add(xiaoGuideImageLayout);
	}

	/**
	 * Encodes as PNG. PNG is lossless, so the quality value 100 has no effect on the output.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Removes the entry at position i from adDataList when i is not negative and the list exists,
	 * then reports the remaining list, which may be null, to the custom-view listener. The pages
	 * in views are not touched.
	 */
	protected void removeIndexView(int i) {
		if (i >= 0 && adDataList != null) {
			adDataList.remove(i);
		}
		try {
			if (onCustomViewListener != null) {
				onCustomViewListener.onDataLoaded(adDataList);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Nothing happens until data is present. Previous wraps from the first page to the last, so
	 * index 0 with 5 ads goes to 4, and Next wraps from 4 to 0. setCurrentItem also fires
	 * onPageSelected, which writes the same index.
	 */
	@Override
	public void onClick(View v) {
		if (adDataList != null && adDataList.size() > 0) {
			if (v == customDialogViews.getStartButton()) {
				System.out.println("index:" + index);
				starGetOnclick();
			} else if (v == customDialogViews.getPreviousButton()) {
				if (index > 0) {
					index--;
				} else {
					index = adDataList.size() - 1;
				}
				System.out.println("index:" + index);
				customDialogViews.getViewPager().setCurrentItem(index);
			} else if (v == customDialogViews.getNextButton()) {
				if (index < adDataList.size() - 1) {
					index++;
				} else {
					index = 0;
				}
				System.out.println("index:" + index);
				customDialogViews.getViewPager().setCurrentItem(index);
			} else if (v == customDialogViews.getPlayNowButton()) {
			}
		}
	}

	public void setCurrentItem(int i) {
		customDialogViews.getViewPager().setCurrentItem(i);
	}

	/**
	 * Needs adDataList to be set and index to be inside it. The image tap path reaches this method
	 * without the checks that onClick makes. The click is reported by ad id and its reply is only
	 * printed, and the browser opens right away without waiting for that reply.
	 */
	public void starGetOnclick() {


		AdData adData = adDataList.get(index);
		if(adData!=null){
			MoreGameSDK.getInstance().createOnClick(adData.getId(), new AdverListCallback(){

				@Override
				public void onAdverList(Boolean isAdverList, String json) {
					System.out.println("starGetOnclick json:"+json);
				}

			});

			openBrowser(adData.getUrl());
		}
	}

	/*
	 * 当页面滚动状态改变时调用
	 * state   参数0：当前页面的状态（正向左滑动或者正向右滑动或者已停止
	 * （SCROLL_STATE_IDLE、SCROLL_STATE_DRAGGING或SCROLL_STATE_SETTLING））
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		System.out.println("onPageScrollStateChanged" + " arg0:" + state);
		int bottom = customDialogViews.getViewPager().getBottom();
	}

	/*
	 * 当position位置的Page被滑动时调用
	 * position：当前页面(left page)的位置0-n
	 * positionOffset[0.0,1.0]：当前Page偏移(滑动)的百分比
	 * positionOffsetPixels：当前Page偏移(滑动)的像素值
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println("onPageScrolled" + " arg0:" + position + "------arg1:"
				+ positionOffset + "------arg2:" + positionOffsetPixels);
	}

	/*
	 * 当新的Page被选中时调用
	 * position：被选中位置
	 */
	@Override
	public void onPageSelected(int position) {
		// Keeps index in step with swipes, so Start and image taps act on the page being shown.
		System.out.println("onPageSelected" + " arg0:" + position);
		index = position;
	}

	/**
	 * The order matters. The dialog is dismissed, cached image bytes are dropped, the close
	 * listener runs only while a dialog still existed, all state and the static instance are
	 * cleared, and then immersive mode is put back on the host activity's window when one was
	 * given and isReturnHideVirtualButton is true.
	 */
	public void dismissDialog() {

		if (vu_dialog != null)
			vu_dialog.dismiss();

		if (adDataList != null && adDataList.size() > 0) {
			for (AdData adData : adDataList) {
				adData.setImg(null);
			}
		}
		if (vu_dialog != null && onCloseDialogListener != null) {
			try {
				onCloseDialogListener.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		vu_dialog = null;
		viewPagerAdapter = null;
		customDialogViews = null;
		adDataList = null;
		dialogMoreGame = null;

		try {
			if (activity != null&&isReturnHideVirtualButton) {
				Window window = activity.getWindow();
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				View decorView = window.getDecorView();
				int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
				decorView.setSystemUiVisibility(uiOptions);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports false once dismissDialog has cleared the dialog.
	 */
	public boolean isShow() {
		return vu_dialog != null ? vu_dialog.isShowing() : false;
	}

	/**
	 * Shows the dialog at once with a spinner, then fetches the ad list only when an activity is
	 * set and no data is held (dismissDialog drops it). An empty or null result shows the "no ad"
	 * image; a result that comes after the dialog was closed is dropped. Exceptions are printed and
	 * the instance is still returned.
	 */
	public DialogMoreGame show() {
		try {
			// The null list sends initViewPager down its empty branch, so the first thing shown is
			// the spinner page.
			init(null);//初始化dialog
			if (vu_dialog != null)
				vu_dialog.show();//显示
			if (activity != null) {
				if (adDataList == null) {
					MoreGameSDK.getInstance().getAdvertList(activity,new ResultGetAdCallback() {
						@Override
						public void onAdverList(List<AdData> list) {

							// closed before the list came: there is no dialog left to fill
							if (vu_dialog == null) {
								return;
							}
							if(list!=null&& list.size()>0){
								setJsonLoaded(list);
							}else{
								setJsonLoaded(noAd);
							}
						}
					});
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return this;

	}

	/**
	 * Serves the shared views list as pages. Each page is its own key object, so isViewFromObject
	 * can compare by identity, and instantiateItem and destroyItem add and remove that same view
	 * in the container.
	 */
	class ViewPagerAdapter extends PagerAdapter {

		private final List<View> views;

		List<AdData> list;

		public ViewPagerAdapter(List<View> views, List<AdData> list) {// 接受集合list里面的view，adapter添加list，所有的东西都会显示出来
			this.views = views;
			this.list = list;

		}

		@Override
		public void destroyItem(View container, int position, Object object) { // 销毁position位置的界面
			System.out.println("destroyItem" + " Object:" + object);
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) { // 初始化position位置的界面
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			System.out.println("isViewFromObject" + " Object:" + object);
			return view == object;
		}

		@Override
		public float getPageWidth(int position) {
			return super.getPageWidth(position);
		}
	}

	protected void openBrowser(String adsURL) {
		System.out.println("openBrowser url:" + adsURL);
		String theUrl = adsURL;

		// 打开浏览器
		if (!adsURL.startsWith("http://") && !adsURL.startsWith("https://")) {
			theUrl = "http://" + adsURL;
		}
		Intent intentValue = new Intent();
		intentValue.setAction(Intent.ACTION_VIEW);
		intentValue.setData(Uri.parse(theUrl));
		MoreGameSDK.getInstance().getActivity().startActivity(intentValue);
	}

	/**
	 * Read inside the image-load failure callback, so it affects any load that fails after it is
	 * set.
	 */
	public void isShowLoadFailImage(boolean isShowLoadFailImage) {
		this.isShowLoadFailImage = isShowLoadFailImage;
	}

	public void setLoadFailImage(int loadFailImage) {

		this.loadFailImage = loadFailImage;
	}

	/**
	 * Changes the frame's existing layout params in place. The new size applies the next time the
	 * view is laid out, such as when the dialog is first shown.
	 */
	public void setSize(int width, int heigth) {
		ViewGroup.LayoutParams layoutParams = customDialogViews.getDialogLinearLayout().getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = heigth;

	}

	public LinearLayout getDialogLinearLayout() {
		return customDialogViews.getDialogLinearLayout();
	}

	public LinearLayout getAdPlayLinearLayout() {
		return customDialogViews.getAdPlayLinearLayout();

	}

	public LinearLayout getAdTextLayout() {
		return customDialogViews.getAdTextLayout();
	}

	public ImageView getCloseView() {
		return customDialogViews.getCloseView();
	}

	public ImageView getAdLogo() {
		return customDialogViews.getAdLogoView();
	}

	public TextView getAdTextView() {
		return customDialogViews.getAdTextView();
	}

	public void setAdText(String string) {
		if (customDialogViews.getAdTextView() != null)
			customDialogViews.getAdTextView().setText(string);
	}

	public Button getPlayNowButton() {
		return customDialogViews.getPlayNowButton();
	}

	public Button getPreviousButton() {
		return customDialogViews.getPreviousButton();
	}

	public Button getStartButton() {
		return customDialogViews.getStartButton();
	}

	public Button getNextButton() {
		return customDialogViews.getNextButton();
	}

	public int getWidth() {
		return width;
	}

	/**
	 * Only matters before createViews runs. Both width and height must be nonzero, or both are
	 * worked out from the screen again.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public OnCustomViewListener getOnCustomViewListener() {
		return onCustomViewListener;
	}

	public void setOnCustomViewListener(OnCustomViewListener onCustomViewListener) {
		this.onCustomViewListener = onCustomViewListener;
	}



	/**
	 * Moves the pager as well as index. setCurrentItem fires onPageSelected, which writes the same
	 * value.
	 */
	public void setIndex(int index) {
		this.index = index;
		customDialogViews.getViewPager().setCurrentItem(index);
	}

	public void setOnImageClickListener(
			View.OnClickListener onClickListener) {
		this.onImageClickListener = onClickListener;
	}

	public OnCloseDialogListener getOnCloseDialogListener() {
		return onCloseDialogListener;
	}

	public void setOnCloseDialogListener(OnCloseDialogListener onCloseDialogListener) {
		this.onCloseDialogListener = onCloseDialogListener;
	}

	private OnCloseDialogListener onCloseDialogListener;

	/**
	 * Gives the page position of a page container, or -1 for any other view. With
	 * onImageClickListener, the clicked container can be mapped back to its ad this way.
	 */
	public int indexImageView(View view) {
		return views.indexOf(view);
	}

	public boolean isReturnHideVirtualButton() {
		return isReturnHideVirtualButton;
	}

	/**
	 * Read by dismissDialog when it restores immersive mode on the host activity.
	 */
	public void setReturnHideVirtualButton(boolean returnHideVirtualButton) {
		isReturnHideVirtualButton = returnHideVirtualButton;
	}

	public boolean isHideVirtualButton() {
		return isHideVirtualButton;
	}

	/**
	 * Read only in init, so it must be set before show() to affect the dialog window.
	 */
	public void setHideVirtualButton(boolean hideVirtualButton) {
		isHideVirtualButton = hideVirtualButton;
	}

	public boolean isHidePlayNow() {
		return isHidePlayNow;
	}

	/**
	 * Read by createViews and initViewPager. The Play strip and its click wiring follow the value
	 * in effect when init runs.
	 */
	public void setHidePlayNow(boolean hidePlayNow) {
		isHidePlayNow = hidePlayNow;
	}

	public boolean isSetImageClick() {
		return isSetImageClick;
	}

	/**
	 * Read each time a page is built in initDataViews. Pages built before the change keep their
	 * image tap behaviour.
	 */
	public void setSetImageClick(boolean setImageClick) {
		isSetImageClick = setImageClick;
	}
}

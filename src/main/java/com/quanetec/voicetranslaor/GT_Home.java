/*
 * An Activity that translates typed or spoken text between two languages picked from dropdown
 * lists. onCreate sets the content view, shows the splash screen's interstitial if it has loaded
 * and starts a banner ad. It then binds views in mInit, reads an optional "photo_value" extra and
 * calls initialize, which needs both of those done first. Typed text goes through translate();
 * speech goes through startSpeechRecognition and comes back in onActivityResult. Both paths show
 * loadingDialog and call translateText, whose callback writes translatedText. The language indices
 * are shared state changed by popin, popout and swap, and all three menus reuse the one
 * DropdownPopup.
 */
package com.quanetec.voicetranslaor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import unnamed.LanguageAdapter;
import unnamed.AppUtils;
import unnamed.DropdownPopup;
import unnamed.LanguageCodes;
import unnamed.TranslateTask;

public class GT_Home extends Activity {
	/**
	 * Set from the "photo_value" extra in onCreate before initialize copies it into sourceEdit;
	 * stays null when the intent carries no extras.
	 */
	public String initialText;
	/**
	 * One listener instance is attached to every recognizer created in startSpeechRecognition; the
	 * transcript used for translation arrives through onActivityResult instead.
	 */
	SpeechListener recognitionListener = new SpeechListener();
	SpeechRecognizer speechRecognizer;
	Intent speechIntent;
	/**
	 * onActivityResult compares against this value to tell the speech result apart from other
	 * results.
	 */
	private int speechRequestCode = 2;
	EditText sourceEdit;
	ImageView moreButton, swapButton, langInArrow, langOutArrow, backButton;
	LinearLayout resultLayout, spinnerLayout, langInLayout, langOutLayout;
	DropdownPopup popup;
	Context context;
	Dialog loadingDialog;
	ImageView speakButton, resetButton, shareButton, copyButton,
			translateButton;
	TextView langInText, langOutText, translatedText;
	/**
	 * The same index selects the display name in languages and the code in LanguageCodes.codes, so
	 * the two arrays are read as parallel.
	 */
	int langInIndex = 8;

	/**
	 * Stays empty until initialize loads R.array.language_in; both language pickers and swap index
	 * into it.
	 */
	String[] languages = {};
	Vibrator vibrator;
	/**
	 * Holds -1 until the asynchronous TextToSpeech init callback stores its status.
	 */
	int ttsStatus = -1;
	TextToSpeech tts;
	/**
	 * Target language index; 0 selects the first entry of the language arrays.
	 */
	int langOutIndex = 0;
	private final String tag = GT_Home.class.getSimpleName();
	private AdView adView;

	/**
	 * Needs mInit to have bound the views and context to be set, since it writes labels from the
	 * current indices and builds objects on context.
	 */
	private void initialize() {
		languages = getResources().getStringArray(R.array.language_in);
		langOutText.setText(languages[langOutIndex]);
		langInText.setText(languages[langInIndex]);
		// The cursor stays hidden until the field is tapped; most other handlers hide it again.
		sourceEdit.setCursorVisible(false);
		sourceEdit.setText(initialText);
		sourceEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sourceEdit.setCursorVisible(true);
			}
		});
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		popup = new DropdownPopup(context);
		createLoadingDialog();
		// TextToSpeech initialises asynchronously, so ttsStatus only changes once onInit runs.
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				ttsStatus = status;
			}
		});
	}

	/**
	 * Built once per Activity. translate and onActivityResult show it before calling
	 * translateText, and translateText dismisses it on each outcome.
	 */
	public void createLoadingDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.gt_loading_dialog, null);
		loadingDialog = new Dialog(context, R.style.Theme_Transparent);
		loadingDialog.setContentView(layout);
		TextView loadingText = layout.findViewById(R.id.tvloading);
		loadingText.setText("Translating...");
	}

	/**
	 * Destroys any earlier recognizer first, so at most one is held; onDestroy releases the last
	 * one.
	 */
	public void startSpeechRecognition(String code) {
		if (speechRecognizer != null)
			speechRecognizer.destroy();
		speechRecognizer = SpeechRecognizer
				.createSpeechRecognizer(getApplicationContext());
		speechRecognizer.setRecognitionListener(recognitionListener);
		speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, code);
		speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass()
				.getPackage().getName());
		speechRecognizer.startListening(speechIntent);
		// Opens the system recognizer with the same intent, and its transcript returns under
		// speechRequestCode. If starting it throws, for example when no activity handles the
		// action, the user gets a toast.
		try {
			startActivityForResult(speechIntent, speechRequestCode);
		} catch (Exception e) {
			AppUtils.showToast(context,
					"Your device doesn't support Speech Recognition");
		}
	}

	/**
	 * Expects loadingDialog to be showing. When offline it dismisses the dialog and shows an error
	 * at once; otherwise the task's callback dismisses it later.
	 */
	public void translateText(String text, String from, String to) {
		if (AppUtils.isOnline(context)) {

			TranslateTask translate = new TranslateTask(context, text, from,
					to);
			// The listener is assigned before execute so it is in place when the task reports
			// back. The device vibrates for 100 ms on success and failure alike, and a null
			// translation shows the error string.
			translate.listener = new TranslateTask.TranslateListener() {
				@Override
				public void onTranslated(String translation) {
					loadingDialog.dismiss();
					vibrator.vibrate(100);
					if (translation != null) {
						translatedText.setText(translation);
						return;
					}
					translatedText.setText(R.string.somethinwrong);
				}
			};
			translate.execute();
			// Returning here keeps the offline error branch from running after the task has
			// started.
			return;
		}

		loadingDialog.dismiss();
		translatedText.setText(R.string.interneterr);
	}

	/**
	 * Wraps the base context with Calligraphy so views inflated by this Activity use its font
	 * handling.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	/**
	 * Uses the focused view's window token; does nothing when no view has focus, and any exception
	 * is ignored.
	 */
	public void hideKeyboard() {
		try {
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The null clipboard check runs before text.equals, and text must not be null; the callers
	 * pass a toString() result.
	 */
	public void copyText(String text) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		if (clipboard == null)
			AppUtils.showToast(context, "Error while text copy");
		else if (text.equals("")) {
			AppUtils.showToast(context, "No text to copy");
		} else {
			ClipData clip = ClipData.newPlainText("label", text);
			clipboard.setPrimaryClip(clip);
			AppUtils.logMessage("Text Copied");
			AppUtils.showToast(context, "Text Copied");
		}

	}

	/**
	 * Only an OK result with data is handled. A speech result puts the first transcript in the
	 * field and translates it using the current indices. A non-OK result or null data, for any
	 * request code, only shows a toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((resultCode == Activity.RESULT_OK) && data != null) {
			if (requestCode == speechRequestCode) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				// EXTRA_RESULTS lists candidate transcripts, best first, so only the top one is
				// used.
				sourceEdit.setText(result.get(0));
				loadingDialog.show();
				translateText(result.get(0), LanguageCodes.codes[langInIndex],
						LanguageCodes.codes[langOutIndex]);
			}
		} else {
			AppUtils.showToast(context, "Result not found");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gt_activity_home);
		// Show the interstitial loaded by the splash screen, if ready
		if (GT_SplashActivity.interstitialAd != null
				&& GT_SplashActivity.interstitialAd.isAdLoaded()) {
			GT_SplashActivity.interstitialAd.show();
		}
		LinearLayout adContainer = findViewById(R.id.fbbannernewtwo);
		adView = new AdView(this, getString(R.string.fb_banner),
				AdSize.BANNER_320_50);
		adContainer.addView(adView);
		adView.loadAd();
		
		// context must be assigned before mInit's listeners and initialize use it.
		context = this;
		mInit();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			initialText = bundle.getString("photo_value");
			Log.e("debugtag", initialText);
		}
		// Runs after initialText is read so the source field shows the passed-in text.
		initialize();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the text-to-speech engine created in initialize and the last speech recogniser.
		tts.stop();
		tts.shutdown();
		if (speechRecognizer != null)
			speechRecognizer.destroy();
	}

	/**
	 * Binds the views and attaches click handlers for share, copy, speak, reset and back; the
	 * View-taking public methods below are not attached here.
	 */
	@SuppressWarnings("deprecation")
	private void mInit() {
		translatedText = findViewById(R.id.tvtrans);
		spinnerLayout = findViewById(R.id.linearspinner);
		langInLayout = findViewById(R.id.linlangin);
		langOutLayout = findViewById(R.id.linlangout);
		langInText = findViewById(R.id.tvlangin);
		langOutText = findViewById(R.id.tvlangout);
		langInArrow = findViewById(R.id.iva1);
		langOutArrow = findViewById(R.id.iva2);
		swapButton = findViewById(R.id.ivswap);
		resultLayout = findViewById(R.id.lresult);
		sourceEdit = findViewById(R.id.etsource);
		speakButton = findViewById(R.id.ivspeak);
		resetButton = findViewById(R.id.ivreset);
		shareButton = findViewById(R.id.ivshare);
		copyButton = findViewById(R.id.ivcopy);
		translateButton = findViewById(R.id.ivtrans);
		backButton = findViewById(R.id.back_transpage);
		moreButton = findViewById(R.id.ivmore);
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sourceEdit.setCursorVisible(false);
				String share = translatedText.getText().toString();
				// After a reset the view holds the transtext string, which is not empty, so it
				// passes this check.
				if (TextUtils.isEmpty(share)) {
					AppUtils.showToast(context, "Nothing to Share");
				} else {

					AppUtils.shareText(context, share);
				}

			}
		});

		copyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sourceEdit.setCursorVisible(false);
				hideKeyboard();
				copyText(translatedText.getText().toString());
			}
		});

		speakButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sourceEdit.setCursorVisible(false);
				hideKeyboard();
				AppUtils.logMessage(languages[langInIndex] + "->"
						+ languages[langOutIndex]);
				// Recognition runs in the source language chosen in the popin list.
				startSpeechRecognition(LanguageCodes.codes[langInIndex]);
			}
		});
		resetButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the placeholder result text and clears the input; the selected
				// languages stay as they are.
				translatedText.setText(R.string.transtext);
				sourceEdit.setText("");
				sourceEdit.setCursorVisible(false);
				hideKeyboard();
			}
		});
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the main screen with extra "isaddshow" set to "1" without finishing this
				// Activity.
				Intent menuIntent = new Intent(GT_Home.this, GT_MainActivity.class);
				menuIntent.putExtra("isaddshow", "1");
				startActivity(menuIntent);
			}
		});
	}

	/**
	 * Toggles the more menu. Because the popup is shared, a tap while a language list is open only
	 * closes that list.
	 */
	public void option(View v) {
		sourceEdit.setCursorVisible(false);
		hideKeyboard();
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.gt_more_dialog, null,
					false);
			popup.setContentView(layout);
			popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
			popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(new ColorDrawable(
					android.graphics.Color.TRANSPARENT));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				popup.setElevation(20f);
			}
			LinearLayout mainLayout = layout.findViewById(R.id.lmoremain);
			ImageView share = layout.findViewById(R.id.ivshare);
			ImageView rate = layout.findViewById(R.id.ivrate);

			View view1 = layout.findViewById(R.id.v1);
			View view2 = layout.findViewById(R.id.v2);
			View view3 = layout.findViewById(R.id.v3);
			View view4 = layout.findViewById(R.id.v4);
			// Sizes scale from a 1080x1920 reference with truncating integer division. On a
			// 720x1280 screen the menu is 720*494/1080 = 329 px wide and 1280*521/1920 = 347 px
			// high.
			mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
					(getResources().getDisplayMetrics().widthPixels * 494 / 1080),
					(getResources().getDisplayMetrics().heightPixels * 521 / 1920)));
			// The share and rate buttons are 381x55 px at the reference size and scale the same
			// way.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					(getResources().getDisplayMetrics().widthPixels * 381 / 1080),
					(getResources().getDisplayMetrics().heightPixels * 55 / 1920));
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			share.setLayoutParams(layoutParams);
			rate.setLayoutParams(layoutParams);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 on each of the four spacer views splits the leftover space equally among
			// them along the parent's orientation.
			layoutParams2.weight = 1.0f;
			view1.setLayoutParams(layoutParams2);
			view2.setLayoutParams(layoutParams2);
			view3.setLayoutParams(layoutParams2);
			view4.setLayoutParams(layoutParams2);
			share.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.shareApp(context);
					popup.dismiss();
				}
			});
			rate.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AppUtils.rateApp(context);
					popup.dismiss();
				}
			});

			// Shows the pressed icon while the menu is open; the dismiss listener set next
			// restores it. The listener is replaced on each open because the popup is shared.
			moreButton.setImageResource(R.drawable.more_press);
			popup.showAt(moreButton, 0, 0);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					moreButton.setImageResource(R.drawable.more_unpress);
				}
			});
		}

	}

	/**
	 * Source-language picker. The list is 480/1080 of the screen width and 1573/1920 of its
	 * height, so exactly 480x1573 px on a 1080x1920 screen.
	 */
	public void popin(View v) {
		sourceEdit.setCursorVisible(false);
		hideKeyboard();
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.gt_listview_dropdown, null,
					false);
			popup.setContentView(layout);
			popup.setWidth((getResources().getDisplayMetrics().widthPixels * 480 / 1080));
			popup.setHeight((getResources().getDisplayMetrics().heightPixels * 1573 / 1920));
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);

			popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_bg));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				popup.setElevation(20f);
			}
			ListView spinlist = layout.findViewById(R.id.spinlist);

			LanguageAdapter adapter = new LanguageAdapter(context,
					languages);
			spinlist.setAdapter(adapter);
			spinlist.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					// The adapter is built on languages, so the clicked position is directly an
					// index into languages and LanguageCodes.codes.
					langInIndex = index;
					langInText.setText(languages[index]);
					popup.dismiss();
				}
			});
			langInArrow.setImageResource(R.drawable.down_arrow_press);
			popup.showAt(langInText, 2, 1);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					langInArrow.setImageResource(R.drawable.down_arrow_unpress);

				}
			});
		}
	}

	/**
	 * Mirrors popin for the target language and differs only in the index, label and arrow it
	 * updates and in showAt's last argument.
	 */
	public void popout(View v) {
		sourceEdit.setCursorVisible(false);
		hideKeyboard();
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View layout = inflater.inflate(R.layout.gt_listview_dropdown, null,
					false);
			popup.setContentView(layout);
			popup.setWidth((getResources().getDisplayMetrics().widthPixels * 480 / 1080));
			popup.setHeight((getResources().getDisplayMetrics().heightPixels * 1573 / 1920));
			popup.setFocusable(true);
			popup.setOutsideTouchable(true);
			popup.setBackgroundDrawable(getResources().getDrawable(R.drawable.poup_bg));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				popup.setElevation(20f);
			}
			ListView spinlist = layout.findViewById(R.id.spinlist);
		
			LanguageAdapter adapter = new LanguageAdapter(context,
					languages);
			spinlist.setAdapter(adapter);
			spinlist.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					langOutIndex = index;
					langOutText.setText(languages[index]);
					popup.dismiss();
				}
			});
			langOutArrow.setImageResource(R.drawable.down_arrow_press);
			popup.showAt(langOutText, 2, 2);
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					langOutArrow.setImageResource(R.drawable.down_arrow_unpress);

				}
			});
		}
	}

	/**
	 * Exchanges the two indices and labels. The input and result texts stay unchanged and nothing
	 * is retranslated. The 100 ms full turn about the button's centre is only visual.
	 */
	public void swap(View v) {
		sourceEdit.setCursorVisible(false);
		hideKeyboard();
		RotateAnimation anim = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, .5f,
				RotateAnimation.RELATIVE_TO_SELF, .5f);
		anim.setRepeatCount(0);
		anim.setDuration(100);
		anim.setInterpolator(new LinearInterpolator());
		swapButton.startAnimation(anim);
		int temp = langInIndex;
		langInIndex = langOutIndex;
		langOutIndex = temp;
		langOutText.setText(languages[langOutIndex]);
		langInText.setText(languages[langInIndex]);
	}

	/**
	 * An empty input gets a toast. Otherwise the dialog is shown first because translateText is
	 * what dismisses it.
	 */
	public void translate(View v) {
		String term = sourceEdit.getText().toString();
		if (TextUtils.isEmpty(term)) {
			AppUtils.showToast(context, "No words to translate");
		} else {

			loadingDialog.show();
			translateText(term, LanguageCodes.codes[langInIndex],
					LanguageCodes.codes[langOutIndex]);
		}
	}

	/**
	 * Each callback is empty except onResults, which only reads the bundle's size, so recognizer
	 * events do not change the screen.
	 */
	public class SpeechListener implements RecognitionListener {

		@Override
		public void onBeginningOfSpeech() {
		}

		@Override
		public void onBufferReceived(byte[] buffer) {

		}

		@Override
		public void onEndOfSpeech() {

		}

		@Override
		public void onError(int error) {

		}

		@Override
		public void onEvent(int eventType, Bundle params) {

		}

		@Override
		public void onPartialResults(Bundle params) {

		}

		@Override
		public void onReadyForSpeech(Bundle params) {

		}

		@Override
		public void onResults(Bundle bundle) {
			bundle.size();

		}

		@Override
		public void onRmsChanged(float rmsdB) {

		}

	}
}

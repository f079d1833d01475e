/*
 * Hosts the radical-expression calculator screen, made of a ViewPager with action-bar tabs,
 * options-menu actions, a banner ad and an interstitial ad gated by counters. The adapter builds
 * SimplifyFragment pages, and each page reads an expression from an EditText driven by a custom
 * keyboard. An AsyncTask turns the expression into postfix with ShuntingYard, evaluates it into a
 * RationalRad under a 10-second Future timeout and renders the input and result as MathJax HTML in
 * a WebView. The static savedHTML and savedEQ arrays, indexed by a page's OPTYPE, carry the last
 * page and equation between fragment instances, and section 0's entries also go through shared
 * preferences on stop and create. Each result tap bumps a persisted click counter; when
 * VerifyAdState opens the gate and an interstitial is loaded, the calculation waits until
 * onAdClosed finds the current page's fragment and runs it.
 */
package com.ralrator.radicalexpressions;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 *
 *	Radical Expression Simplifier
 *
 */

public class MainActivity extends FragmentActivity implements
ActionBar.TabListener {

	// Preference file names and saved results per section
	public static final String MY_PREFS_NAME = "PrefFile";
	/**
	 * Per-section result cache indexed by OPTYPE, 0 to 4: savedHTML holds the last page rendered
	 * in a section and savedEQ the last equation typed. Being static, they outlive fragment and
	 * activity instances within the process. The adapter passes entries as arguments, the
	 * fragments read them back in onCreateView, and each finished calculation overwrites its own
	 * slot. Slots are null until a calculation or restore fills them.
	 */
	public static String[] savedHTML = new String[5];
	public static String[] savedEQ = new String[5];

	/**
	 * Holds the persisted section 0 result under the keys StringRts and StringEQ; the ad counters
	 * live in the separate MY_PREFS_NAME file.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	@SuppressWarnings("deprecation")
	private ClipboardManager clipBoard;

	private String STATUS_FRAGMENT_KEY = "";

	public String Rts = "";
	public String Expands = "";
	public String Factors = "";

	// integer variables to maintain operation type
	public int FIND_ROOTS = 0;
	public int EXPAND = 1;
	public int FACTORISE = 2;
	public int operationType = FIND_ROOTS;

	// Eq field
	private EditText edit;

	private SimplifyFragment LSF;

	// Handlers to manage timer tasks
	final Handler handler = new Handler();
	Timer timer;

	TimerTask timerTask;

	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	// Varible for counting session for ad display
	public int SessionCount = 0;
	public int ClickEvents = 0;
	public boolean adEnable = false;
	public boolean adLoaded = false;
	/**
	 * Ad gate thresholds, compared with a strict greater-than in VerifyAdState, so the gate opens
	 * once ClickEvents reaches 8 or SessionCount reaches 3.
	 */
	public static final int adSessionCount = 2;
	public static final int adClickEvents = 7;
	/**
	 * Static so the nested static fragment classes can call isLoaded() on it directly; each
	 * onCreate replaces it, and loadAd refills it after every close.
	 */
	private static InterstitialAd interstitialAd;

	public WebView wv;
	public WebView wv1;

	public ProgressDialog dialog;
	private MainActivity activity; // Main Activity variable
	String LOG_TAG ="ADS"; // log varible for ads

	private static View panelView;
	public static ProgressBar pb;

	AppSectionsPagerAdapter mAppSectionsPagerAdapter;
	/**
	 * Static so MainFragment, a static nested class, can switch pages from its list handler.
	 */
	static ViewPager mViewPager;
	private AdView adView;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// lock the screen to portrait mode when the resources ask for it
		if (getResources().getBoolean(R.bool.portrait_only)) {
			// Applies only when the portrait_only resource is true; otherwise orientation follows
			// the device, and the fragments react to landscape in onCreateView.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		// Records one screen view each time the activity is created, including recreation after a
		// configuration change.
		Tracker t = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
		t.setScreenName("MainActivity");
		t.send(new HitBuilders.ScreenViewBuilder().build());

		// set main panel
		panelView = findViewById(R.id.belowAcionBar);

		// progress bar to display calculations
		pb = (ProgressBar) findViewById(R.id.loadingPanel);
		// Starts hidden; nothing in this class makes it visible again.
		pb.setVisibility(View.GONE);

		// ad System
		adView = (AdView) this.findViewById(R.id.ad);
		activity = this;

		// register test devices for the banner ad
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("57A02D1C99B06428AC7EA73794D243BD")
		.addTestDevice("5876669ACE13F1F5D5E362D0BB73DF71")
		.addTestDevice("2E7A86646FFA320DCCD2BD04D4651D32")
		.addTestDevice("57A02D1C99B06428AC7EA73794D243BD")
		.addTestDevice("81B63340B6EA2293E2A17B5305A80781")
		.build();

		// The banner request lists test devices, so those devices receive test ads instead of live
		// ones.
		adView.loadAd(adRequest);

		// Create an invisible web view
		wv1 = new WebView(this);

		// activate tab action bar
		final ActionBar actionBar = getActionBar();

		clipBoard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		actionBar.setHomeButtonEnabled(false);
		// Tab navigation mode is set before the tabs are added below; the action bar shows tabs
		// only in this mode.
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// create the adapter that returns a fragment for each section
		mAppSectionsPagerAdapter = new AppSectionsPagerAdapter(
				getSupportFragmentManager());

		//Initiate instance of main view
		mViewPager = (ViewPager) findViewById(R.id.pager);

		// Keeps up to five pages on each side of the current one alive, so their fragments keep
		// their views and WebView contents when the user pages away.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mAppSectionsPagerAdapter);
		// Swiping the pager selects the matching tab, and onTabSelected does the reverse, so tab
		// and page stay in step whichever one the user touches.
		mViewPager
		.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				actionBar.setSelectedNavigationItem(position);
			}
		});

		// Add all the activity tab for tab handling
		for (int i = 0; i < mAppSectionsPagerAdapter.getCount(); i++) {
			// Adds one tab per adapter page, titled by getPageTitle; because getCount returns 1,
			// this adds a single "Simplify Radical" tab.
			actionBar.addTab(actionBar.newTab()
					.setText(mAppSectionsPagerAdapter.getPageTitle(i))
					.setTabListener(this));
		}

		// Restores only section 0's saved page and equation, as onStop wrote them; if a key is
		// missing, the current array value is kept, which is null on a fresh process.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		savedHTML[0] = settings.getString("StringRts", savedHTML[0]);
		savedEQ[0] = settings.getString("StringEQ", savedEQ[0]);
		// Creates a new interstitial for this activity instance; SampleAdListener reloads it after
		// each close and starts the pending calculation.
		interstitialAd = new InterstitialAd(this);
		interstitialAd
		.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

		interstitialAd.setAdListener(new SampleAdListener());

		// Accessing pref file.
		editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

		// prefs and editor point at the same file, and the fragments write ClickEvents through the
		// public editor field.
		prefs = this.getSharedPreferences(MY_PREFS_NAME,
				Context.MODE_PRIVATE);

		// Restore the previous click event count and session count used
		// to trigger ads
		if (prefs.getString("text", null) != null) {
			// The "text" marker written just below shows that an earlier run saved the counters;
			// on the very first run both counters stay 0.
			ClickEvents =prefs.getInt("ClickEvents", 0);
			SessionCount = prefs.getInt("SessionCount", 0);
		}

		// Written on every create so that later launches take the restore branch above.
		editor.putString("text", "data exits");
		editor.commit();

		// preload the add.
		loadAd();
	}

	/** Asks the user to confirm leaving the app */
	private void showExitDialog() {
		// Confirmation dialog that onBackPressed shows when page 0 is already showing.
		AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
		adb.setTitle(R.string.app_name);
		adb.setIcon(R.drawable.ic_launcher);
		adb.setMessage("Are you sure Sure you want Exit?");
		adb.setPositiveButton("Yes", new DialogInterface.OnClickListener()

		{

			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Finishing makes isFinishing() true in the following onPause, so this exit counts
				// as a finished session for the ad gate.
				finish();

			}

		});
		// The No listener does nothing; the dialog closes by itself and the user stays in the app.
		adb.setNegativeButton("No", new DialogInterface.OnClickListener()

		{

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});
		adb.show();
	}

	@Override
	public void onBackPressed() {
		// Back first returns to page 0 from any later page, and asks to exit only when page 0 is
		// already showing.
		if (mViewPager.getCurrentItem() > 0) {
			mViewPager.setCurrentItem(0);
		} else {
			showExitDialog();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the first three section results under separate keys; onRestoreInstanceState copies
		// them back into the static array.
		outState.putString("RtsString", savedHTML[0]);
		outState.putString("ExpandsString", savedHTML[1]);
		outState.putString("FactorsString", savedHTML[2]);

		outState.putBoolean("MyBoolean", true);
		outState.putDouble("myDouble", 1.9);
		outState.putInt("MyInt", 1);
		outState.putString("MyString", "Welcome back to Android");
	}

	// Handling state after resume
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the view hierarchy
		super.onRestoreInstanceState(savedInstanceState);

		// Restore state members from saved instance
		savedHTML[0] = savedInstanceState.getString("RtsString");
		// Bundle.getString returns null for a missing key, so a slot that had no saved result
		// becomes null.
		savedHTML[1] = savedInstanceState.getString("ExpandsString");
		savedHTML[2] = savedInstanceState.getString("FactorsString");
		savedInstanceState.getString("MyString");
	}

	@Override
	protected void onStop() {
		super.onStop();

		// We need an Editor object to make preference changes.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		// Mirrors the restore in onCreate: only section 0's page and equation survive a full
		// process restart.
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("StringRts", savedHTML[0]);
		editor.putString("StringEQ", savedEQ[0]);
		// Commit the edits!
		editor.commit();

	}

	@Override
	protected void onResume() {

		super.onResume();

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Cancels the periodic timer whenever the activity leaves the foreground.
		stoptimertask();
		if (isFinishing()) {

			// Counted only when the activity is actually finishing, not on every pause such as
			// switching apps; VerifyAdState compares this count with adSessionCount.
			SessionCount++;
			editor.putInt("SessionCount", SessionCount);
			// Commit the edits!
			editor.commit();
		}
	}

	/**
	 * Starts a timer that runs the timer task after 30 seconds and then
	 * every 45 seconds.
	 */
	public void startTimer() {
		// set a new Timer
		timer = new Timer();

		// initialize the TimerTask's job
		initializeTimerTask();

		// The first run comes 30000 ms after scheduling and then one every 45000 ms. Each call
		// replaces timer and timerTask, so call stoptimertask first, or the previous Timer can no
		// longer be reached to cancel it.
		timer.schedule(timerTask, 30000, 45000);
	}

	/**
	 * Cancels the timer if it is running.
	 */
	public void stoptimertask() {
		// stop the timer, if it's not already null
		if (timer != null) {
			// Nulling the field lets this run when no timer exists, as onPause does on every
			// pause.
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Task to schedule
	 */
	public void initializeTimerTask() {

		// The timer thread only posts to handler, which was created on the UI thread together with
		// the activity, so the posted Runnable runs on the UI thread; its body is empty.
		timerTask = new TimerTask() {
			public void run() {

				// post an empty job to the UI thread
				handler.post(new Runnable() {
					public void run() {

					}
				});
			}
		};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>.
		// This lookup needs the current page's fragment to be already added, because
		// findFragmentByTag returns null otherwise.
		if (id == R.id.action_copy) {
			// Get the static fragment using it's tag, by mapping the fragment
			// manager
			SimplifyFragment eft = (SimplifyFragment) getSupportFragmentManager()
					.findFragmentByTag(
							"android:switcher:" + R.id.pager + ":"
									+ mViewPager.getCurrentItem());
			Toast.makeText(MainActivity.this ,"Equation copied to clipboard",Toast.LENGTH_SHORT).show();
			clipBoard.setText(eft.eq.getText());
			operationType = EXPAND;
			return true;
		} else if (id == R.id.action_paste) {
			// Get the static fragment using it's tag, by mapping the fragment
			// manager
			SimplifyFragment eft = (SimplifyFragment) getSupportFragmentManager()
					.findFragmentByTag(
							"android:switcher:" + R.id.pager + ":"
									+ mViewPager.getCurrentItem());
			// Replaces the current page's equation text with the clipboard text, using the same
			// tag lookup as copy.
			eft.eq.setText(clipBoard.getText());
			operationType = FACTORISE;
			return true;
		} else if (id == R.id.action_share) {

			// Obtain the shared Tracker instance.
			Tracker t = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);

			// Logs a Button/Click event labelled ShareButton before opening the share chooser.
			t.send(new HitBuilders.EventBuilder()
			.setCategory("Button")
			.setAction("Click")
			.setLabel("ShareButton")
			.build());

			// Plain-text share intent that carries the app's store page link; the chooser lets the
			// user pick the target app.
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_SUBJECT, "Radical Expressions");
			i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.ralrator.radicalexpressions");
			startActivity(Intent.createChooser(i, "Share Using"));
			return true;
		}
		else if (id == R.id.action_rate) {

			// Obtain the shared Tracker instance.
			Tracker t = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);

			t.send(new HitBuilders.EventBuilder()
			.setCategory("Button")
			.setAction("Click")
			.setLabel("RateButton")
			.build());


			Context context = getApplicationContext();
			// Tries the store app's market: scheme first; if no activity handles it, the catch
			// opens the same details page over http.
			Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
			}
			return true;
		}

		else if (id == R.id.action_more) {
			// Obtain the shared Tracker instance.
			Tracker t = ((MyApp) getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);

			t.send(new HitBuilders.EventBuilder()
			.setCategory("Button")
			.setAction("Click")
			.setLabel("MoreButton")
			.build());

			try {
				Intent marketIntent = new Intent(Intent.ACTION_VIEW);

				// Opens a store search for the publisher's apps; any failure, such as no handler,
				// is swallowed, and the item still counts as handled.
				marketIntent.setData(Uri.parse("market://search?q=pub:Example Studio"));

				startActivity(marketIntent);
			} catch (Exception e) {
				return true;
			}


			return true;
		}

		// Items not matched above go to the framework's default handling.
		return super.onOptionsItemSelected(item);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// When the selected tab changes, update the view pager's position.
		mViewPager.setCurrentItem(tab.getPosition());
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
	}

	/**
	 * Shows a toast naming the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Called only for configuration changes the manifest declares as handled by the activity;
		// other changes recreate the activity instead. It shows a generic toast, then one naming
		// the new orientation.
		super.onConfigurationChanged(newConfig);
		Toast.makeText(MainActivity.this ,"Config Changes",Toast.LENGTH_SHORT).show();

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			Toast.makeText(MainActivity.this ,"landscape",Toast.LENGTH_SHORT).show();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			Toast.makeText(MainActivity.this ,"portrait",Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Verify the trigger state to show adds after a set of clicks or sessions
	 */
	public void VerifyAdState() {
		// enable ads after enough clicks or sessions
		if (ClickEvents > adClickEvents || SessionCount > adSessionCount) {
			// Worked example: starting from 0, the eighth result tap makes ClickEvents 8, which is
			// greater than 7, so adEnable becomes true and the counter is reset to 0 below.
			// Likewise, after three finished sessions SessionCount is 3, which is greater than 2,
			// so the next tap opens the gate.
			adEnable = true;
		}

		// Clear session manager
		if (SessionCount > adSessionCount) {
			// Resetting and committing means each threshold must be reached again before the gate
			// reopens; adEnable itself stays true until a click handler clears it.
			SessionCount = 0;
			editor.putInt("SessionCount", SessionCount);
			// Commit the edits!
			editor.commit();

		}

		// Clear Ad triggers
		if (ClickEvents > adClickEvents) {
			ClickEvents = 0;
			editor.putInt("ClickEvents", ClickEvents);
			// Commit the edits!
			editor.commit();
		}

	}

	/**
	 * Calculate method calls the processing unit.
	 *
	 * @param eft
	 */
	public void calculate(SimplifyFragment eft) {
		// Routes to the fragment's Calculate, which starts its AsyncTask; onAdClosed uses this to
		// run the calculation that was held back behind the interstitial.
		eft.Calculate();
	}

	/**
	 * Preloads the interstitial ad.
	 */
	public void loadAd() {
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
		.addTestDevice("5876669ACE13F1F5D5E362D0BB73DF71")
		.addTestDevice("2E7A86646FFA320DCCD2BD04D4651D32")
		.addTestDevice("57A02D1C99B06428AC7EA73794D243BD").build();

		// Requests the next interstitial. Loading is asynchronous, so isLoaded() stays false until
		// it finishes, and meanwhile the click handlers calculate directly.
		interstitialAd.loadAd(adRequest);
	}

	/**
	 * On ad Close Action
	 */
	class SampleAdListener extends AdListener {

		/**
		 * The deferred calculation path: a click handler that shows the ad does not calculate
		 * itself, so closing the ad has to trigger the calculation here.
		 */
		@Override
		public void onAdClosed() {

			// Reload ad object to include more ads
			loadAd();

			// Reloads first so that a fresh ad is pending for the next gated tap.
			adLoaded = true;
			// Finds the current page's fragment by its pager tag and casts it to SimplifyFragment;
			// every page this adapter builds is one.
			SimplifyFragment eft = (SimplifyFragment) getSupportFragmentManager()
					.findFragmentByTag(
							"android:switcher:" + R.id.pager + ":"
									+ mViewPager.getCurrentItem());

			// dialog is the "Please wait" dialog the click handler set before showing the ad; it
			// is dismissed before the results load.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Compute the results from the fragment
			activity.calculate(eft);
		}
	}

	/**
	 * show ad method
	 */
	public void showAd() {
		// Does nothing when no ad is loaded, and then onAdClosed never fires. The click handlers
		// check isLoaded() before calling this so that their dialog is still dismissed.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	/**
	 * Passes both page events to the default WebViewClient behaviour.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * App section Adapter to extract fragments
	 *
	 */

	public static class AppSectionsPagerAdapter extends FragmentPagerAdapter {
		/**
		 * sFragment is overwritten on each getItem call, so it refers to the page built most
		 * recently.
		 */
		public MainFragment mainFragment;
		public LaunchpadSectionFragment rootsFragment;
		public LaunchpadSectionFragment expandFragment;
		public LaunchpadSectionFragment factoriseFragment;
		public SimplifyFragment sFragment;

		public AppSectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			// Every case, default included, builds a SimplifyFragment whose arguments carry the
			// position as opInt plus that section's cached page and equation; position 0, for
			// example, passes savedHTML[0] and savedEQ[0]. FragmentPagerAdapter calls this only
			// when no fragment is attached for the position, and the position must stay below 5,
			// the length of the cache arrays.
			switch (i) {
			case 0:

				sFragment = new SimplifyFragment();
				Bundle args1 = new Bundle();
				args1.putInt("opInt", i);
				args1.putString("opString", savedHTML[i]);
				args1.putString("EQString", savedEQ[i]);
				sFragment.setArguments(args1);
				return sFragment;
			case 2:

				sFragment = new SimplifyFragment();
				Bundle args2 = new Bundle();
				args2.putInt("opInt", i);
				args2.putString("opString", savedHTML[i]);
				args2.putString("EQString", savedEQ[i]);
				sFragment.setArguments(args2);
				return sFragment;
			case 3:
				// With Bunlde
				sFragment = new SimplifyFragment();

				Bundle args3 = new Bundle();
				args3.putInt("opInt", i);
				args3.putString("opString", savedHTML[i]);
				args3.putString("EQString", savedEQ[i]);
				sFragment.setArguments(args3);

				return sFragment;

			case 4:
				//With Bunlde
				sFragment = new SimplifyFragment();

				Bundle args4 = new Bundle();
				args4.putInt("opInt", i);
				args4.putString("opString", savedHTML[i]);
				args4.putString("EQString", savedEQ[i]);
				sFragment.setArguments(args4);

				return sFragment;
			case 1:
				//With Bunlde
				sFragment = new SimplifyFragment();

				Bundle args = new Bundle();
				args.putInt("opInt", i);
				args.putString("opString", savedHTML[i]);
				args.putString("EQString", savedEQ[i]);
				sFragment.setArguments(args);

				return sFragment;

			default:

				sFragment = new SimplifyFragment();
				Bundle args11 = new Bundle();
				args11.putInt("opInt", i);
				args11.putString("opString", savedHTML[i]);
				args11.putString("EQString", savedEQ[i]);
				sFragment.setArguments(args11);
				return sFragment;

			}
		}

		/**
		 * A count of 1 means only position 0, the SimplifyFragment with OPTYPE 0, is ever created,
		 * and only one tab is added.
		 */
		@Override
		public int getCount() {
			// total tabs to load
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int i) {
			// Titles for positions 0 to 4; any other position gets a space and its one-based
			// number, so position 5 yields " 6".
			switch (i) {
			case 0:
				return "Simplify Radical";
			case 1:
				return "Simplify Radical";
			case 2:
				return "Expand and Simplify";
			case 3:
				return "Factorise";
			case 4:
				return "Graph";
			default:
				return " " + (i + 1);
			}
		}
	}

	/**
	 * Menu page listing the operations; tapping an entry moves the shared pager to the page after
	 * the entry's index.
	 */
	public static class MainFragment extends Fragment {
		ListView list;
		Activity activity;
		ViewPager viewPager;
		/**
		 * The fragment argument representing the section number for a fragment.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";
		/**
		 * List labels; CustomList receives them together with imageId, which holds seven drawables
		 * for the five labels.
		 */
		String[] web = {"Find Roots of a Polynomial Equation",
				"Expand and Simplify  Polynomial Equation",
				"Factorise an Simplify Polynomial Equation",
				"Graphical Analysis","Other Operations"};
		Integer[] imageId = {android.R.drawable.alert_dark_frame,
				android.R.drawable.alert_light_frame,
				android.R.drawable.btn_dialog, android.R.drawable.btn_default_small,
				android.R.drawable.btn_radio, android.R.drawable.ic_menu_day,
				android.R.drawable.btn_star, };

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_main, container,
					false);
			activity=getActivity();

			CustomList adapter = new
					CustomList(activity, web, imageId);

			 // The layout may lack the list; in that case a toast reports it, and no adapter or
			 // click handler is set.
			 list = (ListView) rootView.findViewById(R.id.list);
			if (list!=null) {
				list.setAdapter(adapter);
				// Entry i opens page i + 1; for example, position 1, the expand entry, opens page
				// 2.
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// open the section that belongs to the clicked entry
						mViewPager.setCurrentItem(position+1 );
					}

				});
			}else{
				Toast.makeText(activity,"list is  null" , Toast.LENGTH_LONG).show();
			}
			return rootView;
		}

	}

	/**
	 * fragment dummy for handling fragments
	 *
	 */
	public static class DummySectionFragment extends Fragment {
		/**
		 * The fragment argument representing the section number for a fragment.
		 */

		public static final String ARG_SECTION_NUMBER = "section_number";

		public DummySectionFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Create a new TextView and set its text to the fragment's section
			// number argument value.

			View rootView = inflater.inflate(R.layout.fragment_section_dummy,
					container, false);
			// Needs a section_number argument: getArguments() returns null when no arguments were
			// set, and getInt would then fail.
			Bundle args = getArguments();
			((TextView) rootView.findViewById(android.R.id.text1))
			.setText(getString(R.string.dummy_section_text,
					args.getInt(ARG_SECTION_NUMBER)));
			return rootView;
		}

	}

	/**
	 * Fragment holding the graph layout.
	 */
	public static class GraphFragment3 extends Fragment {
		/**
		 * Only inflates fragment_graph1 and keeps a reference to its activity; it has no behaviour
		 * of its own.
		 */
		public static final String ARG_SECTION_NUMBER = "section_number";
		Activity activity;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_graph1,
					container, false);
			getArguments();
			activity = getActivity();
			return rootView;
		}

		@Override
		public void onResume() {
			super.onResume();
		}
	}

	/**
	 * Section fragment that simplifies a radical expression entered by the
	 * user and shows the result in a web view.
	 *
	 */
	public static class SimplifyFragment extends Fragment {
		/**
		 * One calculator page. OPTYPE selects its mode: 0 simplifies a radical, 2 expands and 3
		 * factorises. HTMLString tracks the page last loaded into wv, and eq is the input field
		 * read by both the click handler and the Operation task.
		 */
		public WebView wv;
		public int OPTYPE;
		public Button cmdBtn;
		public EditText eq;
		private Bundle webViewBundle;
		public String OPSTRING = "";
		public String HTMLString = "";
		public String EQString = "";
		Bitmap bm = null;

		CustomKeyboard mCustomKeyboard;

		KeyboardView keyboardView;

		public SimplifyFragment() {
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);

			// Saves the last generated HTML along with the WebView's own state; the restore paths
			// reload the HTML string explicitly after restoreState.
			outState.putString("HTML", HTMLString);
			wv.saveState(outState);
			Log.w("Fragment", "OnSaveOnstance");

		}
		// Also restore the state of the WebView as well as the HTML that it was
		// displaying.
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (savedInstanceState != null) {

				// onCreateView has already restored and reloaded from this same bundle, so this
				// repeats that work; clear() then empties the bundle for any later reader.
				wv.restoreState(savedInstanceState);
				Log.w("Fragment", "OnActivityCreated "+savedInstanceState.getString("HTML"));
				String data = savedInstanceState.getString("HTML");
				wv.loadDataWithBaseURL("http://bar/", data,"text/html", "UTF-8", null);
				savedInstanceState.clear();
			}
		}

		/**
		 * Reads a whole URL response on the calling thread and joins the lines without their line
		 * breaks. A malformed URL or an I/O error returns whatever was read so far, possibly an
		 * empty string; the finally block closes the reader either way.
		 */
		private String readHtml(String urlString) {
			String line="";
			String html = "";
			BufferedReader bufferedReader = null;
			try {
				URL url = new URL(urlString);
				bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));

				while ((line = bufferedReader.readLine()) != null) {
					html += line;
				}
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return html;
		}

		@SuppressWarnings("deprecation")
		public void LoadView(WebView wv1,String Expression){
			// Builds a jqMath page that parses Expression between $ delimiters inside a
			// single-quoted script string, so Expression must not contain an unescaped single
			// quote.
			String strFormat = "<html><head>"
					+ "<link rel='stylesheet'"
					+ " href='file:///android_asset/mathscribe/jqmath-0.4.0.css'>"
					+ "<script src='file:///android_asset/mathscribe/jquery-1.4.3.min.js'></script>"
					+ "<script src='file:///android_asset/mathscribe/jqmath-etc-0.4.0.min.js'></script>"
					+ "</head><body><h2>The Lorenz Equations</h2>"
					+ "<script>var s = '$"
					+ Expression
					+ "$';"
					+ "M.parseMath(s);document.write(s);"
					+ "</script>"
					+ "</body>";

			// The asset base URL lets the page resolve the mathscribe stylesheet and scripts.
			wv1.loadDataWithBaseURL("file:///android_asset/mathscribe/", strFormat, "text/html","UTF-8",null);
		}

		@SuppressWarnings("deprecation")
		public void LoadView1(WebView wv1,String Struct,String Expression,String Result){
			String Header1="";

	        // MathJax configuration: TeX input with $...$ and \(...\) as inline delimiters,
	        // left-aligned display math, automatic line breaking and no math menu. The doubled
	        // backslashes reduce to \( after Java and then JavaScript unescaping.
	        Header1 += "<script type='text/x-mathjax-config'>"+
	                   "MathJax.Hub.Config({"+
	                   "extensions: ['tex2jax.js'],"+
	                   "jax: ['input/TeX','output/HTML-CSS'],"+
	                   "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]},"+
	                   "displayAlign: 'left',"+
	                   "'HTML-CSS': { linebreaks: { automatic: true } },"+
	                   "showMathMenu: false,"+
	                   "});"+
	        "</script>";

	        // The script path points into the app's bundled MathJax assets.
	        Header1 += ("<script type='text/javascript' src='" + "file:///android_asset/MathJax/" + "MathJax.js'></script>");

	        // heading, input and result in one paragraph
	        String Body = "<p>"+Expression+Struct+Result+"</p>";
	        // Body puts Expression before Struct, so callers pass the heading as Expression and
	        // the input as Struct. onPostExecute, for example, passes strIneq, "Input Radical
	        // Expression:" and the result, which renders as heading, input, result.
	        String HTML = "<html><head>" + Header1 +
	                "<style>" +
	                "h1 {text-align:center}" +
	                "h2 { font-size:smallfont-weight: bold;background-color: #DDDDDD;padding: .2em .5em;margin-top: 1.5em;border-top: 3px solid #666666;border-bottom: 2px solid #999999;}" +
	                "</style>" +
	                "</head><body>" +
	                Body +
	                "</body></html>";

	        // Assigning HTMLString here makes every load, including the Calculating placeholder
	        // and the blank error page, the value that onSaveInstanceState saves and onPostExecute
	        // copies into savedHTML.
	        wv1.loadDataWithBaseURL("http://bar/", HTMLString=HTML, "text/html", "UTF-8", null);

		}

		@SuppressWarnings("deprecation")
		public void Compute(){
			// Synchronous form of the Operation pipeline: it runs on the calling thread and can
			// block it for up to 10 seconds at future.get.
			LoadView1(wv, "", "......Calculating......", "");

			PreParser pp = new PreParser();
			// If the equation is blank after PreParser, the call ends with only the Calculating
			// page shown.
			String Equation = pp.PreParser(eq.getText().toString());
			if (Equation.trim().equals("")){
				return;

			} else {
				HTMLString=eq.getText().toString();

				PostfixEvaluator pe = new PostfixEvaluator();
				String strVE = null;
				RationalRad srt = null;

				try {
					// Converts infix to postfix and then postfix to a RationalRad; a failure in
					// either step is logged and ends the call, again leaving the Calculating page.
					strVE = ShuntingYard.infixToPostfix(Equation);
					srt = pe.evaluate(strVE);
				} catch (Exception e) {

					Log.w("Debug", " PostEvaluation Exception  : "+e.getMessage());
					return;

				}
				// A second evaluator over the same postfix yields the string that
				// PostParser.displayInput turns into the displayed input.
				PostfixEvaluator2 pe2 = new PostfixEvaluator2();
				String result1 = pe2.evaluate(strVE);
				PostParser pp1 = new PostParser();
				String strIneq = pp1.displayInput(result1);
				PostParser pp2 = new PostParser();
				RationalRad rationalRad = new RationalRad();
				// A new pool is made on each call and given a single Task; shutdownNow below
				// interrupts that Task if it is still running after the wait.
				ExecutorService executor = Executors.newFixedThreadPool(80);
				Future<?> future = null;

				try{
					future = executor.submit(new Task(srt));
				}catch (Exception e){
				}
				try {
					int timeOut = 10;
					Log.w("PolyAnalyser Timeout", "Started..");
					// On timeout rationalRad keeps the empty RationalRad created above, and
					// pp2.interupt is set.
					rationalRad = (RationalRad) future.get(timeOut, TimeUnit.SECONDS);  // Blocks!
					Log.w("PolyAnalyser Timeout", "Completed!");
				} catch (TimeoutException e) {
					pp2.interupt=true;
					Log.w("PolyAnalyser Timeout", "Timeout Occured while Processing!");
				} catch (InterruptedException e) {
					Log.w("PolyAnalyser Timeout", "Terminated! Interuupt");
				} catch (ExecutionException e) {
					pp2.interupt=true;
					Log.w("PolyAnalyser Timeout", "Terminated! Execution "+e.getMessage());
					e.getCause().printStackTrace();
				}

				// Runs on every path, timeout included, so the pool's thread is interrupted and
				// the pool accepts no more work.
				executor.shutdownNow();

				// Only OPTYPE 1, 2 and 3 render here, using pp2's strings; any other type keeps
				// the Calculating page.
				if (OPTYPE == 1) {
					LoadView1(wv, strIneq,"The Roots or Zeros of the Polynomial:",pp2.strRoots);
				}


				if (OPTYPE == 2) {
					LoadView1(wv, strIneq,"The Expansion of the Polynomial:",pp2.strExpand);
				}
				if (OPTYPE == 3) {
					LoadView1(wv, strIneq,"Factorising the Polynomial:",pp2.strFactors);
				}


			}

		}

		/**
		 * Unboxes a list into an int array of the same length; an empty list gives an empty array,
		 * and a null element throws.
		 */
		public static int[] convertIntegers(List<Integer> integers) {
		    int[] ret = new int[integers.size()];
		    for (int i=0; i < ret.length; i++)
		    {
		        ret[i] = integers.get(i).intValue();
		    }
		    return ret;
		}

		/**
		 * Unboxes a list into a double array of the same length; an empty list gives an empty
		 * array, and a null element throws.
		 */
		public static double[] convertDouble(List<Double> doubles) {
		    double[] ret = new double[doubles.size()];
		    for (int i=0; i < ret.length; i++)
		    {
		        ret[i] = doubles.get(i).doubleValue();
		    }
		    return ret;
		}

		/**
		 * Widens each int to double; every int value converts exactly.
		 */
		public static double[] intArraytoDouble(int[] d )
		{
		    double[] data =  new double[d.length];

		    for ( int i =0; i < d.length; i++ )
		    {
		        data[i] = d[i];
		    }

		    return data;
		}

		/**
		 * Builds the section view: web view for results, input field,
		 * command button and custom keyboard.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// The fragment instance survives activity recreation, so fields such as OPTYPE persist
			// while onCreateView runs again to build the new view.
			setRetainInstance(true);

			//retrieve argument passed
			Bundle args = getArguments();
			// opInt is the page position set by the adapter; it indexes the static caches, so it
			// must be 0 to 4.
			OPTYPE=args.getInt("opInt");

			OPSTRING=savedHTML[OPTYPE];

			EQString=savedEQ[OPTYPE];
			HTMLString=OPSTRING;

			View rootView = inflater.inflate(
					R.layout.fragment_section_launchpad, container, false);
			wv = (WebView) rootView.findViewById(R.id.webview);

			getActivity().getWindow().getDecorView();

			int orientation = getResources().getConfiguration().orientation;
			MainActivity ma = (MainActivity) getActivity();

			String orientString = "";
			// Sends an Orientation/Changed event labelled Landscape or Portrait every time this
			// view is built, first creation included.
			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
				orientString = "Landscape";
				// Obtain the shared Tracker instance.
				Tracker t = ((MyApp) ma.getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);

				t.send(new HitBuilders.EventBuilder()
				.setCategory("Orientation")
				.setAction("Changed")
				.setLabel(orientString)
				.build());


			} else {
				orientString = "Portrait";
				// Obtain the shared Tracker instance.
				Tracker t = ((MyApp) ma.getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);

				t.send(new HitBuilders.EventBuilder()
				.setCategory("Orientation")
				.setAction("Changed")
				.setLabel(orientString)
				.build());


			}

			// The MathJax and jqMath pages need JavaScript to typeset.
			wv.getSettings().setJavaScriptEnabled(true);

			eq = (EditText) rootView.findViewById(R.id.edittext0);
			if (HTMLString != "") {
				eq.setText(EQString);
				wv.loadDataWithBaseURL("http://bar/", HTMLString,"text/html", "UTF-8", null);
			}

			// After recreation, the bundle's HTML replaces the cached page loaded just above and
			// becomes HTMLString for the next save.
			if (savedInstanceState != null) {
				wv.restoreState(savedInstanceState);
				Log.w("Fragment", "On Create View "+savedInstanceState.getString("HTML"));
				String data = savedInstanceState.getString("HTML");
				wv.loadDataWithBaseURL("http://bar/", data,"text/html", "UTF-8", null);
				HTMLString = data;
			}

			cmdBtn = ((Button) rootView.findViewById(R.id.demo_collection_button));

			// Button labels for OPTYPE 0, 2 and 3; other types keep the layout's text.
			if (this.OPTYPE == 0) {
				cmdBtn.setText("Simplify Radical Expression");

			}
			if (this.OPTYPE == 2) {
				cmdBtn.setText("Expand");
			}
			if (this.OPTYPE == 3) {
				cmdBtn.setText("Factorise");
			}

			cmdBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					// The activity is read at click time, so it is the one the fragment is
					// attached to then, not the one from onCreateView.
					final MainActivity ma = (MainActivity) getActivity();
					// Obtain the shared Tracker instance.
					Tracker t = ((MyApp) ma.getApplication()).getTracker(MyApp.TrackerName.APP_TRACKER);
					if (OPTYPE == 0) {
						t.send(new HitBuilders.EventBuilder()
						.setCategory("Button")
						.setAction("Click")
						.setLabel("SimplifyButton")
						.build());
					}


					if (OPTYPE == 2) {
						cmdBtn.setText("Expand");
					}


					// increment calculation events, storing the count before the click
					ma.editor.putInt("ClickEvents", ma.ClickEvents++);
					// Commit the edits!
					ma.editor.commit();

					// Opens the ad gate if a threshold has been passed; see VerifyAdState.
					ma.VerifyAdState();
					// On the ad path this handler does not calculate. onAdClosed runs the
					// calculation after the ad, or the delayed runnable runs it if the ad is no
					// longer loaded. If the gate is open but no ad is loaded, adEnable stays true
					// and a later tap tries again.
					if ( ma.adEnable && interstitialAd.isLoaded()) {
						// reset shortly
						ma.adEnable=false;
						// Disabled so that a second tap cannot start another ad sequence during
						// the 1000 ms wait; the runnable enables it again.
						cmdBtn.setEnabled(false);
						// preloading triggers
						ma.dialog = ProgressDialog
								.show(ma, "", "Please wait...", true);
						Handler handler = new Handler();
						// Posted through a Handler made on the UI thread, so the runnable fires
						// 1000 ms later on the UI thread, where showing the ad or dismissing the
						// dialog is allowed.
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								// onAdClosed starts the calculation for this tap; if the ad
								// stopped being loaded during the delay, it starts here.
								if (interstitialAd.isLoaded()) {
									ma.showAd();
								} else {
									ma.dialog.dismiss();
									Calculate();
								}
								ma.adEnable=false;
								cmdBtn.setEnabled(true);
							}
						}, 1000);

					} else {
						// Direct path, with the same steps as Calculate(): the placeholder page,
						// then the background Operation.
						LoadView1(wv, "", "......Calculating......", "");
						Operation  Op = new Operation();
						Op.execute();
					}
					// Hides the custom keyboard if it is open, on both paths.
					if( mCustomKeyboard.isCustomKeyboardVisible() ) mCustomKeyboard.hideCustomKeyboard();


				}
			});


			keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboardview);
			if (keyboardView==null){
				Log.w("Keyboard", "NULL DETECTED");
			}

			if (getActivity()==null){
				Log.w("Keyboard", "Activity NULL DETECTED");
			}
			// CustomKeyboard is built from the hexkbd1 keyboard XML over keyboardView; the log
			// lines around it only report nulls and do not stop construction.
			mCustomKeyboard= new CustomKeyboard(getActivity(), keyboardView, R.xml.hexkbd1);

			if (getActivity()==null){
				Log.w("Keyboard", "CustomKeyboard  NULL DETECTED");
			}


			// Register the EditText to be handled by the custom keyboard
			mCustomKeyboard.registerEditText((EditText) rootView.findViewById(R.id.edittext0));

			// Passes page start and finish straight to the default client; having any
			// WebViewClient set keeps link loads inside wv.
			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			});

			return rootView;
		}



		/**
         * Shows the calculating message and starts the background calculation.
         */
        public void Calculate() {
			// Loads the placeholder on the UI thread first, then hands the work to a fresh
			// Operation; an AsyncTask can execute only once, so each call needs a new one.
			LoadView1(wv, "", "......Calculating......", "");
        	SimplifyFragment.Operation Op = new SimplifyFragment.Operation();
			Op.execute();
        }

		// Background task to perform the calculation away from the UI thread
		public class Operation extends AsyncTask<Void, String, Void> {

			/**
			 * Results are written in doInBackground and read in onPostExecute, which AsyncTask
			 * runs on the UI thread after the background work finishes.
			 */
			private String strRoots="";
			private String strExpand="";
			private String strFactors="";
			private String strIneq="";
			private String strDouble="";
			/**
			 * Cleared by onProgressUpdate, because any published message marks the run as failed.
			 */
			private boolean displayResults = true;

			@Override
			protected void onPreExecute() {
			}

			/**
			 * Only a finished calculation returns without publishProgress; a PreParser exception is
			 * reported with its message, and onPostExecute then blanks the view.
			 */
			@Override
			protected Void doInBackground(Void... params) {
				// do your long time processing here

				PreParser pp = new PreParser();
				String Equation ;
				try{
					// A PreParser exception publishes its message, and the toast shows it after
					// the "Invalid Expression Entered!" prefix.
					Equation = pp.PreParser(eq.getText().toString());
				} catch(Exception e){
					e.printStackTrace();
					this.publishProgress(e.getMessage());
					return null;
				}
				// Blank input publishes an empty message, so the user sees the toast and a blank
				// page.
				if (Equation.trim().equals("")){
					this.publishProgress("");
					return null;

				} else {
					HTMLString=eq.getText().toString();
					PostfixEvaluator pe = new PostfixEvaluator();
					String strVE = null;
					RationalRad srt = null;

					try {
						// A parse or evaluation failure publishes the exception message and stops;
						// the result fields stay empty.
						strVE = ShuntingYard.infixToPostfix(Equation);
						srt = pe.evaluate(strVE);
					} catch (Exception e) {
						Log.w("Debug", " PostEvaluation Exception  : "+e.getMessage());
						e.printStackTrace();
						this.publishProgress(e.getMessage());
						return null;

					}
					PostfixEvaluator2 pe2 = new PostfixEvaluator2();
					// The displayed input comes from a second evaluation of the same postfix; only
					// srt goes to the timed Task.
					String result1 = pe2.evaluate(strVE);
					PostParser pp1 = new PostParser();
					String strIneq = pp1.displayInput(result1);

					PostParser pp2 = new PostParser();
					RationalRad rationalRad= new RationalRad();

					// A new pool is made per run; the Task runs on one of its threads while this
					// background thread waits for it.
					ExecutorService executor = Executors.newFixedThreadPool(80);
					Future<?> future = null;

					try{
						future = executor.submit(new Task(srt));
					}catch (Exception e){
					}
					// On timeout the pp2 strings carry the timeout message, but strRoots comes
					// from rationalRad, which is still the empty RationalRad made above.
					// InterruptedException and ExecutionException also leave it empty.
					try {
						int timeOut = 10;
						Log.w("ProcessState", "Started..");
						rationalRad = (RationalRad) future.get(timeOut, TimeUnit.SECONDS);  // Blocks!
						Log.w("ProcessState", "Completed!");
					}
					catch (TimeoutException e){
						pp2.interupt=true;
						Log.w("ProcessState", "Timeout Occured while Processing!");
						pp2.strRoots="Timeout Occured while Processing!";
						pp2.strExpand="Timeout Occured while Processing!";
						pp2.strFactors="Timeout Occured while Processing!";
					}
					catch (InterruptedException e) {
						Log.w("ProcessState", "Terminated! Interuupt");
					}
					catch (ExecutionException e) {
						e.getCause().printStackTrace();
					}
					executor.shutdownNow();

					try {

						// Result chain: rationalize, simplify, normalize, order, then LaTeX. Any
						// exception here publishes an empty message, so the page is blanked and
						// the toast shown.
						String NormalizedRoot = rationalRad.Rationalize().Simplify().Normalize().Order().toLatexString();

						strRoots = "" + NormalizedRoot ;
					} catch (Exception e) {
						Log.w("Debug", " PostEvaluation Exception  : "+e.getMessage());
						e.printStackTrace();
						this.publishProgress("");
						return null;

					}

					// The $$ delimiters make MathJax typeset the decimal as display math below the
					// exact result.
					strDouble="Decimal Approximation$$"+rationalRad.toDecimal()+"$$";

					// Expansion and factors come from pp2, which the timeout branch filled with
					// the timeout message.
					strExpand =pp2.strExpand;
					strFactors =pp2.strFactors;

					this.strIneq=strIneq;
				}

				return null;
			}

			/*
			 * Reports an invalid expression to the user.
			 */
			@Override
			protected void onProgressUpdate(String... progress) {
				// Runs on the UI thread once for each publishProgress call.
				displayResults = false;
				Toast.makeText(getActivity(),
						"Invalid Expression Entered! :"+progress[0], Toast.LENGTH_SHORT).show();
			}

			/*
			 * Shows the results in the web view and saves them for later.
			 */
			@Override
			protected void onPostExecute(Void results) {
				// OPTYPE 0 renders a heading, the input and "Simplified Expression:" followed by
				// the LaTeX result and its decimal; 2 and 3 render the expansion or the factors.
				if (OPTYPE == 0) {
					LoadView1(wv, strIneq,"Input Radical Expression:","Simplified Expression:"+strRoots+strDouble);
				}


				if (OPTYPE == 2) {
					LoadView1(wv, strIneq,"The Expansion of the Polynomial:",strExpand);
				}
				if (OPTYPE == 3) {
					LoadView1(wv, strIneq,"Factorising the Polynomial:",strFactors);
				}
				// Runs after the branches above, so on failure the blank page replaces any partial
				// page, and HTMLString becomes the blank page that gets cached next.
				if (!displayResults) {
					LoadView1(wv, "","","");
				}
				// save the page and the equation for this section

				savedHTML[OPTYPE]=HTMLString;


				// savedHTML receives whichever page LoadView1 loaded last, and savedEQ the raw
				// input text; the adapter and onCreateView read these back.
				savedEQ[OPTYPE]=eq.getText().toString();

			}
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			// Only logs; the view is not rebuilt here.
			super.onConfigurationChanged(newConfig);
			Log.w("Fragment", "Orientation Changed");
		}
	}




	/**
	 * Section fragment that finds the roots, expansion or factors of a
	 * polynomial entered by the user.
	 *
	 */

	public static class LaunchpadSectionFragment extends Fragment {
		/**
		 * Polynomial page with the same layout, keyboard, caching and timed pipeline as
		 * SimplifyFragment. It differs in hiding the ad in landscape, in its labels and click
		 * handler, and in taking its results from PostParser rather than RationalRad.
		 */
		public WebView wv;
		public int OPTYPE;
		public Button cmdBtn;
		public EditText eq;
		private Bundle webViewBundle;
		public String OPSTRING = "";
		public String HTMLString = "";
		public String EQString = "";
		Bitmap bm = null;

		CustomKeyboard mCustomKeyboard;

		KeyboardView keyboardView;

		public LaunchpadSectionFragment() {
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);

			// Same save scheme as SimplifyFragment: the HTML string plus the WebView state.
			outState.putString("HTML", HTMLString);
			wv.saveState(outState);
			Log.w("Fragment", "OnSaveOnstance");

		}
		// Also restore the state of the WebView as well as the HTML that it was
		// displaying.
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			if (savedInstanceState != null) {

				wv.restoreState(savedInstanceState);
				Log.w("Fragment", "OnActivityCreated "+savedInstanceState.getString("HTML"));
				String data = savedInstanceState.getString("HTML");
				wv.loadDataWithBaseURL("http://bar/", data,"text/html", "UTF-8", null);
				savedInstanceState.clear();
			}
		}

		/**
		 * Same reader as in SimplifyFragment: blocking, lines joined without breaks, and partial
		 * or empty text on error.
		 */
		private String readHtml(String urlString) {
			String line="";
			String html = "";
			BufferedReader bufferedReader = null;
			try {
				URL url = new URL(urlString);
				bufferedReader = new BufferedReader(new InputStreamReader(url.openStream()));

				while ((line = bufferedReader.readLine()) != null) {
					html += line;
				}
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} finally {
				try {
					if (bufferedReader != null) {
						bufferedReader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return html;
		}

		@SuppressWarnings("deprecation")
		public void LoadView(WebView wv1,String Expression){
			String strFormat = "<html><head>"
					+ "<link rel='stylesheet'"
					+ " href='file:///android_asset/mathscribe/jqmath-0.4.0.css'>"
					+ "<script src='file:///android_asset/mathscribe/jquery-1.4.3.min.js'></script>"
					+ "<script src='file:///android_asset/mathscribe/jqmath-etc-0.4.0.min.js'></script>"
					+ "</head><body><h2>The Lorenz Equations</h2>"
					+ "<script>var s = '$"
					+ Expression
					+ "$';"
					+ "M.parseMath(s);document.write(s);"
					+ "</script>"
					+ "</body>";

			wv1.loadDataWithBaseURL("file:///android_asset/mathscribe/", strFormat, "text/html","UTF-8",null);
		}

		@SuppressWarnings("deprecation")
		public void LoadView1(WebView wv1,String Struct,String Expression,String Result){
			String Header1="";

	        Header1 += "<script type='text/x-mathjax-config'>"+
	                   "MathJax.Hub.Config({"+
	                   "extensions: ['tex2jax.js'],"+
	                   "jax: ['input/TeX','output/HTML-CSS'],"+
	                   "tex2jax: {inlineMath: [['$','$'],['\\\\(','\\\\)']]},"+
	                   "displayAlign: 'left',"+
	                   "'HTML-CSS': { linebreaks: { automatic: true } },"+
	                   "showMathMenu: false,"+
	                   "});"+
	        "</script>";

	        Header1 += ("<script type='text/javascript' src='" + "file:///android_asset/MathJax/" + "MathJax.js'></script>");

	        // heading, input and result in one paragraph
	        String Body = "<p>"+Expression+Struct+Result+"</p>";
	        String HTML = "<html><head>" + Header1 +
	                "<style>" +
	                "h1 {text-align:center}" +
	                "h2 { font-size:smallfont-weight: bold;background-color: #DDDDDD;padding: .2em .5em;margin-top: 1.5em;border-top: 3px solid #666666;border-bottom: 2px solid #999999;}" +
	                "</style>" +
	                "</head><body>" +
	                Body +
	                "</body></html>";

	        wv1.loadDataWithBaseURL("http://bar/", HTMLString=HTML, "text/html", "UTF-8", null);

		}

		@SuppressWarnings("deprecation")
		public void Compute(){
			// Synchronous pipeline identical to SimplifyFragment.Compute, including the 10-second
			// blocking wait.
			LoadView1(wv, "", "......Calculating......", "");

			PreParser pp = new PreParser();
			String Equation = pp.PreParser(eq.getText().toString());
			if (Equation.trim().equals("")){
				return;

			} else {
				HTMLString=eq.getText().toString();

				PostfixEvaluator pe = new PostfixEvaluator();
				String strVE = null;
				RationalRad srt = null;

				try {
					strVE = ShuntingYard.infixToPostfix(Equation);
					srt = pe.evaluate(strVE);
				} catch (Exception e) {

					Log.w("Debug", " PostEvaluation Exception  : "+e.getMessage());
					return;

				}
				PostfixEvaluator2 pe2 = new PostfixEvaluator2();
				String result1 = pe2.evaluate(strVE);
				PostParser pp1 = new PostParser();
				String strIneq = pp1.displayInput(result1);
				PostParser pp2 = new PostParser();
				RationalRad rationalRad = new RationalRad();
				ExecutorService executor = Executors.newFixedThreadPool(80);
				Future<?> future = null;

				try{
					future = executor.submit(new Task(srt));
				}catch (Exception e){
				}
				try {
					int timeOut = 10;
					Log.w("PolyAnalyser Timeout", "Started..");
					rationalRad = (RationalRad) future.get(timeOut, TimeUnit.SECONDS);  // Blocks!
					Log.w("PolyAnalyser Timeout", "Completed!");
				} catch (TimeoutException e) {
					pp2.interupt=true;
					Log.w("PolyAnalyser Timeout", "Timeout Occured while Processing!");
				} catch (InterruptedException e) {
					Log.w("PolyAnalyser Timeout", "Terminated! Interuupt");
				} catch (ExecutionException e) {
					pp2.interupt=true;
					Log.w("PolyAnalyser Timeout", "Terminated! Execution "+e.getMessage());
					e.getCause().printStackTrace();
				}

				executor.shutdownNow();

				if (OPTYPE == 1) {
					LoadView1(wv, strIneq,"The Roots or Zeros of the Polynomial:",pp2.strRoots);
				}


				if (OPTYPE == 2) {
					LoadView1(wv, strIneq,"The Expansion of the Polynomial:",pp2.strExpand);
				}
				if (OPTYPE == 3) {
					LoadView1(wv, strIneq,"Factorising the Polynomial:",pp2.strFactors);
				}


			}

		}

		public static int[] convertIntegers(List<Integer> integers) {
		    int[] ret = new int[integers.size()];
		    for (int i=0; i < ret.length; i++)
		    {
		        ret[i] = integers.get(i).intValue();
		    }
		    return ret;
		}

		public static double[] convertDouble(List<Double> doubles) {
		    double[] ret = new double[doubles.size()];
		    for (int i=0; i < ret.length; i++)
		    {
		        ret[i] = doubles.get(i).doubleValue();
		    }
		    return ret;
		}

		public static double[] intArraytoDouble(int[] d )
		{
		    double[] data =  new double[d.length];

		    for ( int i =0; i < d.length; i++ )
		    {
		        data[i] = d[i];
		    }

		    return data;
		}

		/**
		 * Builds the section view: web view for results, input field,
		 * command button and custom keyboard.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			setRetainInstance(true);

			//retrieve argument passed
			Bundle args = getArguments();
			OPTYPE=args.getInt("opInt");

			OPSTRING=savedHTML[OPTYPE];

			EQString=savedEQ[OPTYPE];
			HTMLString=OPSTRING;

			View rootView = inflater.inflate(
					R.layout.fragment_section_launchpad, container, false);
			wv = (WebView) rootView.findViewById(R.id.webview);

			getActivity().getWindow().getDecorView();
			int orientation = getResources().getConfiguration().orientation;


			// In landscape the banner and its frame are both hidden; nothing here makes them
			// visible again in portrait.
			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {

				//Hide Ad frame
				AdView adView = ((MainActivity) getActivity()).adView;
				adView.setVisibility(View.GONE);
				FrameLayout frame = (FrameLayout) getActivity().findViewById(R.id.adframe);
		    	frame.setVisibility(View.GONE);



			}

			wv.getSettings().setJavaScriptEnabled(true);

			eq = (EditText) rootView.findViewById(R.id.edittext0);
			if (HTMLString != "") {
				eq.setText(EQString);
				wv.loadDataWithBaseURL("http://bar/", HTMLString,"text/html", "UTF-8", null);
			}

			if (savedInstanceState != null) {
				wv.restoreState(savedInstanceState);
				Log.w("Fragment", "On Create View "+savedInstanceState.getString("HTML"));
				String data = savedInstanceState.getString("HTML");
				wv.loadDataWithBaseURL("http://bar/", data,"text/html", "UTF-8", null);
				HTMLString = data;
			}

			cmdBtn = ((Button) rootView.findViewById(R.id.demo_collection_button));

			if (this.OPTYPE == 0) {
				// In this fragment OPTYPE 0 means finding roots.
				cmdBtn.setText("Find Roots");

			}
			if (this.OPTYPE == 2) {
				cmdBtn.setText("Expand");
			}
			if (this.OPTYPE == 3) {
				cmdBtn.setText("Factorise");
			}

			cmdBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					final MainActivity ma = (MainActivity) getActivity();


					if (OPTYPE == 2) {
						cmdBtn.setText("Expand");
					}


					// increment calculation events, storing the count before the click
					ma.editor.putInt("ClickEvents", ma.ClickEvents++);
					// Commit the edits!
					ma.editor.commit();

					ma.VerifyAdState();
					// Unlike SimplifyFragment, the button stays enabled during the wait, and
					// adEnable is cleared only in the delayed runnable.
					if (ma.adEnable && interstitialAd.isLoaded()) {
						// preloading triggers
						ma.dialog = ProgressDialog
								.show(ma, "", "Please wait...", true);
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (interstitialAd.isLoaded()) {
									ma.showAd();
								} else {
									ma.dialog.dismiss();
									Calculate();
								}
								ma.adEnable=false;
							}
						}, 1000);

					} else {

						// No ad is due, so the calculation starts straight away.
						Calculate();
					}
					if( mCustomKeyboard.isCustomKeyboardVisible() ) mCustomKeyboard.hideCustomKeyboard();



				}
			});


			keyboardView = (KeyboardView) rootView.findViewById(R.id.keyboardview);
			if (keyboardView==null){
				Log.w("Keyboard", "NULL DETECTED");
			}

			if (getActivity()==null){
				Log.w("Keyboard", "Activity NULL DETECTED");
			}
			mCustomKeyboard= new CustomKeyboard(getActivity(), keyboardView, R.xml.hexkbd1);

			if (getActivity()==null){
				Log.w("Keyboard", "CustomKeyboard  NULL DETECTED");
			}


			// Register the EditText to be handled by the custom keyboard
			mCustomKeyboard.registerEditText((EditText) rootView.findViewById(R.id.edittext0));

			wv.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
				}
			});

			return rootView;
		}



		/**
         * Shows the calculating message and starts the background calculation.
         */
        public void Calculate() {
			LoadView1(wv, "", "......Calculating......", "");
        	LaunchpadSectionFragment.Operation Op = new LaunchpadSectionFragment.Operation();
			Op.execute();
        }

		// Background task to perform the calculation away from the UI thread
		public class Operation extends AsyncTask<Void, String, Void> {

			private String strRoots="";
			private String strExpand="";
			private String strFactors="";
			private String strIneq="";
			private boolean displayResults = true;

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Void doInBackground(Void... params) {
				// do your long time processing here

				PreParser pp = new PreParser();
				String Equation ;
				try{
					// PreParser errors and blank input are reported the same way as in
					// SimplifyFragment's Operation.
					Equation = pp.PreParser(eq.getText().toString());
				} catch(Exception e){
					e.printStackTrace();
					this.publishProgress(e.getMessage());
					return null;
				}
				if (Equation.trim().equals("")){
					this.publishProgress("");
					return null;

				} else {
					HTMLString=eq.getText().toString();

					PostfixEvaluator pe = new PostfixEvaluator();
					String strVE = null;
					RationalRad srt = null;

					try {
						strVE = ShuntingYard.infixToPostfix(Equation);
						srt = pe.evaluate(strVE);
					} catch (Exception e) {
						Log.w("Debug", " PostEvaluation Exception  : "+e.getMessage());
						e.printStackTrace();
						this.publishProgress(e.getMessage());
						return null;

					}
					PostfixEvaluator2 pe2 = new PostfixEvaluator2();
					String result1 = pe2.evaluate(strVE);
					PostParser pp1 = new PostParser();
					String strIneq = pp1.displayInput(result1);

					PostParser pp2 = new PostParser();
					RationalRad rationalRad= new RationalRad();

					ExecutorService executor = Executors.newFixedThreadPool(80);
					Future<?> future = null;

					try{
						future = executor.submit(new Task(srt));
					}catch (Exception e){
					}
					try {
						int timeOut = 10;
						Log.w("ProcessState", "Started..");
						rationalRad = (RationalRad) future.get(timeOut, TimeUnit.SECONDS);  // Blocks!
						Log.w("ProcessState", "Completed!");
					}
					catch (TimeoutException e){
						pp2.interupt=true;
						Log.w("ProcessState", "Timeout Occured while Processing!");
						pp2.strRoots="Timeout Occured while Processing!";
						pp2.strExpand="Timeout Occured while Processing!";
						pp2.strFactors="Timeout Occured while Processing!";
					}
					catch (InterruptedException e) {
						Log.w("ProcessState", "Terminated! Interuupt");
					}
					catch (ExecutionException e) {
						e.getCause().printStackTrace();
					}

					executor.shutdownNow();

					// All three results come from pp2, so after a timeout whichever one this
					// OPTYPE displays shows the timeout message.
					strRoots = pp2.strRoots;
					strExpand =pp2.strExpand;
					strFactors =pp2.strFactors;

					this.strIneq=strIneq;
				}

				return null;
			}

			/*
			 * Reports an invalid expression to the user.
			 */
			@Override
			protected void onProgressUpdate(String... progress) {
				displayResults = false;
				Toast.makeText(getActivity(),
						"Invalid Expression Entered! :"+progress[0], Toast.LENGTH_SHORT).show();
			}

			/*
			 * Shows the results in the web view and saves them for later.
			 */
			@Override
			protected void onPostExecute(Void results) {
				if (OPTYPE == 0) {
					// OPTYPE 0 shows the roots under "The Roots or Zeros of the Polynomial:".
					LoadView1(wv, strIneq,"The Roots or Zeros of the Polynomial:",strRoots);
				}


				if (OPTYPE == 2) {
					LoadView1(wv, strIneq,"The Expansion of the Polynomial:",strExpand);
				}
				if (OPTYPE == 3) {
					LoadView1(wv, strIneq,"Factorising the Polynomial:",strFactors);
				}
				if (!displayResults) {
					LoadView1(wv, "","","");
				}
				// save the page and the equation for this section

				savedHTML[OPTYPE]=HTMLString;


				// Caches the last loaded page and the raw equation under this page's OPTYPE, as
				// SimplifyFragment does.
				savedEQ[OPTYPE]=eq.getText().toString();

			}
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
			Log.w("Fragment", "Orientation Changed");
		}
	}
}

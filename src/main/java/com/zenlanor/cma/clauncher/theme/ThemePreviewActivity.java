/*
 * Main screen of the theme app. onCreate builds the preview pager and page dots and wires the
 * buttons. It registers local receivers for the version-check and theme-detail answers and a
 * system receiver for package changes, asks ThemeApiService for the theme detail, spins a loading
 * view and asks SwitchService for its config. Apply sends the theme to an installed launcher,
 * offers a chooser when both are installed, or leads to Google Play, the market or a
 * DownloadService download. Package-private fields such as state, launcherType, downloaded,
 * downloadFile and dialog are shared with this package's listener, receiver and handler classes.
 */
package com.zenlanor.cma.clauncher.theme;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.component.ScreenNumView;
import com.zenlanor.cma.clauncher.download.DownloadHelper;
import com.zenlanor.cma.clauncher.download.DownloadService;
import com.zenlanor.cma.clauncher.grayswitch.SwitchService;
import com.zenlanor.cma.clauncher.model.ThemeItem;
import com.zenlanor.cma.clauncher.theme.v5428f456ed62a6a32cf55efd.R;
import com.zenlanor.cma.clauncher.util.AppUtils;
import com.zenlanor.cma.clauncher.util.GetNowDialogListener;
import com.zenlanor.cma.clauncher.util.QuitDialogListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: the theme's preview pages and the button that gets the target launcher
 * (index 0 CLauncher, 1 ULauncher) and applies the theme to it.
 */
public class ThemePreviewActivity extends FragmentActivity {
	// The packages that AppUtils.getLauncherPackage and openMarket name for launcher 0 and 1.
	static final String[] LAUNCHER_PACKAGES = { "com.cma.launcher.lite", "com.phone.launcher.android" };

	boolean noticeVisible;
	View noticeView;
	int pageCount;
	ScreenNumView screenNumView;
	/**
	 * Set when the downloaded APK is handed to the installer; the tests show the package receiver
	 * clearing it when the target launcher is removed.
	 */
	boolean downloaded;
	/**
	 * The download state as last shown. The tests expect DownloadNotifier's numbers here (1
	 * running, 2 network error, 5 md5 wrong), and showDownloadState hands the handler 3 or 4 for
	 * the idle look. onApplyClick ignores taps while it is 1.
	 */
	int state;
	TextView applyButton;
	ProgressBar downloadProgressBar;
	/**
	 * Index into LAUNCHER_PACKAGES, 0 or 1, so 1 - launcherType is the other launcher; applyMode
	 * overwrites it with the chosen index.
	 */
	int launcherType;
	String previewPath;
	ObjectAnimator loadingAnimator;
	View loadingView;
	View bindingView;
	DownloadServiceConnection downloadConnection;
	/**
	 * Guards unbindService, which throws for a connection that is not bound, in both onDestroy and
	 * refreshAfterDismiss.
	 */
	boolean serviceBound;
	Dialog dialog;
	long lastClickTime;
	/**
	 * Where the APK is expected; startDownload derives it from the url exactly as DownloadService
	 * does, so both refer to one file.
	 */
	File downloadFile;
	private ViewPager pager;
	private View retryView;
	private View cancelView;
	private DownloadResponseReceiver downloadReceiver;
	private ThemeInfoReceiver infoReceiver;
	private PackageChangeReceiver packageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_preview);
		pager = (ViewPager) findViewById(R.id.preview_pager);
		screenNumView = (ScreenNumView) findViewById(R.id.screen_num);
		noticeView = findViewById(R.id.notice);
		applyButton = (TextView) findViewById(R.id.apply);
		downloadProgressBar = (ProgressBar) findViewById(R.id.download_progress);
		retryView = findViewById(R.id.retry);
		cancelView = findViewById(R.id.cancel_download);
		loadingView = findViewById(R.id.loading);
		bindingView = findViewById(R.id.binding);
		updateViews();

		findViewById(R.id.notice_toggle).setOnClickListener(new ToggleViewClickListener(this));
		findViewById(R.id.privacy).setOnClickListener(new PrivacyClickListener(this));
		cancelView.setOnClickListener(new CancelDownloadClickListener(this));
		retryView.setOnClickListener(new DebouncedApplyClickListener(this));
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onApplyClick();
			}
		});

		// The version and detail answers arrive as in-process local broadcasts; package changes
		// are system broadcasts, so they use the activity's own registerReceiver.
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		downloadReceiver = new DownloadResponseReceiver(this);
		broadcastManager.registerReceiver(downloadReceiver, new IntentFilter("cyou.cma.clauncher.theme.version.callback"));
		infoReceiver = new ThemeInfoReceiver(this);
		broadcastManager.registerReceiver(infoReceiver, new IntentFilter("cyou.cma.clauncher.theme.detail.callback"));
		IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: data URI, so without this scheme the filter matches
		// nothing.
		packageFilter.addDataScheme("package");
		packageReceiver = new PackageChangeReceiver(this);
		registerReceiver(packageReceiver, packageFilter);

		Intent detail = new Intent(this, ThemeApiService.class);
		detail.setAction("cyou.cma.clauncher.theme.get.detail");
		detail.putExtra("objectId", AppUtils.getThemeSuffix(this));
		startService(detail);

		loadingView.setVisibility(View.VISIBLE);
		loadingAnimator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 360f);
		loadingAnimator.setDuration(1000L);
		loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
		loadingAnimator.start();
		// Must exist before showDownloadState first runs, since that method hands it to a new
		// DownloadMessageHandler.
		downloadConnection = new DownloadServiceConnection(this);
		SwitchService switchService = SwitchService.getInstance();
		// Assigned before fetchConfig so that the config answer finds a callback to report the
		// themes_traffic switch to.
		switchService.themeTrafficCallback = new InstallCheckCallback(this);
		switchService.fetchConfig();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
		// Each receiver is removed through the same manager it was registered with in onCreate.
		broadcastManager.unregisterReceiver(downloadReceiver);
		broadcastManager.unregisterReceiver(infoReceiver);
		unregisterReceiver(packageReceiver);
		if (serviceBound) {
			unbindService(downloadConnection);
			serviceBound = false;
		}
		super.onDestroy();
	}

	// The pages: one image page per file of assets/preview, then the notice page.
	void updateViews() {
		final List<Fragment> pages = new ArrayList<Fragment>();
		String[] previews = AppUtils.listPreviewAssets(this);
		// The first file doubles as the preview image that applyMode sends to the launcher.
		previewPath = previews.length > 0 ? "preview/" + previews[0] : null;
		for (String name : previews) {
			Bundle arguments = new Bundle();
			arguments.putString("type", "IMAGE");
			arguments.putString("path", "preview/" + name);
			pages.add(PreviewFragment.newInstance(arguments));
		}
		// The theme info, tagged with the current launcher type, becomes the last page, so three
		// preview files give four pages and four dots.
		Bundle notice = AppUtils.getThemeInfo(this);
		notice.putInt("mLaucherType", launcherType);
		pages.add(PreviewFragment.newInstance(notice));
		pageCount = pages.size();
		// getItem returns the fragments built above instead of creating new ones, so each position
		// keeps its one instance.
		pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages.get(position);
			}

			@Override
			public int getCount() {
				return pages.size();
			}
		});
		pager.setOnPageChangeListener(new PageChangeListener(this, pages));
		screenNumView.setScreenCount(pageCount);
	}

	// Visibilities of the retry view, the progress bar and the cancel view.
	void setButtonStates(int retry, int progress, int cancel) {
		retryView.setVisibility(retry);
		downloadProgressBar.setVisibility(progress);
		cancelView.setVisibility(cancel);
	}

	// The idle look: Apply when the target launcher is installed, else Download.
	void showDownloadState() {
		// Example: launcherType 1 with launcher 1 installed gives 4; without it, 3.
		int idleState = AppUtils.isLauncherInstalled(this, launcherType) ? 4 : 3;
		// handleMessage is called directly, not posted, so the idle look shows at once; the idle
		// state rides in arg1, the slot DownloadNotifier uses for states.
		new DownloadMessageHandler(downloadConnection).handleMessage(Message.obtain(null, 0, idleState, 0));
	}

	void onDownloadIdle() {
		showDownloadState();
	}

	void onDownloadComplete() {
		downloaded = true;
		// Installs the file that startDownload chose, the same path that DownloadService wrote and
		// verified.
		AppUtils.installApk(this, downloadFile);
	}

	// The service's state reaches the handler next; until then nothing of an old state shows.
	void onDownloadServiceBound() {
		setButtonStates(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
	}

	static void startDownload(ThemePreviewActivity activity, String md5, int size, String url) {
		activity.downloadFile = AppUtils.getCacheFile(activity, "Download", DownloadHelper.fileNameFromUrl(url));
		Intent intent = new Intent(activity, DownloadService.class);
		intent.putExtra("md5", md5);
		intent.putExtra("size", size);
		intent.putExtra("url", url);
		// DownloadService ignores this start while its state is 1, so repeated calls during a
		// download start nothing new.
		activity.startService(intent);
	}

	void onApplyClick() {
		// 1 is a running download; taps do nothing then.
		if (state == 1) {
			return;
		}
		// Example with launcherType 0: both launchers installed opens the chooser; only launcher 0
		// installed applies the theme to it; launcher 0 missing with Google Play present asks to
		// install launcher 0, whether or not launcher 1 is installed; otherwise the get dialog
		// offers the market or a download.
		if (AppUtils.isLauncherInstalled(this, launcherType)) {
			if (AppUtils.isLauncherInstalled(this, 1 - launcherType)) {
				showLauncherChooser();
			} else {
				applyMode(launcherType);
			}
		} else if (AppUtils.isGooglePlayInstalled(this)) {
			ThemeItem item = new ThemeItem();
			item.packageName = LAUNCHER_PACKAGES[launcherType];
			item.marketUrl = LAUNCHER_PACKAGES[launcherType];
			showConfirmDialog(getString(R.string.tip_install_launcher),
					new InstallConfirmClickListener(this, item, getPackageName(), launcherType),
					new CancelDialogClickListener(this));
		} else {
			showGetDialog();
		}
	}

	// Sends launcher index the theme.
	void applyMode(int index) {
		// Storing the index makes a pick from the chooser the target of later taps.
		launcherType = index;
		Intent intent = new Intent();
		intent.putExtra("package", getPackageName());
		intent.putExtra("filename", "320.amr");
		intent.putExtra("property", "customize_theme.properties");
		intent.putExtra("preview", previewPath);
		intent.setPackage(AppUtils.getLauncherPackage(this, index));
		intent.setAction("cyou.cma.clauncher.theme.apply.active");
		// Sticky, so a launcher that registers its receiver after this is sent still receives the
		// last theme intent.
		sendStickyBroadcast(intent);
	}

	// how 0 opens a market for launcher index, how 1 checks its latest version to download it.
	void applyChoice(int index, int how) {
		if (how == 0) {
			AppUtils.openMarket(this, LAUNCHER_PACKAGES[index], getPackageName(), true, index);
		} else {
			checkVersion(index);
		}
	}

	void handleApplyTap() {
		// The answer comes back on the version callback broadcast that downloadReceiver listens
		// for.
		checkVersion(launcherType);
	}

	private void checkVersion(int index) {
		Intent intent = new Intent(this, ThemeApiService.class);
		intent.setAction("cyou.cma.clauncher.theme.check.version");
		intent.putExtra("packageName", LAUNCHER_PACKAGES[index]);
		startService(intent);
	}

	void confirmCancelDownload(String name, String tip) {
		// tip must be a format string that takes name as its one argument.
		showConfirmDialog(String.format(tip, name), new DismissAndRefreshListener(this),
				new DismissDialogClickListener(this));
	}

	// Stops the download service, which cancels the download, and shows the idle look.
	void refreshAfterDismiss() {
		// Unbinds first because a service that is still bound can outlive stopService, and
		// DownloadService.onDestroy is what sets the cancel flag, deletes the partial file and
		// resets the notifier to 0.
		if (serviceBound) {
			unbindService(downloadConnection);
			serviceBound = false;
		}
		stopService(new Intent(this, DownloadService.class));
		showDownloadState();
	}

	private void showConfirmDialog(String message, View.OnClickListener ok, View.OnClickListener cancel) {
		// Kept in the dialog field because the listeners receive only the activity and reach the
		// dialog through it.
		dialog = new Dialog(this, R.style.terms_dialog);
		dialog.setContentView(R.layout.confirm_dialog);
		((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
		dialog.findViewById(R.id.dialog_ok).setOnClickListener(ok);
		dialog.findViewById(R.id.dialog_cancel).setOnClickListener(cancel);
		dialog.show();
	}

	private void showGetDialog() {
		dialog = new Dialog(this, R.style.terms_dialog);
		dialog.setContentView(R.layout.get_dialog);
		View market = dialog.findViewById(R.id.get_market);
		// The market choice stays only when some app can open a market link for the target
		// launcher.
		if (AppUtils.canHandleUrl(this, "market://details?id=" + LAUNCHER_PACKAGES[launcherType])) {
			market.setOnClickListener(new ApplyOptionClickListener(this, launcherType, 0));
		} else {
			market.setVisibility(View.GONE);
		}
		// The last argument matches applyChoice's how: 0 for the market, 1 for a version check and
		// download.
		dialog.findViewById(R.id.get_download).setOnClickListener(new ApplyOptionClickListener(this, launcherType, 1));
		dialog.findViewById(R.id.get_close).setOnClickListener(new CloseDialogClickListener(this));
		dialog.show();
	}

	private void showLauncherChooser() {
		View view = getLayoutInflater().inflate(R.layout.launcher_chooser, null);
		AlertDialog chooser = new AlertDialog.Builder(this).setView(view).create();
		ImageView first = (ImageView) view.findViewById(R.id.launcher_first);
		ImageView second = (ImageView) view.findViewById(R.id.launcher_second);
		first.setOnClickListener(new FirstOptionClickListener(this, first, chooser));
		second.setOnClickListener(new SecondOptionClickListener(this, second, chooser));
		view.findViewById(R.id.launcher_close).setOnClickListener(new AlertDismissClickListener(this, chooser));
		chooser.show();
	}

	@Override
	public void onBackPressed() {
		// super is never called, so Back does not finish the activity; leaving goes through the
		// dialog's quit option.
		View view = getLayoutInflater().inflate(R.layout.more_dialog, null);
		AlertDialog more = new AlertDialog.Builder(this).setView(view).create();
		view.findViewById(R.id.more_quit).setOnClickListener(new QuitDialogListener(more, this));
		view.findViewById(R.id.more_get_now).setOnClickListener(new GetNowDialogListener(more, this));
		more.show();
	}
}

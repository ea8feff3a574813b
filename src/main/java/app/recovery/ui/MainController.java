package app.recovery.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Vector;

import test.photo.recovery.Activity_Main;
import test.photo.recovery.BinFragment;
import test.photo.recovery.MainComponent;
import test.photo.recovery.R;
import test.photo.recovery.RecoveryFileObserver;

/**
 * This is a Singleton class holding the app state, the dialogs and the file operations.
 */
@SuppressLint("DefaultLocale")
public class MainController implements FileFilter{
	public String[] imageExtensions = null;
	public String[] videoExtensions = null;
	public String[] audioExtensions = null;
	public String[] docExtensions = null;
	public String[] allExtensions = null;
	public FragmentManager fragmentManager = null;
	public Fragment currentFragment = null;

	public int progress = 0;
	public int mode;

	public File externalStorageDir = null;
	public boolean firstRun;
	public boolean showIntro;
	public boolean ready = false;

	/**
	 * directories used within the app
	 */
	public String binFolderPath;
	public String fbFolderPath;

	public Queue<String> deleteQueue = null;

	public static MainController instance = null;
	public int sdkVersion = 0;
	public String mainDirectoryPath;

	public String tempDirectoryPath, photoFolderPath;

	public String profilePhotoPath,

			audioFolderPath,
			docFolderPath;

	public String photoFolderName;
	public String audioFolderName;
	public String videoFolderName;


	public String mainDirectoryPathL;
	public List<String> pathList = null;
	public ArrayList<String> fileList;
	public String currentDirectoryPathL;
	public String documentFolderName;
	public Context context = null;
	public String selectedPath;
	public MainComponent mainComponent;

	public Resources resources = null;

	public int adCounter = 0;
	public int adInterval;
	public String binPath;
	public boolean networkCheck = false, ramCheck = false;

	public String sdCardPath;
	public String currentDirectory;
	public boolean sdEnabled = false;
	public boolean sdFound = false;
	public InterstitialAd baseInterstitialAd = null;
	public InterstitialAd algorithm1InterstitialAd = null;
	public InterstitialAd secondInterstitialAd;
	public InterstitialAd thirdInterstitialAd;

	public String adDefaultId2;

	public String adAlgorithm1Id;

	/**
	 * unit id of the interstitial loaded by the file browser and the video gallery
	 */
	public String interstitialAdId;

	/**
	 * the file browser's back stack of folder paths
	 */
	public ArrayList<String> cachedPaths = new ArrayList<String>();

	/**
	 * set while the file browser is to list the root entries
	 */
	public boolean listRoot = false;
	/**
	 * set after the file browser has listed the root entries
	 */
	public boolean rootListed = false;

	/**
	 * the observer created by the bin service
	 */
	public RecoveryFileObserver fileObserver;

	/**
	 * The load callback of loadInterstitial; FallbackDismissCallback reaches the controller
	 * through it.
	 */
	public static abstract class FallbackAdHandler extends InterstitialAdLoadCallback {
		public final MainController controller;

		public FallbackAdHandler(MainController controller) {
			this.controller = controller;
		}
	}

	/**
	 * Get the singleton object
	 *
	 * @return self
	 */
	public static synchronized MainController getInstance() {
		if (instance == null) {
			instance = new MainController();
		}
		return instance;
	}

	/**
	 * Shows an interstitial ad every few calls; the online ad needs a network,
	 * otherwise the custom ad is shown
	 */
	public void showInterstitial() {
		// The counter is bumped on every call. An ad is attempted only when it reaches the
		// interval.
		if (++this.adCounter >= this.adInterval) {
			try {
				if (this.isNetworkAvailable()) {
					InterstitialAd interstitialAd = this.baseInterstitialAd;
					if (interstitialAd != null) {
						// The cast needs context to be an Activity. Otherwise the exception is
						// caught below, and the counter still resets.
						interstitialAd.show((Activity) this.context);
					} else {
						Log.d("TAG", "The interstitial ad wasn't ready yet.");
					}
				} else {
					// This branch is taken only when isNetworkAvailable reports false. That method
					// reports true if the lookup itself fails.
					this.showCustomInterstitial(this.context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The interval grows by 8 after each attempt, whether or not an ad was shown. Starting
			// from 5 set in init, attempts happen on the 5th call, then 13 calls later, then 21
			// calls later.
			this.adInterval += 8;
			this.adCounter = 0;
		}
	}

	/**
	 * initialize the main controller
	 *
	 *
	 */
	public void init(Resources r, Context c) {
		// Strings gets its resources first, because the lookups further down in init use it.
		Strings.get().setResources(r);
		this.resources = r;
		this.context = c;



		imageExtensions = r
				.getStringArray(R.array.extension_image);
		videoExtensions = this.resources
				.getStringArray(R.array.extension_video);
		audioExtensions = this.resources
				.getStringArray(R.array.extension_audio);
		docExtensions = this.resources
				.getStringArray(R.array.extension_doc);
		allExtensions = this.resources
				.getStringArray(R.array.extension_all);

		this.sdkVersion = android.os.Build.VERSION.SDK_INT;
		try {
			this.externalStorageDir = Environment
					.getExternalStorageDirectory();
			this.mainDirectoryPath = externalStorageDir.getAbsolutePath();
			this.profilePhotoPath = mainDirectoryPath + "/DCIM";
		} catch (Exception e) {
			// After a failure the base path is empty, so derived paths become absolute from the
			// root. For example, tempDirectoryPath becomes "/" + appFolderName + "/".
			this.mainDirectoryPath = "";
			e.printStackTrace();
		}
		// init always sets firstRun. This switches recoverFiles, showRecoveryPrompt and the ad ids
		// to their first-run variants.
		this.firstRun = true;

		this.showIntro = true;

		this.ready = true;

		this.deleteQueue = new LinkedList<String>();

		try {
			this.tempDirectoryPath = this.mainDirectoryPath
					+ "/" + Strings.get().appFolderName + "/";
		} catch (Exception e) {
		}

		this.progress = 0;
		this.mode = 2;

		this.photoFolderName = (String) this.resources
				.getText(R.string.pr_str_allrecovered);
		this.videoFolderName = (String) this.resources
				.getText(R.string.vr_str_allrecovered);
		this.documentFolderName = (String) this.resources
				.getText(R.string.dr_str_allrecovered);
		this.audioFolderName = (String) this.resources
				.getText(R.string.ar_str_allrecovered);

		this.photoFolderPath = this.mainDirectoryPath
				+ "/"
				+ this.photoFolderName;
		this.docFolderPath = this.mainDirectoryPath
				+ "/"
				+ this.documentFolderName;
		this.audioFolderPath = this.mainDirectoryPath
				+ "/"
				+ this.audioFolderName;

		this.pathList = new ArrayList<String>();
		this.adCounter = 0;
		this.adInterval = 5;
		this.sdEnabled = false;
		this.sdFound = false;
		// This must run after sdkVersion is set, because it branches on that field.
		this.detectStorage();
	}

	/**
	 * Creates and shows a notification on the status bar
	 *
	 * @param ticker           - title of new notification
	 * @param notificationText - the text of the notification
	 * @param iconId           - id of the drawable used as the notification icon
	 * @param ID               - identifies the notification
	 * @return Notification - an instance of the created notification
	 */
	public Notification showNotification(String ticker,
										 String notificationText, int iconId, int ID) {
		Notification notification = null;
		PendingIntent contentIntent = null;
		NotificationManager notificationManager = null;
		NotificationCompat.Builder notificationBuilder = null;
		Intent targetIntent = null;

		try {
			if (context != null) {
				notificationBuilder =
						new NotificationCompat.Builder(this.context, null);
				notificationBuilder.setSmallIcon(iconId);
				notificationBuilder.setContentTitle(ticker);
				notificationBuilder.setContentText(notificationText);

				targetIntent = new Intent(this.context,
						Activity_Main.class);
				targetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// Request code 0 with FLAG_UPDATE_CURRENT means every notification here shares one
				// pending intent, and its extras are updated each time.
				contentIntent = PendingIntent.getActivity(context, 0,
						targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder.setContentIntent(contentIntent);
				notificationManager = (NotificationManager) this.context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notification = notificationBuilder.build();
				// Notifying again with the same ID replaces the earlier notification.
				notificationManager.notify(ID, notification);
				return notification;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// fallback without a content intent
		notificationBuilder = new NotificationCompat.Builder(
				this.context, null);
		// This path runs only after an exception above and builds the notification without a
		// content intent.
		notificationBuilder.setSmallIcon(iconId);
		notificationBuilder.setContentTitle(ticker);
		notificationBuilder.setContentText(notificationText);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = notificationBuilder.build();
		notificationManager.notify(ID, notification);
		return notification;
	}

	public void loadInterstitial(String adID) {
		AdRequest adRequest = null;
		AdRequest.Builder adRequestBuilder = null;
		InterstitialAdLoadCallback loadCallback = null;

		// Initialization is started on every load, and the empty listener means the load does not
		// wait for it to finish.
		MobileAds.initialize(this.context, new OnInitializationCompleteListener() {

			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		adRequestBuilder = new AdRequest.Builder();

		adRequest = adRequestBuilder.build();
		adDefaultId2 = (String) MainController
				.getInstance().resources
				.getText(R.string.tra_tra_algorithm1_interstitialadid);

		// On the first run both ad unit ids are replaced by the ar_ar resources.
		if (MainController.getInstance().firstRun)

			adDefaultId2 = (String) MainController
					.getInstance().resources
					.getText(R.string.ar_ar_algorithm1_interstitialadid);

		adAlgorithm1Id = (String) MainController
				.getInstance().resources
				.getText(R.string.tra_tra_algorithm1_interstitialadid);

		if (MainController.getInstance().firstRun)

			adAlgorithm1Id = (String) MainController
					.getInstance().resources
					.getText(R.string.ar_ar_algorithm2_interstitialadid);

		String adUnitId = null;

		// adID must be non-null. "2" picks adAlgorithm1Id and any other value picks adDefaultId2.
		if (adID.equals("2"))
			adUnitId = this.adAlgorithm1Id;
		else
			adUnitId = this.adDefaultId2;

		loadCallback = new FallbackAdHandler(this) {

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failed load clears algorithm1InterstitialAd, so a stale ad is not kept.
				algorithm1InterstitialAd = null;
			}

			@Override
			public void onAdLoaded(InterstitialAd interstitialAd) {
				algorithm1InterstitialAd = interstitialAd;
				interstitialAd
						.setFullScreenContentCallback(new FallbackDismissCallback(this));
			}
		};
		InterstitialAd.load(this.context, adUnitId, adRequest, loadCallback);
	}

	/**
	 * Sets the current directory; a new path is posted from a separate thread
	 *
	 * @param path to the directory to load
	 */
	public void changeDirectory(String path) {
		ContextHandler handler = null;
		ToastRunnable postRunnable = null;
		if (!path.equals(this.currentDirectory)) {
			try {
				postRunnable = null;
				if (this.context != null) {
					handler = new ContextHandler(this.context
							.getApplicationContext());
					postRunnable = new ToastRunnable(handler,
							path, Toast.LENGTH_LONG);
					Thread thread = new PostRunnableThread(
							handler, postRunnable);
					thread.start();
					thread.interrupt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		this.currentDirectory = path;



	}

	/**
	 * Detect storage locations available to android
	 */
	public void detectStorage() {
		int sdkVersion = this.sdkVersion;
		try {
			// Below API 24 the SD card is found from the mount table. From 24 on, the children of
			// storage/ are compared by size.
			if (sdkVersion < Build.VERSION_CODES.N) {
				String[] sdPath = getExternalStorageRoots();
				for (int i = 0; i < sdPath.length; i++) {
					if (!TextUtils.isEmpty(sdPath[i])) {
						String[] folders = sdPath[i].split("/");
						// Only the last path segment is kept. For example,
						// "/mnt/media_rw/1234-ABCD" becomes "storage/1234-ABCD". With several
						// roots the last one visited wins, and HashSet gives no fixed order.
						this.sdCardPath = "storage/"
								+ folders[folders.length - 1];
						this.sdFound = true;
					}
				}
			} else {
				String filename = "storage/";
				long compareSize = 0;
				File f = new File(filename);
				File[] listStorage = f.listFiles();
				for (int i = 0; i < listStorage.length; i++) {
					// The largest child of storage/ is taken as the SD card. Ties keep the earlier
					// entry, and entries of size 0 are never chosen. A null listing throws and is
					// caught below, which leaves sdFound unchanged.
					if (this.getFolderSize(listStorage[i]) > compareSize) {
						this.sdCardPath = listStorage[i].getAbsolutePath();
						compareSize = this.getFolderSize(listStorage[i]);
						this.sdFound = true;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handle the callback
	 *
	 * @param text
	 */
	public void handleAction(String text) {
		String viewText = null;
		String popupText = null;

		viewText = Strings.get().storeUrl;
		popupText = Strings.get().cancelSuffix;

		if (this.context == null) {
			return;
		}
		// Each branch compares the exact token sent by a dialog button. The bare title comes from
		// the neutral button, and the title plus suffix from the negative button.
		if (text.equals(Strings.get().helpTitle)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().helpTitle + popupText)) {
			// the help page depends on which fragment is loaded
			if (this.currentFragment == null || this.currentFragment.getTag() == null) {
				return;
			}
			// Tags without a specific help page, such as "storage_fb", "vr", "ar", "dr" and
			// "pr_sd", fall through to the generic help url.
			if (this.currentFragment.getTag().equals("pr"))
				this.openUrl(Strings.get().helpUrl);
			else if (this.currentFragment.getTag().equals("fb"))
				this.openUrl(Strings.get().helpUrl);
			else if (this.currentFragment.getTag().equals("bin_photo"))
				this.openUrl(Strings.get().binPhotoHelpUrl);
			else if (this.currentFragment.getTag().equals("bin_video"))
				this.openUrl(Strings.get().binVideoHelpUrl);
			else if (this.currentFragment.getTag().equals("bin_audio"))
				this.openUrl(Strings.get().binAudioHelpUrl);
			else if (this.currentFragment.getTag().equals("bin_doc"))
				this.openUrl(Strings.get().binDocHelpUrl);
			else if (this.currentFragment.getTag().equals("rec"))
				this.openUrl(Strings.get().helpUrl);
			else
				this.openUrl(Strings.get().helpUrl);
		} else if (text.equals(Strings.get().backupTitle)) {
			this.launchApp(this.context,
					Strings.get().backupPackage,
					Strings.get().backupUrl);
		} else if (text.equals(Strings.get().backupTitle + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().binPhotoKey)) {
			this.launchApp(this.context, Strings.get().photoAppPackage, Strings.get().photoAppUrl);
		} else if (text.equals(Strings.get().binPhotoKey + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().binVideoKey)) {
			this.launchApp(this.context, Strings.get().videoAppPackage, Strings.get().videoAppUrl);
		} else if (text.equals(Strings.get().binVideoKey + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().binTitle)) {
			this.launchApp(this.context, Strings.get().binAppPackage, Strings.get().binAppUrl);
		} else if (text.equals(Strings.get().binTitle + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().scanTitle)) {
			this.launchApp(this.context, Strings.get().scanAppPackage, Strings.get().scanAppUrl);
		} else if (text.equals(Strings.get().scanTitle + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().sdCardTitle)) {
			this.launchApp(this.context, Strings.get().sdCardAppPackage, Strings.get().sdCardAppUrl);
		}else if (text.equals(Strings.get().sdCardTitle + popupText) || text.equals(Strings.get().sdCardLinkKey)){
			this.openUrl(viewText);
		}
		else if (text.equals(Strings.get().recoveredTitle)) {
			this.launchApp(this.context, Strings.get().deletedFilesAppPackage, Strings.get().deletedFilesAppUrl);
		} else if (text.equals(Strings.get().recoveredTitle + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().optimizerKey)) {
			this.launchApp(this.context, Strings.get().optimizerPackage, Strings.get().optimizerUrl);
		} else if (text.equals(Strings.get().optimizerKey + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().antivirusKey)) {
			this.launchApp(this.context, Strings.get().antivirusPackage, Strings.get().antivirusUrl);
		} else if (text.equals(Strings.get().antivirusKey + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().externalSdKey)) {
			// Unlike most entries here, the suffixed token launches another app instead of opening
			// the store url.
			this.launchApp(this.context, Strings.get().photoAppPackage, Strings.get().photoAppUrl);
		} else if (text.equals(Strings.get().externalSdKey + popupText)) {
			this.launchApp(this.context, Strings.get().deletedFilesAppPackage, Strings.get().deletedFilesAppUrl);
		} else if (text.equals(Strings.get().introTitle)) {
			this.launchApp(this.context, Strings.get().introAppPackage, Strings.get().introAppUrl);
		} else if (text.equals(Strings.get().introTitle + popupText)) {
			this.openUrl(Strings.get().introUrl);
		} else if (text.equals(Strings.get().binDocKey)) {

			this.launchApp(this.context, Strings.get().binDocAppPackage, Strings.get().binDocAppUrl);
		} else if (text.equals(Strings.get().binDocKey + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().binAudioKey)) {
			this.launchApp(this.context, Strings.get().binAudioAppPackage, Strings.get().binAudioAppUrl);
		} else if (text.equals(Strings.get().binAudioKey + popupText)) {
			this.openUrl(viewText);
		} else if (text.equals(Strings.get().permissionsKey)) {
			((Activity_Main) this.context).checkAndRequestPermissions();
		} else if (text.equals(Strings.get().exitKey)) {
			((Activity) this.context).finish();
		}
	}

	/**
	 * Opens the given url in a viewing app
	 *
	 * @param url
	 */
	public void openUrl(String url) {
		Uri uri = null;
		Intent intent = null;
		uri = Uri.parse(url);
		intent = new Intent(Intent.ACTION_VIEW, uri);
		if (this.context != null)
			this.context.startActivity(intent);
	}

	/**
	 * Create the info popup about the app
	 */
	public void showInfoDialog() {
		this.showDialog(Strings.get().backupTitle,
				Strings.get().backupMessage,
				Strings.get().positiveButton,
				Strings.get().recoverPhotosText,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * Create the quick view popup which shows the instructions on the current fragment
	 */
	public void showQuickInstructions() {
		String message = null;

		//first run also shows an introduction when clicked on the question mark
		if (this.showIntro) {
			this.showDialog(Strings.get().introTitle,
					Strings.get().introMessage,
					Strings.get().positiveButton,
					Strings.get().introButton,
					Strings.get().negativeButton,
					null);

			this.showIntro = false;
		} else {
			try {
				// A missing fragment or tag gets the default help. Unknown tags get the photo
				// recovery help.
				if (this.currentFragment == null || this.currentFragment.getTag() == null) {
					message = Strings.get().defaultHelp;
				} else if (this.currentFragment.getTag().equals("pr")) {
					message = Strings.get().photoRecoveryHelp;
				} else if (this.currentFragment.getTag().equals("fb")) {
					message = Strings.get().browserHelp;
				} else if (this.currentFragment.getTag().equals("storage_fb")) {
					message = Strings.get().browserHelp;
				} else if (this.currentFragment.getTag().equals("bin_photo")) {
					message = Strings.get().binPhotoHelp;
				} else if (this.currentFragment.getTag().equals("bin_video")) {
					message = Strings.get().binVideoHelp;
				} else if (this.currentFragment.getTag().equals("bin_audio")) {
					message = Strings.get().binAudioHelp;
				} else if (this.currentFragment.getTag().equals("bin_doc")) {
					message = Strings.get().binDocHelp;
				} else if (this.currentFragment.getTag().equals("vr")) {
					message = Strings.get().videoRecoveryHelp;
				} else if (this.currentFragment.getTag().equals("rec")) {
					message = Strings.get().recoveryMenuHelp;
				} else if (this.currentFragment.getTag().equals("ar")) {
					message = Strings.get().audioRecoveryHelp;
				} else if (this.currentFragment.getTag().equals("dr")) {
					message = Strings.get().docRecoveryHelp;
				} else if (this.currentFragment.getTag().equals("pr_sd")) {
					message = Strings.get().sdRecoveryHelp;
				} else {
					message = Strings.get().photoRecoveryHelp;
				}

				this.showDialog(Strings.get().helpTitle,
						message,
						Strings.get().positiveButton,
						Strings.get().negativeButton,
						Strings.get().helpNegativeButton,
						null);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Creates the Recover Photos,Videos,Audios,Docs fragment
	 */
	public void showRecoveryList() {
		this.currentFragment = new RecoveryMenuFragment();
		this.fragmentManager
				.beginTransaction().replace(R.id.content_frame,
						this.currentFragment, "rec").commit();
	}

	/**
	 * Copies the found photos (audios on the first run) into the recovered folder
	 *
	 * @return
	 */
	public int recoverFiles() {
		// The result is always 100. Failures are only printed, never reported to the caller.
		int result = 100;
		ArrayList<String> foundFilesDir;
		File sourceLocation = null;
		File targetLocation = null;
		ArrayList<String> foundFilesName = null;
		int index = 0;

		try {
			String[] extensions = this.imageExtensions;
			String folderName = this.photoFolderName;
			// While firstRun is set, audio files go into the audio folder instead of photos going
			// into the photo folder.
			if (this.firstRun) {
				extensions = this.audioExtensions;
				folderName = this.audioFolderName;
			}

			//get all matching files
			foundFilesDir = (ArrayList<String>) this.findFiles(extensions,
					this.mainDirectoryPath, "path");
			//the names and
			foundFilesName = (ArrayList<String>) this.findFiles(extensions,
					this.mainDirectoryPath, "name");

			//check if the sdCard is enabled and detected
			if (this.sdEnabled) {
				if (this.sdFound) {
					//there's a sd card so we look there as well
					foundFilesDir.addAll(this.findFiles(
							extensions, this.sdCardPath, "path"));
					foundFilesName.addAll(this.findFiles(
							extensions, this.sdCardPath, "name"));
				}
			}
			//check if the RecoveredX folder exists if not it creates it
			this.ensureDir(this.mainDirectoryPath
					+ "/" + folderName);

			// Index i of the path list is paired with index i of the name list. Both come from
			// separate walks of the same trees, so this relies on the two walks returning files in
			// the same order.
			for (index = 0; index < foundFilesDir.size(); index++) {
				sourceLocation = new File(foundFilesDir.get(index));
				// Files with the same name in different folders map to the same target. Each later
				// copy overwrites the earlier one.
				targetLocation = new File(
						this.mainDirectoryPath
								+ "/"
								+ folderName
								+ "/"
								+ foundFilesName.get(index));
				//copy only while more than 50 MB of disc space and RAM are free
				if (this.getFreeSpaceMb(this.mainDirectoryPath) > 50 && this.getAvailableMemoryMb() > 50) {
					this.copyFile(sourceLocation, targetLocation);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * clear trash folder
	 *
	 * @return boolean
	 */
	public boolean clearTrash() {
		// This returns true as soon as the background delete is scheduled, not when it finishes.
		// No caller is passed, so no fragment reloads.
		this.deleteQueue = new LinkedList<String>();

		this.deleteFiles(this.binPath, null);
		return true;
	}

	/**
	 * Checks for existence and creates the required folders
	 */
	public void createDirs() {
		// tempDirectoryPath is the only one of these set by init. The other paths must be assigned
		// first, since a null path makes new File throw.
		this.ensureDir(this.tempDirectoryPath);
		this.ensureDir(this.fbFolderPath);
		this.ensureDir(this.binPath);
		this.ensureDir(this.binFolderPath);
	}

	/**
	 * Finds a filename which directory path is specified on the image extension list
	 *
	 * @param filepath - the full file local
	 * @return the filename if found, empty string elsewhere
	 */
	public String findNameWithExtension(String filepath) {
		// The last path segment containing "." plus an image extension wins, and the match is
		// case-sensitive. For example, "/a.jpg/b.png" gives "b.png", and "x.jpg.bak" also matches.
		String result = "";

		List<String> chunkList = new ArrayList<String>(Arrays.asList(filepath.split("/")));

		for (int i = 0; i < chunkList.size(); i++) {

			for (String extension : imageExtensions) {
				if (chunkList.get(i).contains("." + extension)) {
					result = chunkList.get(i);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Calculates the free space available to the app
	 *
	 * @param directoryPath the check which partition's space
	 * @return the free space in Mb
	 */
	public float getFreeSpaceMb(String directoryPath) {
		long usableSpace;

		try {
			usableSpace = new File(directoryPath).getUsableSpace();
		} catch (Exception e) {
			return 0;
		}

		// The value is in binary megabytes. For example, 52,428,800 bytes gives 50.0, which does
		// not pass the "> 50" check in recoverFiles.
		return usableSpace / (1024 * 1024.0f);
	}

	/**
	 * Calculates the free share of the partition that holds a directory
	 *
	 * @param directoryPath the directory whose partition is checked
	 * @return the usable space in percent of the partition's size, 0 if it can't be read
	 */
	public float getFreePercent(String directoryPath) {
		try {
			StatFs stat = new StatFs(directoryPath);
			if (stat.getTotalBytes() == 0) {
				return 0;
			}
			return 100.0f * stat.getAvailableBytes() / stat.getTotalBytes();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Fills fileList with the entries the file browser shows, in the same order
	 */
	public void loadFileList() {
		this.fileList = new ArrayList<String>(this.pathList);
	}

	/**
	 * Writes a line to the log
	 *
	 * @param message
	 */
	public void report(String message) {
		Log.d("MainController", message);
	}

	/**
	 * Create the info popup about the Recovered X folder
	 */
	public void showRecoveredDialog() {
		this.showDialog(Strings.get().recoveredTitle,
				Strings.get().defaultHelp,
				Strings.get().positiveButton,
				Strings.get().recoveredButton,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * Info popup about the photo bin folder
	 */
	public void showBinDialog() {
		this.showDialog(Strings.get().binTitle,
				Strings.get().binMessage,
				Strings.get().positiveButton,
				Strings.get().binTitle,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * @param title
	 * @param message
	 * @param buttonText
	 */
	public void showAlert(String title, String message, String buttonText) {
		try {
			if (context != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				AlertDialog alert = builder.create();
				alert.setTitle(title);
				alert.setMessage(message);
				alert.setButton(DialogInterface.BUTTON_POSITIVE,
						buttonText,
						new DialogInterface.OnClickListener() {
							/**
							 * Click listener for the custom view popup
							 *
							 * @param dialog - the popupwindow instance
							 * @param which  - button which should have been clicked
							 */
							public void onClick(DialogInterface dialog,
												int which) {
								// The dialog cannot be cancelled, so the only way out is this
								// button, which sends the title to handleAction.
								MainController.this.handleAction(title);
							}
						});
				alert.setCancelable(false);
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * checks if a file is on the list of all extensions
	 *
	 * @param pathname -path to the file to be evaluated
	 * @return boolean
	 */
	@Override
	public boolean accept(File pathname) {
		// The name is lowercased but the extension is not, so the lists must hold lower-case
		// entries. For example, "IMG.JPG" matches "jpg".
		for (String extension : allExtensions) {
			if (pathname.getName().toLowerCase().endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Create the info popup
	 *
	 * @param title              the popup window title - also is used as a token in the handleAction method
	 * @param message            the content of the popup window
	 * @param cancelButtonText   text of the positive button, which only closes the window
	 * @param neutralButtonText  text of the neutral button
	 * @param confirmButtonText  text of the negative button
	 * @param contentView
	 */
	public void showDialog(String title, String message,
						   String cancelButtonText, String neutralButtonText, String confirmButtonText,
						   View contentView) {
		try {
			if (context != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				final AlertDialog alert = builder.create();
				alert.setTitle(title);
				alert.setMessage(message);

				// The positive button only closes the dialog; its listener does nothing.
				alert.setButton(DialogInterface.BUTTON_POSITIVE,
						cancelButtonText, new DialogInterface.OnClickListener() {
							/**
							 * Click listener for the custom view popup
							 *
							 * @param dialog - the popupwindow instance
							 * @param which  - button which should have been clicked
							 */
							public void onClick(DialogInterface dialog,
												int which) {
							}
						});

				// The neutral button reports the bare title to handleAction, so the dialog's title
				// is also its action token. Renaming a title string changes which branch its
				// buttons reach.
				alert.setButton(DialogInterface.BUTTON_NEUTRAL,
						neutralButtonText,
						new DialogInterface.OnClickListener() {
							/**
							 * Click listener for the custom view popup
							 *
							 * @param dialog - the popupwindow instance
							 * @param which  - button which should have been clicked
							 */
							public void onClick(DialogInterface dialog,
												int which) {

								MainController.this
										.handleAction(title);
							}
						});

				// The negative button reports title + cancelSuffix. handleAction matches this
				// combined string exactly, so both strings must stay in step with the branches
				// there.
				alert.setButton(DialogInterface.BUTTON_NEGATIVE,
						confirmButtonText,
						new DialogInterface.OnClickListener() {
							/**
							 * Click listener for the custom view popup
							 *
							 * @param dialog - the popupwindow instance
							 * @param which  - button which should have been clicked
							 */
							public void onClick(DialogInterface dialog,
												int which) {

								MainController.this.handleAction(
										title + Strings.get().cancelSuffix);
							}
						});
				alert.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * if a directory doesn't exist, it creates one
	 *
	 * @param path - the directory to check
	 */
	public void ensureDir(String path) {
		// mkdir creates only the last segment, so the parent must exist. Its result is ignored,
		// and an existing file with that name is left as it is.
		File f = new File(path);
		if (!f.exists())
			f.mkdir();
	}

	/**
	 * since this class is singleton the object shouldn't be cloned
	 *
	 * @return self
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * Deletes a file, or the files of a folder and the folder, in the background
	 *
	 * @param filePath - a path of the file
	 * @param caller   -the instantiating fragment used to access other methods from the Fragment's class
	 */
	public void deleteFiles(final String filePath, final Fragment caller) {
		try {

			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
				private ProgressDialog progressDialog;

				@Override
				protected Void doInBackground(Void... params) {
					File folder =
							new File(filePath);

					// delete the actual files
					if (folder.isDirectory()) {
						String[] children = folder.list();
						// Only direct children are deleted. A subdirectory that still has content
						// stays, and then the folder itself is not deleted either.
						for (int i = 0; i < children.length; i++) {
							new File(folder, children[i]).delete();
						}
					}
					folder.delete();
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					// Only the storage browser reloads after a delete, and it uses selectedPath
					// rather than filePath.
					if (caller != null && caller.getTag() != null) {
						if (caller.getTag().equals("storage_fb")) {
							((FileBrowserFragment) caller).loadFiles(
									MainController.this.context,
									MainController.this.selectedPath);
						}
					}
					// The progress dialog is created in onPreExecute and dismissed here. Both run
					// on the UI thread.
					progressDialog.dismiss();
				}

				@Override
				protected void onPreExecute() {
					progressDialog = ProgressDialog.show(
							MainController.this.context,
							Strings.get().deleteProgressTitle,
							Strings.get().deleteProgressMessage, true);
				}

			};
			task.execute();

		} catch (Exception e) {
			// Only failures while scheduling the task reach this catch. Errors in doInBackground
			// do not.
		}
	}

	/**
	 * checks if a file is on the audio extension list
	 *
	 * @param pathname -path to the file which is to be checked
	 * @return boolean
	 */
	public boolean isAudioFile(File pathname) {
		for (String extension : audioExtensions) {
			if (pathname.getName().toLowerCase().endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * checks if a file is on the doc extension list
	 *
	 * @param pathname - path to the file which is to be checked
	 * @return boolean
	 */
	public boolean isDocFile(File pathname) {
		for (String extension : docExtensions) {
			if (pathname.getName().toLowerCase().endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * checks if a file is on the image extension list
	 *
	 * @param pathname -path to the file which has to be evaluated
	 */
	public boolean isPhotoFile(File pathname) {
		for (String extension : imageExtensions) {
			if (pathname.getName().toLowerCase().endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * checks if a file is on the video extension list
	 *
	 * @param pathname -path to the file which has to be checked
	 * @return boolean
	 */
	public boolean isVideoFile(File pathname) {
		for (String extension : videoExtensions) {
			if (pathname.getName().toLowerCase().endsWith(extension)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Creates the corresponding popup corresponding to the recover photo/video/audio/docs
	 */
	public void showRecoveryPrompt() {
		// On the first run the audio recovery fragment opens directly. Otherwise the SD card
		// dialog appears, with its buttons routed through handleAction.
		if (this.firstRun)
			//on the first run the audio recovery fragment is shown
			this.showFragment(Strings.get().audioRecoveryKey);
		else
			this.showDialog(Strings.get().sdCardTitle,
					Strings.get().sdCardMessage,
					Strings.get().positiveButton,
					Strings.get().sdCardTitle,
					Strings.get().negativeButton,
					null);
	}
	/**
	 * Create the popup informing the user about the audio folder
	 */
	public void showAudioDialog() {
		this.showDialog(Strings.get().binAudioKey,
				Strings.get().audioMessage,
				Strings.get().positiveButton,
				Strings.get().binAudioKey,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * Creates the popup informing the user about the Doc folder
	 */
	public void showDocDialog() {
		this.showDialog(Strings.get().binDocKey,
				Strings.get().docMessage,
				Strings.get().positiveButton,
				Strings.get().binDocKey,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * Creates the popup informing the user about the photo folder
	 */
	public void showPhotoDialog() {
		this.showDialog(Strings.get().binPhotoKey,
				Strings.get().photoMessage,
				Strings.get().positiveButton,
				Strings.get().binPhotoKey,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * Creates the popup informing the user about the video folder
	 */
	public void showVideoDialog() {
		this.showDialog(Strings.get().binVideoKey,
				Strings.get().videoMessage,
				Strings.get().positiveButton,
				Strings.get().binVideoKey,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * show popup informing the user about the scan folder
	 */
	public void showScanDialog() {
		this.showDialog(Strings.get().scanTitle,
				Strings.get().scanMessage,
				Strings.get().positiveButton,
				Strings.get().scanTitle,
				Strings.get().negativeButton,
				null);
	}

	/**
	 * open file browser fragment
	 */
	public void showFbFragment() {
		this.showFragment(Strings.get().fileBrowserKey);
	}

	/**
	 * Retrieves the available RAM
	 *
	 * @return
	 */
	public long getAvailableMemoryMb() {
		//memory info collection
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		//getting a memory instance
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		//getting the memory info
		activityManager.getMemoryInfo(mi);
		//calculate the current available RAM in bytes/1024*1024 to convert them into MegaBytes
		long availableMegs = mi.availMem / 1048576L;

		return availableMegs;
	}

	/**
	 * return the size of the folder
	 *
	 * @param file
	 * @return long
	 */
	public long getFolderSize(File file) {
		long size = 0;
		try {
			if (file.isDirectory()) {
				// A directory that cannot be listed makes listFiles return null. The exception is
				// caught, so that whole directory counts as 0, along with the sizes already added
				// for it.
				for (File child : file.listFiles())
					size += getFolderSize(child);
			} else
				size = file.length();
			return size;

		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * Copies a file through file channels, if the source exists
	 *
	 * @param source - the file to copy
	 * @param target - the new file
	 */
	public void copyFile(File source, File target) {
		try {
			// A file is not copied onto itself: the output stream would empty it before the read.
			if (!source.exists() || source.getCanonicalPath().equals(target.getCanonicalPath())) {
				return;
			}
			// createNewFile does nothing if the target exists. The output stream then truncates
			// the target, so an existing file is overwritten.
			target.createNewFile();
			FileInputStream inputStream = new FileInputStream(source);
			FileOutputStream outputStream = new FileOutputStream(target);
			FileChannel sourceChannel = inputStream.getChannel();
			FileChannel targetChannel = outputStream.getChannel();
			if (targetChannel != null && sourceChannel != null) {
				targetChannel.transferFrom(sourceChannel, 0, sourceChannel.size());
			}
			if (sourceChannel != null) {
				sourceChannel.close();
			}
			if (targetChannel != null) {
				targetChannel.close();
			}
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists the files of a directory accepted by any of the filters
	 *
	 * @param directory - the directory to search
	 * @param filters   - the filename filters
	 * @param depth     - how many levels of subdirectories to search, a negative value searches all
	 * @return the found files, null on error
	 */
	public Collection<File> listFiles(File directory, FilenameFilter[] filters, int depth) {
		try {
			Vector<File> files = new Vector<File>();
			File[] entries = directory.listFiles();
			if (entries != null) {
				for (File entry : entries) {
					for (FilenameFilter filter : filters) {
						// An entry accepted by more than one filter is added once per filter, so
						// the result can hold duplicates.
						if (filter.accept(directory, entry.getName())) {
							files.add(entry);
						}
					}
					// && binds tighter than ||, so a negative depth recurses into every entry,
					// plain files included (they list as null and add nothing). A positive depth
					// recurses only into directories. Depth is lowered for the call and restored
					// after it, so every sibling sees the same value. For example, depth 1 lists
					// the directory and one level below it, while -1 becomes -2 and stays
					// unlimited.
					if (depth <= -1 || depth > 0 && entry.isDirectory()) {
						depth--;
						files.addAll(listFiles(entry, filters, depth));
						depth++;
					}
				}
			}
			return files;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Finds all files below a directory that end with one of the extensions
	 *
	 * @param extensions    - the extensions to look for
	 * @param directoryPath - the directory to search
	 * @param mode          - "name" for file names, "path" for absolute paths
	 * @return the names or paths of the found files
	 */
	public List<String> findFiles(String[] extensions, String directoryPath, String mode) {
		ArrayList<String> result = new ArrayList<String>();
		FilenameFilter[] filters = new FilenameFilter[extensions.length];
		int index = 0;
		for (final String extension : extensions) {
			filters[index] = new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					// This match is case-sensitive and needs the dot, so "IMG.JPG" does not match
					// "jpg". accept() and the isXFile methods lowercase the name instead and do
					// not need the dot.
					return name.endsWith("." + extension);
				}
			};
			index++;
		}
		Collection<File> found = listFiles(new File(directoryPath), filters, -1);
		File[] foundFiles = found.toArray(new File[found.size()]);
		for (File file : foundFiles) {
			// Any mode other than "name" or "path" returns an empty list.
			if (mode.equals("name")) {
				result.add(file.getName());
			} else if (mode.equals("path")) {
				result.add(file.getAbsolutePath());
			}
		}
		return result;
	}

	/**
	 * Creates an uri for a file, through the file provider on newer Android versions
	 *
	 * @param file
	 * @return the uri
	 */
	public Uri getFileUri(File file) {
		Uri uri;
		// From API 24 on, a content uri is built through FileProvider. The authority (package name
		// + ".provider") must match the provider declared in the manifest.
		if (MainController.getInstance().sdkVersion < Build.VERSION_CODES.N) {
			uri = Uri.fromFile(file);
		} else {
			uri = FileProvider.getUriForFile(MainController.getInstance().context,
					MainController.getInstance().context.getApplicationContext().getPackageName() + ".provider",
					file);
		}
		return uri;
	}

	/**
	 * Loads a png image from the assets
	 *
	 * @param context
	 * @param name    - the asset name without the extension
	 * @return the image
	 * @throws IOException
	 */
	public static Drawable loadAssetDrawable(Context context, String name) throws IOException {
		AssetManager assets = context.getResources().getAssets();
		InputStream assetStream = new BufferedInputStream(assets.open(name + ".png"));
		Bitmap bitmap = BitmapFactory.decodeStream(assetStream);
		assetStream.close();
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * Reads the mount points of writable external storages from the output of "mount"
	 *
	 * @return the mount paths
	 */
	public static String[] getExternalStorageRoots() {
		HashSet<String> roots = new HashSet<String>();
		String output = "";
		try {
			Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
			process.waitFor();
			InputStream inputStream = process.getInputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				output = output + new String(buffer, 0, read);
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (String line : output.split("\n")) {
			if (!line.toLowerCase(Locale.US).contains("asec")
					&& line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")) {
				for (String part : line.split(" ")) {
					// Every token starting with "/" that does not contain "vold" is kept. The
					// HashSet removes repeats.
					if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold")) {
						roots.add(part);
					}
				}
			}
		}
		return roots.toArray(new String[roots.size()]);
	}

	/**
	 * Shows the offline ad, a click opens the advertised app
	 *
	 * @param context
	 */
	public void showCustomInterstitial(final Context context) {
		if (context != null) {
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.ad_custominterstitial);
			// Touching outside closes the ad. Tapping the image opens the advertised app, or its
			// url if it is not installed.
			dialog.setCanceledOnTouchOutside(true);
			ImageView adImage = dialog.findViewById(R.id.ad_custominterstitial);
			adImage.setClickable(true);
			adImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String packageName = Strings.get().deletedFilesAppPackage;
					String fallbackUrl = Strings.get().deletedFilesAppUrl;
					MainController.this.launchApp(context, packageName, fallbackUrl);
					dialog.dismiss();
				}
			});
			try {
				// A missing asset leaves the image empty, but the dialog is still shown.
				adImage.setImageDrawable(loadAssetDrawable(context, "ad_tra"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			dialog.show();
		}
	}

	/**
	 * checks if a folder has no content
	 *
	 * @param path
	 * @return boolean
	 */
	public boolean isEmptyFolder(String path) {
		// A missing path, an unreadable folder or a folder of only zero-length files all count as
		// empty.
		return getFolderSize(new File(path)) == 0L;
	}

	/**
	 * checks if a service of the given class is running
	 *
	 * @param serviceClass
	 * @return boolean
	 */
	public boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager activityManager = (ActivityManager) MainController.getInstance().context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// On newer Android versions only the app's own services are reported here.
		for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(info.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * checks for a network connection, true as well if the check fails
	 *
	 * @return boolean
	 */
	public boolean isNetworkAvailable() {
		// Starts as true so that a failed connectivity lookup counts as online.
		boolean result = true;
		try {
			NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
				return result;
			}
			result = false;
		} catch (Exception e) {
		}
		return result;
	}

	public Uri getImagesUri() {
		return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	}

	/**
	 * Starts an installed app, or opens the fallback url if it is not installed
	 *
	 * @param context
	 * @param packageName - the package of the app to start
	 * @param fallbackUrl - the url opened when the app is missing
	 * @return true if the app was started
	 */
	public boolean launchApp(Context context, String packageName, String fallbackUrl) {
		PackageManager packageManager = context.getPackageManager();
		try {
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			// A null launch intent means the package has no launchable activity, so the fallback
			// url opens and false is returned.
			if (launchIntent == null) {
				this.openUrl(fallbackUrl);
				return false;
			}
			launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(launchIntent);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Replaces the content with the fragment that belongs to the given key
	 *
	 * @param key
	 * @return true
	 */
	public boolean showFragment(String key) {
		// The tag set here is what showQuickInstructions, handleAction and deleteFiles read back
		// through getTag(), so new tags must be added there as well. Unknown keys get "pr".
		String tag = "pr";
		if (key.equals(Strings.get().recoverPhotosText)) {
			this.currentFragment = new RecoveryFragment();
		} else if (key.equals(Strings.get().fileBrowserKey)) {
			this.currentFragment = new MainFragment();
			tag = "fb";
		} else if (key.equals(Strings.get().binPhotoKey)) {
			this.currentFragment = new BinFragment();
			tag = "bin_photo";
		} else if (key.equals(Strings.get().binVideoKey)) {
			this.currentFragment = new BinFragment();
			tag = "bin_video";
		} else if (key.equals(Strings.get().binAudioKey)) {
			this.currentFragment = new BinFragment();
			tag = "bin_audio";
		} else if (key.equals(Strings.get().binDocKey)) {
			this.currentFragment = new BinFragment();
			tag = "bin_doc";
		} else if (key.equals(Strings.get().videoRecoveryKey)) {
			this.currentFragment = new RecoveryFragment();
			tag = "vr";
		} else if (key.equals(Strings.get().storageBrowserKey)) {
			this.currentFragment = new FileBrowserFragment();
			tag = "storage_fb";
		} else if (key.equals(Strings.get().docRecoveryKey)) {
			this.currentFragment = new RecoveryFragment();
			tag = "dr";
		} else if (key.equals(Strings.get().audioRecoveryKey)) {
			this.currentFragment = new RecoveryFragment();
			tag = "ar";
		} else if (key.equals(Strings.get().sdRecoveryKey)) {
			this.currentFragment = new RecoveryFragment();
			tag = "pr_sd";
		} else {
			this.currentFragment = new RecoveryFragment();
		}
		// fragmentManager is not set by init and must be assigned before this runs.
		this.fragmentManager
				.beginTransaction().replace(R.id.content_frame,
						this.currentFragment, tag).commit();
		return true;
	}

}

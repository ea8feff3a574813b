/*
 * Builds a list screen of eight recovery options whose texts, icons and folder come from one of
 * two string sets, then routes taps through chains of alert dialogs. Every dialog button calls
 * handleAction with the dialog title, or the title plus a retry suffix, and handleAction's string
 * comparisons pick the next step: another dialog, deleting files, going home, opening a URL, or
 * starting a scan with a progress dialog. Fields such as progress, progressDialog and handler are
 * public because ProgressThread3 reads and updates them from its own thread, and pendingMode
 * remembers which option opened the three-button prompt.
 */
package app.recovery.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.lang.reflect.Field;
import java.util.concurrent.Executors;

import test.photo.recovery.R;

@SuppressWarnings("deprecation")
public class RecoveryFragment extends ListFragment{
	/**
	 * Reflective handle to Fragment's private child manager field, resolved once at class load;
	 * null when the platform class has no such field.
	 */
	public static final Field childFragmentManagerField;
	static {
			Field f = null;
			try {
				f = Fragment.class.getDeclaredField("mChildFragmentManager");
				// The field is private, so without this the set call in onDetach would throw
				// IllegalAccessException.
				f.setAccessible(true);
			} catch (NoSuchFieldException e) {
				// field not present: nothing to reset on detach
			}
			// A static final field must be assigned exactly once, so the lookup result goes
			// through the local f instead of being assigned inside the try.
			childFragmentManagerField = f;
	}
	public ArrayAdapter<String> optionsAdapter;
	public ProgressDialog progressDialog;
	/**
	 * Shared with ProgressThread3, which increments it from its own thread, posts it to the dialog
	 * and sets it back to 0 after it reaches 100.
	 */
	public int progress = 0;
	/**
	 * Bound to the looper of the thread that constructs the fragment; ProgressThread3 posts
	 * through it so setProgress runs on that thread.
	 */
	public Handler handler = new Handler();
	public String [] options;
	public String message;
	public String promptTitle;
	public String storagePath;
	public String detailText;
	public String screenTitle;
	public String detailTitle;
	public String retryAction;
	public String noticeMessage;
	public String noticeTitle;
	/**
	 * 1 for photo, 2 for video; set when option 0 or 1 opens the three-button prompt and read when
	 * that prompt's negative button is pressed.
	 */
	public int pendingMode;
	/**
	 * One drawable shared by rows 0 and 1.
	 */
	public int headerIcon;
	public ImageView prIcon;
	public ImageView arIcon;
	public ImageView browserIcon;
	public ImageView binIcon;
	public ImageView instructionsIcon;
	public ImageView placeholderIcon;
	public CheckBox sdCheckBox;
	public View rootView;


	@Override

	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Looked up in the activity's layout, not in rootView; the null check skips the ad when
		// that layout has no banner.
		AdView recoveryAdView = (AdView) getActivity().findViewById(R.id.recovery_banner_adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		if(recoveryAdView != null){
			recoveryAdView.loadAd(adRequest);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
	                         Bundle savedInstanceState)
	{

		rootView = inflater.inflate(R.layout.fragment_recovery, container, false);

		// With firstRun set, the ar strings and audioFolderPath are used; otherwise the pr strings
		// and photoFolderPath.
		if(MainController.getInstance().firstRun){
			options = getResources().getStringArray(R.array.ar_options);
			storagePath = MainController.getInstance().audioFolderPath;
			message = Strings.get().arMessage;
			promptTitle = Strings.get().arPromptTitle;
			detailText = Strings.get().arDetailText;
			retryAction = Strings.get().arRetryAction;
			noticeTitle = Strings.get().arNoticeTitle;
			noticeMessage = Strings.get().arNoticeMessage;
			headerIcon = R.drawable.drawer_ar;
			screenTitle = Strings.get().arScreenTitle;
			detailTitle = Strings.get().arDetailTitle;

		}else{
			options = getResources().getStringArray(R.array.pr_options_photorecovery);
			storagePath = MainController.getInstance().photoFolderPath;
			message = Strings.get().prMessage;
			promptTitle = Strings.get().prPromptTitle;
			detailText = Strings.get().prDetailText;
			retryAction = Strings.get().prRetryAction;
			noticeTitle = Strings.get().prNoticeTitle;
			noticeMessage = Strings.get().prNoticeMessage;
			headerIcon = R.drawable.drawer_pr;
			screenTitle = Strings.get().prScreenTitle;
			detailTitle = Strings.get().prDetailTitle;
		}

		// The base adapter writes each option string into the title view; getView then sets icon
		// and description by position. Position 3 leaves the description and position 7 leaves the
		// icon as the inflated or recycled row already had them.
		optionsAdapter = new ArrayAdapter<String>(rootView.getContext(),
				R.layout.listitem_recovery,
				R.id.listitem_recovery_title, options) {


			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView optionDescription = view.findViewById(R.id.listitem_recovery_description);
				if (position == 0) {

					// These image fields hold only the row view most recently bound for that
					// position.
					arIcon = view.findViewById(R.id.listitem_recovery_icon);
					arIcon.setImageResource(headerIcon);
					optionDescription.setText(Strings.get().photoTitle);
				}else if (position == 1) {

					prIcon = view.findViewById(R.id.listitem_recovery_icon);
					prIcon.setImageResource(headerIcon);
					optionDescription.setText(Strings.get().videoTitle);
				}else if (position == 2) {

					placeholderIcon = view.findViewById(R.id.listitem_recovery_icon);
					placeholderIcon.setImageResource(R.drawable.misc_listplaceholder);
					optionDescription.setText("");
				}else if (position == 3) {

					instructionsIcon = view.findViewById(R.id.listitem_recovery_icon);
					instructionsIcon.setImageResource(R.drawable.drawer_quickinstructions);
				}else if (position == 4) {

					browserIcon = view.findViewById(R.id.listitem_recovery_icon);
					browserIcon.setImageResource(R.drawable.drawer_fb);
					optionDescription.setText("");
				}else if (position == 5) {

					binIcon = view.findViewById(R.id.listitem_recovery_icon);
					binIcon.setImageResource(R.drawable.drawer_bin_photo);
					optionDescription.setText("");
				}else if (position == 6) {

					placeholderIcon = view.findViewById(R.id.listitem_recovery_icon);
					placeholderIcon.setImageResource(R.drawable.misc_listplaceholder);
					optionDescription.setText("");
				}else if (position == 7) {
					optionDescription.setText(Strings.get().feedbackTitle);
				}


				return view;
			}

		};

		// Photo mode until a click on option 1 changes it.
		pendingMode = 1;
		setListAdapter(optionsAdapter);
		optionsAdapter.notifyDataSetChanged();
		getActivity().setTitle(screenTitle);

		// If the layout has no checkbox, findViewById returns null and setChecked throws; the
		// exception is printed and the view is still returned.
		try {
			//  SD card option starts unchecked
			sdCheckBox = rootView.findViewById(R.id.recovery_sdcheck);
			sdCheckBox.setChecked(false);
			// Keeps the controller flag in step with the unchecked box each time the view is
			// created.
			MainController.getInstance().sdEnabled = false;
			sdCheckBox.setOnClickListener(new SdCardCheckListener(this));

		}catch(Exception e){
			e.printStackTrace();
		}

		return rootView;
	}



	@Override
	public void onDetach()
	{
		super.onDetach();

		// Null when the static lookup failed; then there is nothing to reset.
		if (childFragmentManagerField != null)
		{
			try
			{
				// Clears the field on this instance only; any exception from the reflective set is
				// swallowed.
				childFragmentManagerField.set(this, null);
			}
			catch (Exception e)
			{
				// reset failed: ignored
			}
		}
	}

	/**
	 * Options 0 and 1 with a non-empty folder show the three-button prompt; with an empty folder
	 * they fall through to the shared two-button dialog. Example: tapping 1 on a non-empty folder
	 * sets pendingMode to 2; pressing the negative button then deletes the folder and shows the
	 * video dialog.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		String title;
		// Shadows the field of the same name; option 4 reaches the field through this.detailText.
		String detailText;
		String positiveButtonLabel;
		String negativeButtonLabel;
		if (position == 0){
			if(!MainController.getInstance().isEmptyFolder(storagePath)){
				showThreeButtonDialog(promptTitle, message,
						Strings.get().okLabel, Strings.get().secondLabel, Strings.get().thirdLabel, v);
				pendingMode = 1;
				return;
			}else{
				title = Strings.get().photoTitle;
				detailText = Strings.get().photoDetailText;
				positiveButtonLabel = Strings.get().okLabel;
				negativeButtonLabel = Strings.get().retryLabel;
			}
		}else if (position == 1) {
			if (!MainController.getInstance().isEmptyFolder(storagePath)) {
				showThreeButtonDialog(promptTitle, message,
						Strings.get().okLabel, Strings.get().secondLabel, Strings.get().thirdLabel, v);
				pendingMode = 2;
				return;
			}else{
				title = Strings.get().videoTitle;
				detailText = Strings.get().videoDetailText;
				positiveButtonLabel = Strings.get().okLabel;
				negativeButtonLabel = Strings.get().retryLabel;
			}
		}else if (position == 2) {
			return;
		}else if (position == 3) {
			MainController.getInstance().showQuickInstructions();
			return;

		} else if (position == 4) {
			// The dialog is shown only for an empty folder, but navigation home runs right after
			// in both cases.
			if(MainController.getInstance().isEmptyFolder(storagePath)){
				showTwoButtonDialog(retryAction, this.detailText,
						Strings.get().photoTitle, Strings.get().videoTitle, v);
			}
			MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
			MainController.getInstance().showFragment(Strings.get().homeFragment);
			return;
		}else if (position == 5) {
			title = Strings.get().deleteAction;
			// The detailTitle field serves as this dialog's message.
			detailText = detailTitle;
			positiveButtonLabel = Strings.get().deleteConfirmLabel;
			negativeButtonLabel = Strings.get().okLabel;
		}else if (position == 6) {
			return;
		}else if (position == 7) {
			title = Strings.get().feedbackTitle;
			detailText = Strings.get().feedbackMessage;
			positiveButtonLabel= Strings.get().feedbackOkLabel;
			negativeButtonLabel = Strings.get().feedbackNegativeLabel;
		}else{
			return;
		}

		// Reached only by options 0 and 1 on an empty folder, 5 and 7.
		showTwoButtonDialog(title,  detailText,
				positiveButtonLabel, negativeButtonLabel, v);

	}

	/**
	 * Positive calls handleAction with the title and neutral with the title plus retry suffix.
	 * Nothing is shown when the controller context is null, and exceptions are printed. Not
	 * cancelable, so the user must press a button.
	 */
	public final void showTwoButtonDialog(final String title, final String message,
	                                 final String positiveButtonLabel, final String negativeButtonLabel, final View view){
		try {
			if (MainController.getInstance().context != null) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						MainController.getInstance().context).create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);

				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonLabel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								handleAction(title,  view);

							}

						});

				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, negativeButtonLabel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								handleAction(title+ Strings.get().retrySuffix,  view);

							}

						});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Like the two-button dialog but with only the positive button, which passes the bare title to
	 * handleAction.
	 */
	public final void showOneButtonDialog(final String title, final String message,
	                                 final String positiveButtonLabel, final View view) {
		try {
			if (MainController.getInstance().context != null) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						MainController.getInstance().context).create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);
				alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonLabel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								handleAction(title,  view);
							}
						});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Positive only closes the dialog, neutral passes the title and negative the title plus retry
	 * suffix. Unlike the other dialogs it stays cancelable, so back closes it without calling
	 * handleAction.
	 */
	public void showThreeButtonDialog(final String title, final String message,
	                                  final String positiveButtonLabel, final String neutralButtonLabel,
	                                  final String negativeButtonLabel, final View v){
		try {
			if (MainController.getInstance().context != null) {
				AlertDialog alertDialog = new AlertDialog.Builder(
						MainController.getInstance().context).create();
				alertDialog.setTitle(title);
				alertDialog.setMessage(message);

				alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonLabel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});

				alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,neutralButtonLabel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						handleAction(title,  v);

					}
				});

				alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonLabel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						handleAction(title+Strings.get().retrySuffix,  v);

					}
				});
				alertDialog.show();

			}

		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Branches are tested in order and the first equal string wins, so if two of these strings
	 * were equal the later branch would never run. A title matching no branch, such as the
	 * feedback title plus suffix, only lets the dialog close.
	 */
	public void handleAction(String title, View v){
		// Photo scan: shows the continue dialog, loads an interstitial, opens a 0 to 100 progress
		// dialog, starts ProgressThread3 and submits ScanStartTask to a new single-thread
		// executor.
		if(title.equals(Strings.get().photoTitle + Strings.get().retrySuffix)){
			//retry photo
			showOneButtonDialog(Strings.get().continueLabel, Strings.get().scanPrompt, Strings.get().continueLabel,v);
			MainController.getInstance().loadInterstitial("1");
			// Assigned before the thread starts because ProgressThread3 reads this field on every
			// step and dismisses it at the end.
			progressDialog = new ProgressDialog(v.getContext());
			progressDialog.setCancelable(false);
			progressDialog.setMessage(Strings.get().photoScanning);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			// Progress advances by timed sleeps alone: 11 steps at 1 s, 5 at 2 s, 10 at 1 s, 25 at
			// 5 s, 25 at 50 s, 15 at 2 s, 5 at 50 s and 4 at 150 s total 2286 s, then 2 s more
			// before dismissal.
			new ProgressThread3(this).start();
			ListeningExecutorService executorService =
					com.google.common.util.concurrent.MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
			// The callback runs on the executor's own thread, not the UI thread.
			Futures.addCallback(executorService.submit(new ScanStartTask(this)), new ScanResultCallback(this), executorService);

		}else if(title.equals(Strings.get().videoTitle +  Strings.get().retrySuffix)){
			//retry video
			showOneButtonDialog(Strings.get().continueLabel, Strings.get().scanPrompt, Strings.get().continueLabel,v);
			MainController.getInstance().loadInterstitial("2");
			progressDialog = new ProgressDialog(v.getContext());
			progressDialog.setCancelable(false);
			progressDialog.setMessage(Strings.get().videoScanning);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.show();
			// Video scan uses ProgressThread and ScanCompletionTask with ScanStatusCallback
			// instead.
			new ProgressThread(this).start();
			ListeningExecutorService executorService =
					com.google.common.util.concurrent.MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
			Futures.addCallback(executorService.submit(new ScanCompletionTask(this)), new ScanStatusCallback(this), executorService);

		}else if(title.equals(promptTitle)){

			MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
			MainController.getInstance().showFragment(Strings.get().homeFragment);

		}else if(title.equals(promptTitle + Strings.get().retrySuffix)){
			// Reached from the three-button prompt's negative button; after deleting, the dialog
			// for pendingMode reopens, and any other mode value shows nothing.
			MainController.getInstance().deleteFiles(storagePath,null);
			// 1 = photo, 2 = video
			switch (pendingMode) {
				case 1: {
					showTwoButtonDialog(
							Strings.get().photoTitle, Strings.get().photoDetailText,
							Strings.get().okLabel, Strings.get().retryLabel, v);
					break;
				}
				case 2: {
					showTwoButtonDialog(
							Strings.get().videoTitle, Strings.get().videoDetailText,
							Strings.get().okLabel, Strings.get().retryLabel, v);
					break;
				}
			}

		}else if(title.equals(retryAction)){
			showTwoButtonDialog(Strings.get().photoTitle, Strings.get().photoDetailText, Strings.get().okLabel, Strings.get().retryLabel, v);
		}else if(title.equals(retryAction + Strings.get().retrySuffix)){
			showTwoButtonDialog(Strings.get().videoTitle, Strings.get().videoDetailText, Strings.get().okLabel, Strings.get().retryLabel, v);
		}else if(title.equals(Strings.get().deleteAction)){
			MainController.getInstance().deleteFiles(storagePath,null);
		}else if(title.equals(Strings.get().continueLabel)){
			MainController controller = MainController.getInstance();
			try {
				if (controller.isNetworkAvailable()) {
					InterstitialAd interstitialAd = controller.algorithm1InterstitialAd;
					if (interstitialAd != null) {
						// If the context is not an Activity the cast throws; the catch prints it
						// and the notice dialog below still appears.
						interstitialAd.show((Activity) controller.context);
					} else {
						Log.d("TAG", "The interstitial ad wasn't ready yet.");
					}
				} else {
					controller.showCustomInterstitial(controller.context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Arguments map to title noticeLabel, message noticeTitle and button text
			// noticeMessage.
			showOneButtonDialog(Strings.get().noticeLabel, this.noticeTitle,noticeMessage , v);
		}else if(title.equals(Strings.get().noticeLabel)){

			// Pressing the notice button returns to the home fragment at the main directory.
			MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
			MainController.getInstance().showFragment(Strings.get().homeFragment);

		}else if(title.equals(Strings.get().feedbackTitle)){
			// Only the feedback dialog's positive button lands here.
			MainController.getInstance().openUrl(Strings.get().feedbackUrl);
		}
	}

}

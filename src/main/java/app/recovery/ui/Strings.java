/*
 * Keeps one shared Strings object whose public String fields carry the app's texts and action
 * keys, and callers read those fields directly. get() builds the object lazily under the class
 * lock and keeps returning it until the static instance is set back to null. getInstance() only
 * forwards to get(). The fields start out null and get text only from setResources, which matches
 * each field by reflection to the string resource of the same name, so setResources has to run
 * with the app's Resources before any field is read.
 */
package app.recovery.ui;

import android.content.res.Resources;

import java.lang.reflect.Field;

import test.photo.recovery.R;

/**
 * Singleton holding the app's texts and action keys. setResources fills every public String
 * field from the string resource of the same name in res/values/strings.xml.
 */
public class Strings {
	/**
	 * Public and not final so that it can be reset: AppTestBase sets it to null before each test,
	 * and the next get() then builds a fresh, unfilled object.
	 */
	public static Strings instance = null;

	/**
	 * Each field name must equal a string resource name exactly, letter case included; renaming a
	 * field without its resource leaves that field unfilled, which is null on a new object.
	 */
	public String actionCopy;
	public String actionDelete;
	public String actionOpenUrl;
	public String actionShare;
	public String alertButtonText;
	public String alertItem;
	public String alertMessage;
	public String alertTitle;
	public String antivirusKey;
	public String antivirusPackage;
	public String antivirusUrl;
	public String appFolderName;
	public String arDetailText;
	public String arDetailTitle;
	public String arMessage;
	public String arNoticeMessage;
	public String arNoticeTitle;
	public String arPromptTitle;
	public String arRetryAction;
	public String arScreenTitle;
	public String audioFolderItem;
	public String audioMessage;
	public String audioRecoveryHelp;
	public String audioRecoveryKey;
	public String backupMessage;
	public String backupPackage;
	public String backupTitle;
	public String backupUrl;
	public String binAppPackage;
	public String binAppUrl;
	public String binAudioAppPackage;
	public String binAudioAppUrl;
	public String binAudioHelp;
	public String binAudioHelpUrl;
	public String binAudioKey;
	public String binDocAppPackage;
	public String binDocAppUrl;
	public String binDocHelp;
	public String binDocHelpUrl;
	public String binDocKey;
	public String binItem;
	public String binMessage;
	public String binPhotoHelp;
	public String binPhotoHelpUrl;
	public String binPhotoKey;
	public String binSizeKey;
	public String binTitle;
	public String binVideoHelp;
	public String binVideoHelpUrl;
	public String binVideoKey;
	public String browserHelp;
	public String cancelLabel;
	public String cancelSuffix;
	public String continueLabel;
	public String dateLabel;
	public String defaultFragment;
	public String defaultHelp;
	public String deleteAction;
	public String deleteConfirmLabel;
	public String deleteLabel;
	public String deleteProgressMessage;
	public String deleteProgressTitle;
	public String deletedFilesAppPackage;
	public String deletedFilesAppUrl;
	public String docFolderItem;
	public String docMessage;
	public String docRecoveryHelp;
	public String docRecoveryKey;
	public String emptyListMessage;
	public String enterFolderMessage;
	public String excludedPathA;
	public String excludedPathB;
	public String exitKey;
	public String externalSdKey;
	public String feedbackMessage;
	public String feedbackNegativeLabel;
	public String feedbackOkLabel;
	public String feedbackTitle;
	public String feedbackUrl;
	public String fileBrowserKey;
	public String fileOpenFailedMessage;
	public String fragmentTitle;
	public String galleryAltItem;
	public String galleryItem;
	public String helpNegativeButton;
	public String helpTitle;
	public String helpUrl;
	public String homeFragment;
	public String homeItem;
	public String infoTitle;
	public String introAppPackage;
	public String introAppUrl;
	public String introButton;
	public String introMessage;
	public String introTitle;
	public String introUrl;
	public String lowMemoryMessage;
	public String mainTitle;
	public String manageStoragePermission;
	public String memoryLabel;
	public String negativeButton;
	public String noSelectionMessage;
	public String noSelectionTitle;
	public String noticeLabel;
	public String notificationText;
	public String notificationTitle;
	public String okButton;
	public String okLabel;
	public String optimizerKey;
	public String optimizerPackage;
	public String optimizerUrl;
	public String permissionsKey;
	public String photoAppPackage;
	public String photoAppUrl;
	public String photoDetailText;
	public String photoFolderItem;
	public String photoMessage;
	public String photoRecoveryHelp;
	public String photoScanning;
	public String photoTitle;
	public String positiveButton;
	public String prDetailText;
	public String prDetailTitle;
	public String prMessage;
	public String prNoticeMessage;
	public String prNoticeTitle;
	public String prPromptTitle;
	public String prRetryAction;
	public String prScreenTitle;
	public String progressMessage;
	public String progressTitle;
	public String recoverPhotosText;
	public String recoveredButton;
	public String recoveredTitle;
	public String recoveryMenuHelp;
	public String recoveryTitle;
	public String renameMessage;
	public String renameTitle;
	public String retryLabel;
	public String retrySuffix;
	public String rootName;
	public String scanAppPackage;
	public String scanAppUrl;
	public String scanMessage;
	public String scanPrompt;
	public String scanTitle;
	public String sdCardAppPackage;
	public String sdCardAppUrl;
	public String sdCardItem;
	public String sdCardLinkKey;
	public String sdCardMessage;
	public String sdCardName;
	public String sdCardTitle;
	public String sdRecoveryHelp;
	public String sdRecoveryKey;
	public String secondLabel;
	public String selectFirstMessage;
	public String shareChooserTitle;
	public String shareInfoMessage;
	public String shareInfoTitle;
	public String shareMimeType;
	public String shareNotReadyMessage;
	public String shareNotReadyTitle;
	public String shareText;
	public String sizeLabel;
	public String storageBrowserKey;
	public String storageName;
	public String storagePermission;
	public String storageRoot;
	public String storeUrl;
	public String targetUrl;
	public String thirdLabel;
	public String titlePrefix;
	public String topFolderMessage;
	public String videoAppPackage;
	public String videoAppUrl;
	public String videoDetailText;
	public String videoMessage;
	public String videoRecoveryHelp;
	public String videoRecoveryKey;
	public String videoScanning;
	public String videoTitle;
	public String zipErrorMessage;
	public String zipFolderName;
	public String zipMessage;
	public String zipName;
	public String zipOpenFailedMessage;
	public String zipProgressMessage;
	public String zipSelectMessage;
	public String zipSelectTitle;

	/**
	 * Synchronized on the class, so threads racing on the first call all receive the one object it
	 * creates.
	 */
	public static synchronized Strings get() {
		if (instance == null) {
			instance = new Strings();
		}
		return instance;
	}

	/**
	 * Returns the same object as get().
	 */
	public static Strings getInstance() {
		return get();
	}

	/**
	 * Reads each public String field's text from R.string under the field's name
	 *
	 * @param resources
	 */
	public void setResources(Resources resources) {
		// getFields returns only public fields, the static instance field among them, so private
		// or package fields are never filled.
		for (Field field : Strings.class.getFields()) {
			// Skips instance, whose type is Strings, and any other public field whose type is not
			// exactly String.
			if (field.getType() != String.class) {
				continue;
			}
			try {
				// For the field actionCopy, R.string.class.getField("actionCopy") finds the
				// generated static int resource id. getInt(null) reads it with no object because
				// that field is static. getString then turns the id into the text for the current
				// configuration, and that text is stored into this object's field.
				field.set(this, resources.getString(R.string.class.getField(field.getName()).getInt(null)));
			} catch (Exception e) {
				// A field with no resource of its name throws NoSuchFieldException, which is
				// caught here: the trace is printed, the field keeps its old value and the loop
				// goes on, so one missing resource never stops the rest.
				e.printStackTrace();
			}
		}
	}
}

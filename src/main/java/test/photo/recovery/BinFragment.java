package test.photo.recovery;

import app.recovery.ui.FileBrowserFragment;

/**
 * The bin folders (tags bin_photo, bin_video, bin_audio, bin_doc), shown by the file browser.
 */
public class BinFragment extends FileBrowserFragment {
}

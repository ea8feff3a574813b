/*
 * Tracks a settings SeekBar. onProgressChanged stores each position. When the user lets go, the
 * last value is shown, warned about if it is at or below the activity's minimum, and saved to
 * preferences.
 */
package app.recovery.ui;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import test.photo.recovery.R;
import test.photo.recovery.SettingsActivity;

public class MemorySeekListener implements SeekBar.OnSeekBarChangeListener {

  public final SettingsActivity activity;
  public final SharedPreferences.Editor editor;
  public int progress;

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    activity.memoryTextView.setText(Strings.getInstance().memoryLabel + this.progress);
    if (progress <= this.activity.minimumMemory) {
      this.activity.showMessage(Strings.getInstance().lowMemoryMessage);
    }

    editor.putInt(activity.getString(R.string.bin_photo_str_memmb), progress);
    // commit writes synchronously, so the value is stored before this callback returns.
    editor.commit();
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    this.progress = i;
  }

  public MemorySeekListener(SettingsActivity activity, SharedPreferences.Editor editor) {
    this.activity = activity;
    this.editor = editor;
    progress = 0;
  }
}

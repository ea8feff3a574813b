package test.photo.recovery;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.recovery.ui.MemorySeekListener;
import app.recovery.ui.Strings;

/**
 * Sets the size of the photo bin in MB.
 */
public class SettingsActivity extends Activity {
    public TextView memoryTextView;
    /**
     * bin sizes up to this many MB get the low-memory warning
     */
    public int minimumMemory = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int binSize = prefs.getInt(getString(R.string.bin_photo_str_memmb), 0);
        memoryTextView = findViewById(R.id.settings_memory);
        memoryTextView.setText(Strings.getInstance().memoryLabel + binSize);
        SeekBar seekBar = findViewById(R.id.settings_seekbar);
        seekBar.setMax(1000);
        // The listener comes first, so that it holds the stored size as its progress.
        seekBar.setOnSeekBarChangeListener(new MemorySeekListener(this, prefs.edit()));
        seekBar.setProgress(binSize);
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}

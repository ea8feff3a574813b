package app.recovery.ui;

import android.widget.CompoundButton;

public class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

  public final FileListAdapter owner;
  public final FileListAdapter.FileViewHolder holder;

  @Override
  public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    // The checked array is indexed by holder.getAdapterPosition(), so it must cover every index that call can
    // return.
    owner.checked[holder.getAdapterPosition()] = isChecked;
  }

  public CheckChangeListener(FileListAdapter owner, FileListAdapter.FileViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }
}

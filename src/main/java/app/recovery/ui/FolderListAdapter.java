/*
 * Supplies rows for a ListView of storage locations and folder names and reuses row views through
 * a holder kept in each view's tag. Each row shows the name and an icon picked by comparing the
 * name with the sd card, storage and root labels from Strings. Any other name gets a generic icon.
 */
package app.recovery.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import test.photo.recovery.R;

// Used to display device file system structure (directories)
public class FolderListAdapter extends BaseAdapter  {
  public Context context;
  public ArrayList<String> items;

  public FolderListAdapter(Context context, ArrayList<String> items) {
    this.context = context;
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int i) {
    return items.get(i);
  }

  @Override
  public long getItemId(int i) {
    // Every row reports id 0, so ids can't tell rows apart.
    return 0;
  }

  public class FolderViewHolder
  {
    public TextView nameView;
    public ImageView iconView;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    FolderViewHolder holder;
    // Only a new view is inflated and has its children looked up. A recycled view carries the
    // holder set in its tag here.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.listitem_fb_main, parent, false);
      holder = new FolderViewHolder();
      holder.nameView = convertView.findViewById(R.id.textview_listitem_fb_name);
      holder.iconView = convertView.findViewById(R.id.imageview_listitem_fb_dir);
      convertView.setTag(holder);
    } else {
      holder = (FolderViewHolder) convertView.getTag();
    }

    // Exceptions here are dropped, and the row keeps whatever text or icon it had at that point.
    try {
      String item = items.get(position);
      holder.nameView.setText(item);

      // Matching is exact and case-sensitive.
      if (item.equals(Strings.getInstance().sdCardName)) {
        holder.iconView.setBackgroundResource(R.drawable.fb_sd);
      } else if (item.equals(Strings.getInstance().storageName)) {
        holder.iconView.setBackgroundResource(R.drawable.fb_storage);
      } else if (item.equals(Strings.getInstance().rootName)) {
        holder.iconView.setBackgroundResource(R.drawable.fb_root);
      } else {
        holder.iconView.setBackgroundResource(R.drawable.fb_view);
      }
    } catch (Exception e) {
    }
    return convertView;
  }

}

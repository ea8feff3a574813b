/*
 * Backs a RecyclerView of entries in the directory held in MainController.selectedPath. Each row
 * shows a name, an icon chosen by file type, optionally size and modification date, and a
 * checkbox. buildPath joins each name in paths to selectedPath to reach the real file.
 * MainController.cachedPaths acts as a back stack: opening a folder pushes the current
 * selectedPath before FileBrowserFragment.loadFiles, and popFolder pops it. Other entries open in
 * another app through an ACTION_VIEW intent, and failures are reported through
 * MainController.changeDirectory.
 */
package app.recovery.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import test.photo.recovery.R;

/** FILE SYSTEM MODEL AND ADAPTER FOR displaying directories structure of the device file system */
public class FileListAdapter extends RecyclerView.Adapter   {
  public Context context;
  public ArrayList<String> paths;
  /**
   * Holds one flag per entry of paths and is sized once in the constructor, so paths must not grow
   * past that size while this adapter is in use.
   */
  public boolean[] checked;
  public ArrayList<String> selectedPaths;
  public FileListAdapter.FileItemListener itemListener;
  public FileBrowserFragment fragment;

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fb_listitem, parent, false);
    return new FileViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    FileListAdapter.FileViewHolder viewHolder = (FileListAdapter.FileViewHolder)holder;
    String filePath = this.paths.get(position);
    // A new listener is made on each bind. The setChecked call below may fire it, which stores the
    // same value back into checked at the holder's position.
    viewHolder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, viewHolder));
    viewHolder.checkBox.setChecked(this.checked[position]);

    // f stays null if building the path throws. The null check below then skips the whole row
    // update, and a recycled row keeps its old content.
    File f = null;
    try {
      String path = this.buildPath(filePath);
      f = new File(path);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // An empty name also skips the row update.
    if (!filePath.equals("") && f != null) {
      if (f.isDirectory()) {
        viewHolder.iconView.setImageResource(R.drawable.icon_folder);
      } else {
        // The type checks run in order, so a file that matches several gets the first icon: photo,
        // video, a name ending in zip in any case with or without a dot (archive.ZIP matches),
        // document, audio, else a question mark.
        if (MainController.getInstance().isPhotoFile(f)) {
          try {
            Picasso imageLoader = Picasso.get();
            Uri uri = Uri.fromFile(f);
            RequestCreator request = imageLoader.load(uri);
            // Thumbnails are scaled to 30 by 30 pixels. With a null callback, load errors after
            // this point are not reported here. Only exceptions thrown while setting up the
            // request fall back to the png icon.
            request.resize(30, 30);
            request.into(viewHolder.iconView, null);
          } catch(Exception e) {
            viewHolder.iconView.setImageResource(R.drawable.filetype_png);
            e.printStackTrace();
          }
        } else if (MainController.getInstance().isVideoFile(f)) {
          viewHolder.iconView.setImageResource(R.drawable.filetype_mp4);
        } else if (f.getName().toLowerCase().endsWith("zip")) {
          viewHolder.iconView.setImageResource(R.drawable.filetype_zip);
        } else if (MainController.getInstance().isDocFile(f)) {
          viewHolder.iconView.setImageResource(R.drawable.filetype_doc);
        } else if (MainController.getInstance().isAudioFile(f)) {
          viewHolder.iconView.setImageResource(R.drawable.filetype_mp3);
        } else {
          viewHolder.iconView.setImageResource(R.drawable.icon_ques);
        }
      }
      viewHolder.titleView.setText(filePath);

      // Size and date are filled only while rootListed is false. Otherwise those views keep
      // their earlier text.
      if (!MainController.getInstance().rootListed) {
        // getFolderSize is called for plain files as well as folders, and Formatter turns the byte
        // count into a short text with units.
        viewHolder.sizeView.setText(Strings.getInstance().sizeLabel + ": " + Formatter.formatFileSize(MainController.getInstance().context, MainController.getInstance().getFolderSize(f)));
        // A new SimpleDateFormat is made on each bind. File.lastModified is milliseconds since the
        // epoch and is 0 when the file can't be read, which prints as the epoch in the device time
        // zone.
        viewHolder.dateView.setText(Strings.getInstance().dateLabel + ": " + new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(f.lastModified()));
      }

    }
  }

  /**
   * Adds a separator only when selectedPath lacks a trailing one, so /sdcard and /sdcard/ with
   * a.jpg both give /sdcard/a.jpg. The name is not checked, so an empty name returns just the
   * prefix.
   */
  public String buildPath(String fileName) {
    String prefix;
    if (MainController.getInstance().selectedPath.endsWith(File.separator)) {
      prefix = MainController.getInstance().selectedPath;
    } else {
      prefix = MainController.getInstance().selectedPath + File.separator;
    }

    return prefix + fileName;
  }

  @Override
  public int getItemCount() {
    return this.paths.size();
  }

  /**
   * Treats cachedPaths as a stack: it returns and removes the last entry. When the stack is empty,
   * it passes topFolderMessage to changeDirectory and returns mainDirectoryPath.
   */
  public String popFolder() {
    String path = "";
    // Example: opening /a from / and then /a/b from /a leaves the stack as /, /a, and the first
    // pop returns /a. The method only returns the path, so the caller must load it.
    if (MainController.getInstance().cachedPaths.size() >= 1) {
      path = MainController.getInstance().cachedPaths.get(MainController.getInstance().cachedPaths.size() - 1);
      MainController.getInstance().cachedPaths.remove(MainController.getInstance().cachedPaths.size() - 1);
    } else {
      MainController.getInstance().changeDirectory(Strings.getInstance().topFolderMessage);
      path = MainController.getInstance().mainDirectoryPath;
    }

    return path;
  }

  /**
   * Follows the same flow as a row click, but takes the File directly and launches from the stored
   * context. Pushing selectedPath before loadFiles is what later lets popFolder return here.
   */
  public void openItem(File f) {
    if (f.isDirectory()) {
      MainController.getInstance().cachedPaths.add(MainController.getInstance().selectedPath);
      this.fragment.loadFiles(this.context, f.getAbsolutePath());
    } else {
      String extension = MimeTypeMap.getFileExtensionFromUrl(f.getName());
      try {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType == null) {
          mimeType = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = MainController.getInstance().getFileUri(f);
        intent.setDataAndType(uri, mimeType);
        // The read grant lets the receiving app open the URI from getFileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.context.startActivity(intent);
      } catch (Exception e) {
        if (extension.equals("zip")) {
          MainController.getInstance().changeDirectory(Strings.getInstance().zipOpenFailedMessage);
        } else {
          e.printStackTrace();
          MainController.getInstance().changeDirectory(Strings.getInstance().fileOpenFailedMessage);
        }
      }
    }
  }

  public FileListAdapter(Context context, ArrayList<String> paths, FileBrowserFragment fragment) {
    this.context = context;
    this.paths = paths;
    this.fragment = fragment;
    this.selectedPaths = new ArrayList<>();
    // Every row starts unchecked, and selectedPaths starts empty.
    this.checked = new boolean[paths.size()];
  }

  public interface FileItemListener {
  }

  /**
   * Looks up the row's views once per holder and makes the whole row the click target.
   */
  public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener    {
    public ImageView iconView;
    public TextView titleView;
    public TextView sizeView;
    public TextView dateView;
    public CheckBox checkBox;

    public FileViewHolder(@NonNull View itemView) {
      super(itemView);
      this.iconView = itemView.findViewById(R.id.imageview_icon);
      this.titleView = itemView.findViewById(R.id.textview_title);
      this.sizeView = itemView.findViewById(R.id.textview_size);
      this.dateView = itemView.findViewById(R.id.textview_date);
      this.checkBox = itemView.findViewById(R.id.checkbox_check);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View view) {
      // Clicks do nothing while itemListener is null.
      if (FileListAdapter.this.itemListener != null) {
        int position = getAdapterPosition();
        // Opens the clicked entry of the current file list through the browser fragment
        MainController.getInstance().loadFileList();
        // The name comes from MainController.fileList after it is reloaded, not from this
        // adapter's paths, so the position must also be valid in that list.
        String fileName = MainController.getInstance().fileList.get(position);
        File f = new File(buildPath(fileName));
        FileBrowserFragment browser = FileListAdapter.this.fragment;
        if (f.isDirectory()) {
          // Uses the same push-then-load order as openItem, but passes the fragment's activity as
          // context, and the fragment starts the viewer.
          MainController.getInstance().cachedPaths.add(MainController.getInstance().selectedPath);
          browser.loadFiles(browser.getActivity(), f.getAbsolutePath());
        } else {
          String extension = MimeTypeMap.getFileExtensionFromUrl(f.getName());
          try {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mimeType == null) {
              mimeType = "*/*";
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(MainController.getInstance().getFileUri(f), mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            browser.startActivity(intent);
          } catch (Exception e) {
            if (extension.equals("zip")) {
              MainController.getInstance().changeDirectory(Strings.getInstance().zipOpenFailedMessage);
            } else {
              e.printStackTrace();
              MainController.getInstance().changeDirectory(Strings.getInstance().fileOpenFailedMessage);
            }
          }
        }
      }
    }
  }
}

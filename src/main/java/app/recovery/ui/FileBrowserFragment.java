/*
 * Lists a folder in a RecyclerView through FileListAdapter and runs file actions on the checked
 * rows. Listing state lives in the MainController singleton (selectedPath, pathList, cachedPaths,
 * listRoot), which loadFiles rewrites on every call. A menu selection first copies the checked
 * rows into selectedPaths, then branches to delete, info, rename, open, back or zipping. The zip
 * actions flatten folders with collectFiles, then startZip runs ZipTask in the background while
 * ProgressThread2 drives a progress dialog. Sharing works only after zipReady is set. Dialog
 * buttons route back through handleAction, keyed by the dialog title.
 */
package app.recovery.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import test.photo.recovery.R;

public class FileBrowserFragment extends Fragment {
    public View rootView;

    /**
     * Looks up Fragment's private mChildFragmentManager once, when the class loads. It stays null
     * if the field does not exist, and onDetach then skips resetting it.
     */
    public static final Field childFragmentManagerField;
    static {
        Field f;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            f = null;
        }
        childFragmentManagerField = f;
    }
    /**
     * Raw names from the last File.list call. It is null after a root listing, and also when
     * list() returns null, and then nothing is appended to pathList.
     */
    public String[] fileNames;
    /**
     * Set to 1024 in onCreateView. It is both the read buffer length and the BufferedInputStream
     * size in zipFiles.
     */
    public int bufferSize;
    /**
     * Null until startZip points it at the archive. The share branch reads it only once zipReady
     * is true.
     */
    public File zipFile;
    /**
     * Set only when exactly one row is checked. With zero or several checked rows it keeps its
     * earlier value, so rename, info and open-with guard on simpleSelected before using it.
     */
    public String selectedPath;
    public ProgressDialog progressDialog;
    /**
     * Shared step counter, 0 to 100. ProgressThread2 raises it, ZipTask sets it to 100, and the
     * dialog shows it through handler posts.
     */
    public int progress = 0;
    public RecyclerView recyclerView;
    public FileListAdapter adapter = null;
    /**
     * Created with the fragment instance, so it posts to the looper of the constructing thread.
     * ProgressThread2 updates the dialog through it.
     */
    public Handler handler = new Handler();
    /**
     * The same list object as adapter.selectedPaths after a menu selection. The zip actions
     * replace it with the flattened list of files.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Cleared at the start of each zip action and set only after zipFiles closes the archive.
     * Share waits on it.
     */
    public boolean zipReady;
    /**
     * Array snapshot of selectedPaths taken just before startZip; zipFiles reads it on the
     * background thread.
     */
    public String[] zipSources;

    /**
     * Rebuilds the list for path. With listRoot set, it lists the output of "ls" instead, each
     * line prefixed with "/", and clears the flag. Exceptions are printed and leave the previous
     * adapter in place.
     */
    public void loadFiles(Context context, String path) {
        try {
            if (MainController.getInstance().listRoot) {
                MainController controller = MainController.getInstance();
                // List the entries of the root directory
                ArrayList<String> rootEntries = new ArrayList<String>();
                try {
                    // waitFor blocks until the command exits before its output is read. Any
                    // failure is printed and keeps whatever lines were already added.
                    Process process = Runtime.getRuntime().exec("ls");
                    process.waitFor();
                    InputStream inputStream = process.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        rootEntries.add(new File("/" + line).getAbsolutePath());
                    }
                    reader.close();
                    process.destroy();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The root entries replace pathList outright and are stored as absolute paths.
                // Folder listings, by contrast, append bare names.
                controller.pathList = rootEntries;
                // Names of an earlier folder listing are not added to the root entries below.
                fileNames = null;
                Collections.sort(MainController.getInstance().pathList);
                // Clearing listRoot makes the next call list a real folder. rootListed records
                // that a root listing happened.
                MainController.getInstance().listRoot = false;
                MainController.getInstance().rootListed = true;
            } else {
                // A fresh list each time, so nothing from the previous folder carries over.
                MainController.getInstance().pathList = new ArrayList<String>();
                MainController.getInstance().selectedPath = path;
                File localFile = new File(MainController.getInstance().selectedPath);
                // For an unreadable folder MainController is asked to change to storageRoot, but
                // the listing below still reads localFile.
                if (!localFile.canRead()) {
                    MainController.getInstance().changeDirectory(Strings.get().storageRoot);
                }
                fileNames = localFile.list();
            }

            // The title shows the folder relative to mainDirectoryPath when it contains it. For example,
            // mainDirectoryPath "/sdcard" and folder "/sdcard/DCIM" give "/DCIM".
            String currentFolder = MainController.getInstance().selectedPath;
            getActivity().setTitle(Strings.get().titlePrefix + (currentFolder.contains(MainController.getInstance().mainDirectoryPath) ?
                    currentFolder.substring(MainController.getInstance().mainDirectoryPath.length(), currentFolder.length()) : currentFolder));
            // Names starting with "." are skipped, so hidden files and folders never appear.
            if (fileNames != null)
                for (int i = 0; i < fileNames.length; i++)
                    if (!fileNames[i].startsWith("."))
                        MainController.getInstance().pathList.add(fileNames[i]);

            // Natural String order, which is case-sensitive: "Zeta" sorts before "alpha".
            Collections.sort(MainController.getInstance().pathList);
            // A new adapter is built on every call over MainController's own pathList. The cast
            // requires pathList to be an ArrayList.
            adapter = new FileListAdapter(context, (ArrayList<String>) MainController.getInstance().pathList, this);
            adapter.itemListener = new FileListAdapter.FileItemListener() {
            };

            recyclerView.setFocusableInTouchMode(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the action whose label equals title. It is reached from the confirm dialog's neutral
     * button and from every message dialog's button, so a message dialog titled with an action
     * label triggers that action.
     */
    public void handleAction(String title) {
        if (title.equals(Strings.get().actionDelete)) {
            // Each selected path is handed to MainController.deleteFiles along with this fragment.
            for (int i = 0; i < selectedPaths.size(); i++) {
                File temp = new File(selectedPaths.get(i));
                MainController.getInstance().deleteFiles(temp.getAbsolutePath(), this);
            }
        }
        // This if has no braces and takes the loop as its body. The else-if chain below therefore
        // hangs off the copy test, not off the delete test.
        if (title.equals(Strings.get().actionCopy))
            for (int i = 0; i < selectedPaths.size(); i++) {
                File temp = new File(selectedPaths.get(i));
                MainController controller = MainController.getInstance();
                try {
                    // One CopyFileTask per path. A failure to create or start one is swallowed, so
                    // the remaining paths are still tried.
                    new CopyFileTask(controller, temp.getAbsolutePath(), this).execute();
                }
                catch (Exception ex) {
                }
            }
        else if (title.equals(Strings.get().actionShare)) {
            // Nothing happens when the zip is marked ready but the file is missing or unreadable.
            if (zipReady) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, Strings.get().zipName);
                sendIntent.putExtra(Intent.EXTRA_TEXT, Strings.get().shareText);
                if (zipFile.exists() && zipFile.canRead()) {
                    sendIntent.putExtra(Intent.EXTRA_STREAM, MainController.getInstance().getFileUri(zipFile));
                    sendIntent.setType(Strings.get().shareMimeType);
                    // The info dialog is shown and the list is reloaded before the chooser starts.
                    showMessageDialog(Strings.get().shareInfoTitle, Strings.get().shareInfoMessage, Strings.get().okButton);
                    loadFiles(MainController.getInstance().context, MainController.getInstance().selectedPath);
                    startActivity(Intent.createChooser(sendIntent, Strings.get().shareChooserTitle));
                }
            }
            else
                showMessageDialog(Strings.get().shareNotReadyTitle, Strings.get().shareNotReadyMessage, Strings.get().okButton);
        }
        else if (title.equals(Strings.get().actionOpenUrl))
            MainController.getInstance().openUrl(Strings.get().targetUrl);

    }

    /**
     * Steps back one folder. An empty cachedPaths shows the empty-list message. An empty string
     * from popFolder sets listRoot, so the next listing is the "ls" one.
     */
    public void goBack() {
        if (MainController.getInstance().cachedPaths.size() > 0) {
            try {
                String previous = adapter.popFolder();
                if (previous.equals("")) {
                    MainController.getInstance().listRoot = true;
                    MainController.getInstance().showFragment(Strings.get().enterFolderMessage);
                }
                else
                    adapter.fragment.loadFiles(adapter.context, previous);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else
            MainController.getInstance().showFragment(Strings.get().emptyListMessage);
    }

    /**
     * Flattens filePaths into files appended to selectedPaths, recursing into directories
     * depth-first in listFiles order. For example, ["/a"], where /a holds x.jpg and a folder b
     * with y.jpg, adds /a/x.jpg and /a/b/y.jpg. Empty folders add nothing. selectedPaths must be
     * non-null, so callers reset it first.
     */
    public void collectFiles(ArrayList<String> filePaths) {
        try {
            ArrayList<String> tempList = new ArrayList<String>();
            for (int i = 0; i < filePaths.size(); i++) {
                File nextFile = new File(filePaths.get(i));
                if (nextFile.isDirectory()) {
                    // listFiles gives null for a folder it cannot read; that folder is skipped and
                    // the walk goes on with its siblings.
                    File[] children = nextFile.listFiles();
                    if (children == null)
                        continue;
                    for (int fileCounter = 0; fileCounter < children.length; fileCounter++) {
                        tempList.add(children[fileCounter].getAbsolutePath());
                        MainController.getInstance().report("Child added to temp list: " + children[fileCounter].getAbsolutePath());
                    }
                    // tempList is replaced after each recursion so that a later sibling folder
                    // does not walk these children again.
                    collectFiles(tempList);
                    tempList = new ArrayList<String>();
                }
                else {
                    selectedPaths.add(nextFile.getAbsolutePath());
                    MainController.getInstance().report("Child added to checkeddirlist: " + nextFile.getAbsolutePath());
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Ensures the zip folder exists and points zipFile at zipFolderName/zipName under
     * externalStorageDir. It then shows a message titled actionShare, whose button later runs
     * handleAction's share branch. Last it starts the progress dialog and both workers.
     */
    public void startZip() {
        MainController.getInstance().ensureDir(MainController.getInstance().mainDirectoryPath + "/" + Strings.get().zipFolderName);
        String zipPath= Strings.get().zipFolderName+"/"+ Strings.get().zipName;
        zipFile = new File(MainController.getInstance().externalStorageDir,zipPath);
        showMessageDialog(Strings.get().actionShare, Strings.get().zipMessage, Strings.get().actionShare);
        progressDialog = new ProgressDialog(rootView.getContext());
        // Not cancelable, so the dialog stays until ProgressThread2 dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(Strings.get().zipProgressMessage);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        // Max 100 matches the progress scale at which ProgressThread2 stops.
        progressDialog.setMax(100);
        progressDialog.show();
        // The pacing thread starts first, and ZipTask ends it by setting progress to 100 once
        // zipping returns.
        ProgressThread2 progressThread = new ProgressThread2(this);
        progressThread.start();
        ZipTask zipTask = new ZipTask(this);
        zipTask.execute();
    }

    /**
     * Writes every source into zipFile and returns 100 on both paths. Sources whose path contains
     * ".zip" anywhere are skipped, so "/x/a.zip" and "/x/p.zip.jpg" both stay out.
     */
    public int zipFiles() {
        try {
            FileOutputStream dest = new FileOutputStream(zipFile.getAbsolutePath());
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
            byte data[] = new byte[bufferSize];
            for (int i = 0; i < zipSources.length; i++) {
                if (!zipSources[i].contains(".zip")) {
                    try {
                        FileInputStream fi = new FileInputStream(zipSources[i]);
                        BufferedInputStream origin = new BufferedInputStream(fi, bufferSize);
                        // The index prefix keeps entries with equal file names apart
                        ZipEntry entry = new ZipEntry(i + zipSources[i].substring(zipSources[i].lastIndexOf("/") + 1));
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, bufferSize)) != -1) {
                            out.write(data, 0, count);
                        }
                        origin.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }
            // Closing finishes the archive, so zipReady is set only after close succeeds.
            out.close();
            zipReady = true;
            return 100;
        } catch (Exception ex){
            MainController.getInstance().report(Strings.get().zipErrorMessage);
            ex.printStackTrace();
            return 100;
        }
    }

    /**
     * Resets cachedPaths for this session and loads the banner if its view exists. It then
     * initializes the ads SDK and loads an interstitial, which InterstitialLoadCallback stores in
     * MainController. Finally it lists MainController's selectedPath.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MainController.getInstance().cachedPaths = new ArrayList<String>();
        getActivity().setTitle(Strings.get().fragmentTitle);
        final AdView adView = getActivity().findViewById(R.id.fb_banner_adview);
        AdRequest bannerRequest = new AdRequest.Builder().build();
        if (adView != null)
            adView.loadAd(bannerRequest);
        MobileAds.initialize(MainController.getInstance().context, new AdInitListenerOne(MainController.getInstance()));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The interstitial unit id comes from resources, with a separate one when firstRun is set.
        // interstitialAdId carries it into InterstitialAd.load.
        MainController.getInstance().interstitialAdId = (String) MainController.getInstance().resources.getText(R.string.tra_fb_interstitialadid);
        if (MainController.getInstance().firstRun)
            MainController.getInstance().interstitialAdId = (String) MainController.getInstance().resources.getText(R.string.ar_fb_interstitialadid);

        InterstitialAd.load(MainController.getInstance().context, MainController.getInstance().interstitialAdId, adRequest,
                new InterstitialLoadCallback(MainController.getInstance()));
        // recyclerView was set in onCreateView, which runs before this callback.
        loadFiles(getActivity(), MainController.getInstance().selectedPath);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, the child fragment manager is set to null through reflection; any
        // failure is ignored.
        if (childFragmentManagerField != null) {
            try {
                childFragmentManagerField.set(this, null);
            } catch (Exception ex) {
                // reset failed: ignored
            }
        }
    }

    /**
     * Every menu item first asks MainController to show the interstitial. The selection is then
     * rebuilt from adapter.checked, whose indexes line up with adapter.paths.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        MainController.getInstance().showInterstitial();
        boolean simpleSelected = false;
        adapter.selectedPaths = new ArrayList<>();
        for (int i = 0; i < adapter.checked.length; i++) {
            if (adapter.checked[i]) {
                String selected = adapter.buildPath(adapter.paths.get(i));
                adapter.selectedPaths.add(selected);
                MainController.getInstance().report("selectedString added: " + selected + " size of list: " + adapter.selectedPaths.size());
            }
        }
        // The fragment and the adapter now share one list object.
        selectedPaths = adapter.selectedPaths;
        if (selectedPaths.size() == 1) {
            simpleSelected = true;
            selectedPath = selectedPaths.get(0);
        }
        switch (item.getItemId()) {
            case R.id.contextmenu_delete:
                // In the confirm dialog the positive button, labelled cancelLabel, does nothing.
                // The neutral button, labelled deleteLabel, runs handleAction with actionDelete.
                if (checkSelection(false)) {
                    showConfirmDialog(Strings.get().actionDelete, Strings.get().actionDelete, Strings.get().cancelLabel, Strings.get().deleteLabel, null);
                }
                return true;
            case R.id.contextmenu_info:
                if (checkSelection(false)) {
                    if (!simpleSelected) {
                        showMessageDialog(Strings.get().noSelectionTitle, Strings.get().noSelectionMessage, Strings.get().okButton);
                        return true;
                    }
                    try {
                        File tempFile = new File(selectedPath);
                        // Shows the size from MainController.getFolderSize, formatted for display,
                        // and the last-modified time in MM/dd/yy HH:mm:ss.
                        showMessageDialog(Strings.get().infoTitle,
                                Strings.get().sizeLabel+ ":" + Formatter.formatFileSize(MainController.getInstance().context, MainController.getInstance().getFolderSize(tempFile)) +
                                        " --- " + Strings.get().dateLabel + ":" + new SimpleDateFormat("MM/dd/yy HH:mm:ss").format(tempFile.lastModified()),Strings.get().okButton);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return true;
            case R.id.contextmenu_rename:
                if (checkSelection(false)) {
                    Strings strs = Strings.get();
                    if (simpleSelected) {
                        String title = strs.renameTitle;
                        String message = Strings.get().renameMessage;
                        String renameLabel = Strings.get().renameTitle;
                        String cancelLabel = Strings.get().cancelLabel;
                        if (MainController.getInstance().context != null) {
                            // Built on MainController's context, while the text field uses the
                            // activity.
                            AlertDialog alertDialog = new AlertDialog.Builder(MainController.getInstance().context).create();
                            alertDialog.setTitle(title);
                            alertDialog.setMessage(message);
                            EditText input = new EditText(getActivity());
                            alertDialog.setView(input);
                            try {
                                input.setText(new File(selectedPath).getName());
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // The positive button renames through RenameClickListener; the
                            // negative button only dismisses.
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, renameLabel, new RenameClickListener(this, input));
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, cancelLabel, new DismissClickListener(this, alertDialog));
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                    }
                    else showMessageDialog(strs.noSelectionTitle, Strings.get().noSelectionMessage, Strings.get().okButton);
                }
                return true;
            case R.id.contextmenu_openwith:
                if (checkSelection(false)) {
                    if (simpleSelected) {
                        File fileToOpen = new File(selectedPath);
                        adapter.openItem(fileToOpen);
                    }
                    else showMessageDialog(Strings.get().noSelectionTitle, Strings.get().noSelectionMessage, Strings.get().okButton);

                }
                return true;
            case R.id.contextmenu_back:
                // Back needs no selection, although the selection was rebuilt above anyway.
                goBack();
                return true;
            case R.id.contextmenu_restore:
                // Cleared first so that a share cannot send a zip from an earlier run while this
                // one is being built.
                zipReady = false;
                if (checkSelection(false)) {
                    ArrayList<String> tempList = new ArrayList<>();
                    tempList.addAll(selectedPaths);
                    // A fresh list receives the flattened files, while adapter.selectedPaths still
                    // holds the original rows.
                    selectedPaths =  new ArrayList<>();
                    collectFiles(tempList);
                    MainController.getInstance().report("size of templist: " + tempList.size() + " size of clickeddirlist: " + selectedPaths.size());
                    // The second check catches a selection that held only empty or unreadable
                    // folders, and shows the zip-specific message.
                    if (checkSelection(true)) {
                        zipSources = new String[selectedPaths.size()];
                        zipSources = selectedPaths.toArray(zipSources);
                        MainController.getInstance().report("Right before starting to zip: size of clickedList: " + selectedPaths.size());
                        startZip();
                    }
                }
                return true;
            case R.id.contextmenu_filetransfer:
                // Same flow as contextmenu_restore: flatten, check, snapshot, zip.
                zipReady = false;
                if (checkSelection(false)) {
                    ArrayList<String> tempList = new ArrayList<>();
                    tempList.addAll(selectedPaths);
                    selectedPaths =  new ArrayList<>();
                    collectFiles(tempList);
                    MainController.getInstance().report("size of templist: " + tempList.size() + " size of clickeddirlist: " + selectedPaths.size());
                    if (checkSelection(true)) {
                        zipSources = new String[selectedPaths.size()];
                        zipSources = selectedPaths.toArray(zipSources);
                        MainController.getInstance().report("Right before starting to zip: size of clickedList: " + selectedPaths.size());
                        startZip();
                    }
                }
                return true;
        }
        // Other ids go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a null MainController context no dialog is shown.
     */
    public final void showConfirmDialog(String title, String message, String button1label, String button2label, View view) {
        try {
            if (MainController.getInstance().context != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainController.getInstance().context);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(android.content.DialogInterface.BUTTON_POSITIVE, button1label,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, button2label,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only this neutral button acts; it replays the dialog title as
                                // the action.
                                handleAction(title);
                            }
                        });
                alertDialog.show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The OK button runs handleAction(title), so this doubles as an action trigger when the title
     * equals an action label. The dialog is not cancelable, so only the button closes it.
     */
    public final void showMessageDialog(String title, String message, String buttontext){
        try{
            if (MainController.getInstance().context != null)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainController.getInstance().context);
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttontext,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                handleAction(title);
                            }
                        });
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true for a non-empty selectedPaths. Otherwise it shows a zip-specific or general
     * message and returns false. selectedPaths must be non-null.
     */
    public boolean checkSelection(boolean zipping) {
        String title;
        String message;
        if (selectedPaths.size() != 0)
            return true;
        else {
            if (zipping) {
                title = Strings.get().zipSelectTitle;

                message = Strings.get().zipSelectMessage;
            }
            else {
                title = Strings.get().noSelectionTitle;
                message = Strings.get().selectFirstMessage;
            }
            showMessageDialog(title, message, Strings.get().okButton);
        }
        return false;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fb_contextmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fb, container, false);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        recyclerView = rootView.findViewById(R.id.list);
        MainController.getInstance().detectStorage();
        // Zip state is reset each time the view is created.
        bufferSize = 1024;
        zipReady = false;
        zipFile = null;

        return rootView;
    }

}

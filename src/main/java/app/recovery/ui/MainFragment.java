/*
 * Lists the top-level entries of the file browser and turns a tap into a path choice on the shared
 * MainController. onCreateView resets the controller's selectedPath, pathList and both root flags.
 * onActivityCreated, which the lifecycle runs afterwards, refills pathList and binds it through a
 * FolderListAdapter. Each tap first shows an interstitial, then either opens the video gallery
 * activity or sets selectedPath and shows the home fragment. onDetach clears the framework's
 * private child fragment manager through reflection.
 */
package app.recovery.ui;

import android.app.Fragment;
import android.app.ListFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import test.photo.recovery.Activity_VideoGallery;
import test.photo.recovery.R;

public class MainFragment extends ListFragment {
    public View rootView;
    public FolderListAdapter adapter;
    /**
     * Resolved once in the static block; null when the framework Fragment class has no such field,
     * and onDetach then does nothing extra.
     */
    final static public Field childFragmentManagerField;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // rootView is already set because onCreateView runs before onActivityCreated.
        getListView().setEmptyView(rootView.findViewById(R.id.empty_list_view));
        // Replaces the list created in onCreateView, so entries never pile up across recreations.
        MainController.getInstance().pathList = new ArrayList<String>();
        try{
            // With firstRun true the list reads audio folder, home, alert, SD card (four entries);
            // otherwise it has the last three.
            if (MainController.getInstance().firstRun == true) {
                MainController.getInstance().pathList.add(Strings.getInstance().audioFolderItem);
            }
            MainController.getInstance().pathList.add(Strings.getInstance().homeItem);
            MainController.getInstance().pathList.add(Strings.getInstance().alertItem);
            MainController.getInstance().pathList.add(Strings.getInstance().sdCardItem);

            // The cast holds because pathList was just assigned an ArrayList. onListItemClick
            // later reads entries back through adapter.items by position.
            adapter = new FolderListAdapter(MainController.getInstance().context, (ArrayList<String>) MainController.getInstance().pathList);
            this.setListAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        catch (Exception e){
            // A failure is only printed; if it happens before setListAdapter, the list shows the
            // empty view.
            e.printStackTrace();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_fb_main, container, false);

        getActivity().setTitle(Strings.getInstance().mainTitle);

        // Every new view starts with no selected path and with both root listing flags cleared.
        MainController.getInstance().selectedPath = "";
        // Reassigned again in onActivityCreated, so this list lives only until that call.
        MainController.getInstance().pathList = new ArrayList<String>();

        MainController.getInstance().listRoot = false;
        MainController.getInstance().rootListed = false;

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Skipped when the static lookup found no field.
        if (childFragmentManagerField != null) {
            try {
                // Runs after super.onDetach, setting this instance's inherited field to null.
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                // reset failed: ignored
            }
        }
    }

    static {
        // Looked up once when the class loads. If the field is missing, childFragmentManagerField
        // is left null.
        Field f = null;
        try {
            // Looked up on android.app.Fragment, where the field is declared, since
            // getDeclaredField does not search subclasses; setAccessible is needed because the
            // field is private.
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // field not present: nothing to reset on detach
        }
        childFragmentManagerField = f;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Shown before any item handling, on every tap, even when the lookup below throws.
        MainController.getInstance().showInterstitial();
        try {
            // Inside the try, so a position outside adapter.items ends in the catch with nothing
            // selected.
            String selectedItem = adapter.items.get(position);
            // Either gallery entry opens Activity_VideoGallery and skips all path selection and
            // the home fragment.
            if (selectedItem.equals(Strings.getInstance().galleryItem) || selectedItem.equals(Strings.getInstance().galleryAltItem)) {
                Intent galleryIntent = new Intent(MainController.getInstance().context,
                        Activity_VideoGallery.class);
                startActivity(galleryIntent);
            } else {
                // Folder entries select their folder path, or mainDirectoryPath when isEmptyFolder returns
                // true.
                if (selectedItem.equals(Strings.getInstance().photoFolderItem)) {
                    if (MainController.getInstance().isEmptyFolder(MainController.getInstance().audioFolderPath) == false) {
                        MainController.getInstance().selectedPath = MainController.getInstance().photoFolderPath;
                    } else {
                        MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
                    }
                } else if (selectedItem.equals(Strings.getInstance().docFolderItem)) {
                    if (MainController.getInstance().isEmptyFolder(MainController.getInstance().audioFolderPath) == false) {
                        MainController.getInstance().selectedPath = MainController.getInstance().docFolderPath;
                    } else {
                        MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
                    }
                } else if (selectedItem.equals(Strings.getInstance().audioFolderItem)) {
                    if (MainController.getInstance().isEmptyFolder(MainController.getInstance().audioFolderPath) == false) {
                        MainController.getInstance().selectedPath = MainController.getInstance().audioFolderPath;
                    } else {
                        MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
                    }
                }
                // A separate chain from the folder checks above. For example, a tap on the photo
                // folder entry with isEmptyFolder returning false sets photoFolderPath, matches
                // nothing here, and keeps that path.
                if (selectedItem.equals(Strings.getInstance().alertItem)) {
                    MainController.getInstance().showAlert(Strings.getInstance().alertTitle, Strings.getInstance().alertMessage, Strings.getInstance().alertButtonText);
                    // The alert entry clears the path and sets listRoot, yet the home fragment
                    // is still shown below.
                    MainController.getInstance().selectedPath = "";
                    MainController.getInstance().listRoot = true;
                } else if (selectedItem.equals(Strings.getInstance().sdCardItem)) {
                    // Without a detected SD card the path is cleared rather than left at its
                    // previous value.
                    if (MainController.getInstance().sdFound == false) {
                        MainController.getInstance().selectedPath = "";
                    } else {
                        MainController.getInstance().selectedPath = MainController.getInstance().sdCardPath;
                    }
                } else if (selectedItem.equals(Strings.getInstance().homeItem)) {
                    MainController.getInstance().selectedPath = MainController.getInstance().mainDirectoryPath;
                } else if (selectedItem.equals(Strings.getInstance().binItem)) {
                    MainController.getInstance().selectedPath = MainController.getInstance().binPath;
                }
                // Reached for every non-gallery entry; an entry matching no branch keeps whatever
                // selectedPath held before.
                MainController.getInstance().showFragment(Strings.getInstance().homeItem);

            }
            } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless firstRun is true.
     */
    public void openDefaultBrowser() {
        if (MainController.getInstance().firstRun == true) MainController.getInstance().showFragment(Strings.getInstance().defaultFragment);
    }

}

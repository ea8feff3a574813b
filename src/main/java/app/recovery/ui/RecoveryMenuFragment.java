/*
 * Builds the recovery menu: inflates its layout, sets the title, colors the nine labels black and
 * gives each button one listener class. Each listener keeps no state and only calls a show method
 * on the MainController singleton, so the fragment holds no logic of its own beyond wiring.
 * onDetach clears the framework's private child fragment manager through the reflected field found
 * once in the static block, the same scheme MainFragment uses.
 */
package app.recovery.ui;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.lang.reflect.Field;

import test.photo.recovery.R;

public class RecoveryMenuFragment extends Fragment {
    public View rootView;
    public TextView photoRecoveryText;
    public TextView traText;
    public TextView photoBinText;
    public TextView videoRecoveryText;
    public TextView audioRecoveryText;
    public TextView vidBinText;
    public TextView arBinText;
    public TextView documentRecoveryText;
    public TextView drBinText;

    /**
     * Null when the lookup in the static block fails, which turns the onDetach reset off.
     */
    final static public Field childFragmentManagerField;

    static {
        // Runs once when the class loads. A missing field leaves childFragmentManagerField null.
        Field f = null;
        try {
            // Looked up on android.app.Fragment, where it is declared; setAccessible is needed
            // because the field is private.
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // field not present: nothing to reset on detach
        }
        childFragmentManagerField = f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field so the lookups below and any later access use the same inflated tree.
        rootView = inflater.inflate(R.layout.fragment_rec, container, false);
        getActivity().setTitle(Strings.getInstance().recoveryTitle);

        // These lookups only work after the inflate above; each result is assigned straight to a
        // TextView field.
        photoRecoveryText = rootView.findViewById(R.id.TextViewPhotoRecovery);
        traText = rootView.findViewById(R.id.TextViewTRA);
        videoRecoveryText = rootView.findViewById(R.id.TextViewVideoRecovery);
        audioRecoveryText = rootView.findViewById(R.id.TextViewAudioRecovery);
        documentRecoveryText = rootView.findViewById(R.id.TextViewDocumentRecovery);
        photoBinText = rootView.findViewById(R.id.TextViewPhotoBin);
        vidBinText = rootView.findViewById(R.id.TextViewVidBin);
        arBinText = rootView.findViewById(R.id.TextViewARBin);
        drBinText = rootView.findViewById(R.id.TextViewDRBin);

        // All nine labels get the same explicit black text color, whatever the layout sets.
        photoRecoveryText.setTextColor(Color.BLACK);
        traText.setTextColor(Color.BLACK);
        audioRecoveryText.setTextColor(Color.BLACK);
        documentRecoveryText.setTextColor(Color.BLACK);
        photoBinText.setTextColor(Color.BLACK);
        videoRecoveryText.setTextColor(Color.BLACK);
        vidBinText.setTextColor(Color.BLACK);
        arBinText.setTextColor(Color.BLACK);
        drBinText.setTextColor(Color.BLACK);

        Button photoRecButton = rootView.findViewById(R.id.ButtonPhotoRecovery);
        // Each listener receives this but stores nothing, so what a click does depends only on
        // MainController.
        photoRecButton.setOnClickListener(new PhotoRecoveryClickListener(this));

        Button traButton = rootView.findViewById(R.id.ButtonTRA);
        traButton.setOnClickListener(new TraClickListener(this));

        Button vidRecButton = rootView.findViewById(R.id.ButtonVideoRecovery);
        // The video recovery button leads to MainController.showBinDialog through
        // VideoRecoveryClickListener.
        vidRecButton.setOnClickListener(new VideoRecoveryClickListener(this));

        Button audButton = rootView.findViewById(R.id.ButtonAudioRecovery);
        audButton.setOnClickListener(new AudioRecoveryClickListener(this));

        Button binButton = rootView.findViewById(R.id.ButtonPhotoBin);
        // The photo bin button leads to showPhotoDialog, and the video bin button below to
        // showVideoDialog.
        binButton.setOnClickListener(new PhotoBinClickListener(this));

        Button vidbButton = rootView.findViewById(R.id.ButtonVidBin);
        vidbButton.setOnClickListener(new VidBinClickListener(this));

        Button docButton = rootView.findViewById(R.id.ButtonDocumentRecovery);
        docButton.setOnClickListener(new DocumentRecoveryClickListener(this));

        // Same view as docButton. A View holds one OnClickListener, so this one replaces the
        // listener set just above; both call showScanDialog, so the click result is the same.
        Button docxButton = rootView.findViewById(R.id.ButtonDocumentRecovery);
        docxButton.setOnClickListener(new DocumentRecoveryAltClickListener(this));

        Button docrbButton = rootView.findViewById(R.id.ButtonDRBin);
        // The document bin button opens showDocDialog, and the audio bin button below opens
        // showAudioDialog.
        docrbButton.setOnClickListener(new DRBinClickListener(this));

        Button audbButton = rootView.findViewById(R.id.ButtonARBin);
        audbButton.setOnClickListener(new ARBinClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only the framework call; all setup happens in onCreateView.
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Skipped when the static lookup found no field.
        if (childFragmentManagerField != null) {
            try {
                // Runs after super.onDetach, setting this instance's inherited field to null; any
                // failure is swallowed.
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                // reset failed: ignored
            }
        }
    }


}

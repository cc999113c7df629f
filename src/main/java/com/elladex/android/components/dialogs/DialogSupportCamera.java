/*
 * A support-library DialogFragment that offers camera options as a list and passes the tapped
 * index to an ICamera. Each showCameraDialog overload checks for FEATURE_CAMERA and calls
 * setCamera(0) directly on the caller when there is none. The Fragment overload shows the dialog
 * through the caller's child fragment manager, so the caller becomes the dialog's parent fragment.
 * onCreateDialog relies on that to recover the listener when the field is empty.
 */
package com.elladex.android.components.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.elladex.android.R;

public class DialogSupportCamera extends DialogFragment {

    public static final String TITLE = "TITLE";
    /**
     * A plain field, lost if the dialog is recreated. onCreateDialog restores it from the parent
     * fragment or the activity.
     */
    private ICamera cameraListener;
    private int titleId = R.string.signup_camera_dialog_title;
    private OnCancelListener onCancelListener;

    public interface ICamera {
        void setCamera(int which);
    }

    public static void showCameraDialog(FragmentActivity context) {
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DialogSupportCamera dialog = new DialogSupportCamera();
            dialog.setCameraListener((ICamera) context);
            dialog.show(context.getSupportFragmentManager(), "CameraFragment");
        } else {
            ((ICamera) context).setCamera(0);
        }
    }

    public void setCameraListener(ICamera cameraListener) {
        this.cameraListener = cameraListener;
    }

    public static void showCameraDialog(FragmentActivity context, OnCancelListener onCancelListener) {
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DialogSupportCamera dialog = new DialogSupportCamera();
            dialog.setCameraListener((ICamera) context);
            dialog.setOnCancelListener(onCancelListener);
            dialog.show(context.getSupportFragmentManager(), "CameraFragment");
        } else {
            ((ICamera) context).setCamera(0);
        }
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public static void showCameraDialog(Fragment context, Integer titleId) {
        if(context.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DialogSupportCamera dialog = new DialogSupportCamera();
            if(titleId != null){
                Bundle bundle = new Bundle();
                bundle.putInt(TITLE, titleId);
                dialog.setArguments(bundle);
            }
            dialog.setCameraListener((ICamera) context);
            // Using the child fragment manager makes getParentFragment return context, which
            // onCreateDialog uses as the fallback listener.
            dialog.show(context.getChildFragmentManager(), "CameraFragment");
        } else {
            ((ICamera) context).setCamera(0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only TITLE is read here; this dialog has no video option.
        if(getArguments()!=null){
            if(getArguments().containsKey(TITLE)){
                titleId = getArguments().getInt(TITLE);
            }
        }

        // The parent fragment is preferred over the activity, and each is used only if it
        // implements ICamera.
        if(cameraListener == null) {
            if(getParentFragment() instanceof ICamera) {
                cameraListener = (ICamera) getParentFragment();
            } else if(getActivity() instanceof ICamera) {
                cameraListener = (ICamera) getActivity();
            }
        }

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes camera_array. The no-camera path also sends 0.
                cameraListener.setCamera(which);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleId);
        builder.setItems(R.array.camera_array, onClickListener);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}

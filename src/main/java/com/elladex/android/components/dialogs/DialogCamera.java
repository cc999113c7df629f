/*
 * Offers camera options as a list in a platform DialogFragment and reports the tapped index to an
 * ICamera. Each showCameraDialog overload first checks for FEATURE_CAMERA. Without one it skips
 * the dialog and calls setCamera(0) straight on the caller, which is cast to ICamera in every
 * branch. The overloads differ in what they attach: a cancel listener and a video flag, or a
 * custom title plus a target fragment. onCreateDialog reads those arguments to pick the title and
 * the item array.
 */
package com.elladex.android.components.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elladex.android.R;

public class DialogCamera extends DialogFragment {

    public static final String TITLE = "TITLE";
    public static final String VIDEOS = "videos";
    /**
     * Set by every overload, but as a plain field it is not kept if the dialog is recreated. The
     * click handler then falls back to the target fragment or the activity.
     */
    private ICamera cameraListener;
    /**
     * The default title, replaced when the arguments carry TITLE.
     */
    private int titleId = R.string.signup_camera_dialog_title;
    /**
     * Not kept in the arguments either; when null, cancel is ignored.
     */
    private OnCancelListener onCancelListener;

    public interface ICamera {
        void setCamera(int which);
    }

    public static void showCameraDialog(Activity context) {
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DialogCamera dialog = new DialogCamera();
            dialog.setCameraListener((ICamera) context);
            dialog.show(context.getFragmentManager(), "CameraFragment");
        } else {
            ((ICamera) context).setCamera(0);
        }
    }

    public void setCameraListener(ICamera cameraListener) {
        this.cameraListener = cameraListener;
    }

    public static void showCameraDialog(Activity context, OnCancelListener onCancelListener, boolean videoOptions) {
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DialogCamera dialog = new DialogCamera();
            if(videoOptions){
                Bundle bundle = new Bundle();
                // Only the key's presence matters, because onCreateDialog checks containsKey and
                // never reads the value.
                bundle.putBoolean(VIDEOS, true);
                dialog.setArguments(bundle);
            }
            dialog.setCameraListener((ICamera) context);
            dialog.setOnCancelListener(onCancelListener);
            dialog.show(context.getFragmentManager(), "CameraFragment");
        } else {
            ((ICamera) context).setCamera(0);
        }
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public static void showCameraDialog(Fragment context, Integer titleId) {
        if(context.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            DialogCamera dialog = new DialogCamera();
            if(titleId != null){
                Bundle bundle = new Bundle();
                bundle.putInt(TITLE, titleId);
                dialog.setArguments(bundle);
            }
            dialog.setCameraListener((ICamera) context);
            // The target fragment is the fallback listener used in onClick when cameraListener is
            // null.
            dialog.setTargetFragment(context, 0);
            dialog.show(context.getFragmentManager(), "CameraFragment");
        } else {
            ((ICamera) context).setCamera(0);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean video = false;
        if(getArguments()!=null){
            if(getArguments().containsKey(TITLE)){
                titleId = getArguments().getInt(TITLE);
            }
            if(getArguments().containsKey(VIDEOS)){
                video = true;
            }
        }
        
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                ICamera camera = cameraListener;
                if(camera == null) {
                    // Falls back to the target fragment first, then the activity, which must
                    // implement ICamera.
                    camera = getTargetFragment() != null ? (ICamera) getTargetFragment() : (ICamera) getActivity();
                }
                // which is the tapped position in whichever array was used. The no-camera path
                // also reports 0, so index 0 arrives both from a tap and when no camera exists.
                camera.setCamera(which);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleId);
        
        if(video){
            builder.setItems(R.array.camera_array_with_videos, onClickListener);
        }else{
            builder.setItems(R.array.camera_array, onClickListener);
        }

        return builder.create();

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if(onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }
}

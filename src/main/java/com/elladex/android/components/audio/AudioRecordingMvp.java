/*
 * Lists the calls AudioRecordingPresenter makes on the view. These cover panel animations, the
 * recorder, the countdown, playback, button enabling and sending results. getEndpointId is the
 * only method that passes a value back to the presenter.
 */
package com.elladex.android.components.audio;

/**
 * Contract between AudioRecordingPresenter and the hold-to-record view.
 */
public interface AudioRecordingMvp {
    /**
     * AudioRecordLayout implements every method here; most of them change only visibility,
     * animation or media state.
     */
    interface View {
        void showRecordingLayout();

        void hideRecordingLayout();

        void resetAudioRecordLayout();

        void setSendLayout();

        void onRecordAudioCancelClicked();

        void startRecording();

        void stopRecording();

        void setCountDownTimer();

        void stopCountDownTimer();

        void cancelCountDownTimer();

        void removeCallbacksAndMessages();

        void updateRecordingCounter(int secs);

        void updateRecordingProgressBar(long millisUntilFinished);

        void fadeOutRecordingButton();

        void fadeOutRecordingInfoText();

        void fadeInInfoText();

        void hideAudioRecordCounter();

        void hideAudioRecordButton();

        void hideAudioRecordCancelText();

        void showAudioRecordInfoText(boolean show);

        void startPlaying();

        void stopPlaying();

        void resetPlayingButton();

        void enableSendButton(boolean enable);

        void enableTrashButton(boolean enable);

        void enablePlayButton(boolean enable);

        void showPlayingProgressBar(boolean show);

        void showSendingAudioSpinner(boolean show);

        void showSendingError();

        void messageSent();

        /**
         * The only query in the contract; every other method is a command with no result.
         */
        int getEndpointId();
    }
}

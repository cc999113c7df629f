/*
 * Holds a video chosen for sending from the conversation overlay: its file path, its caption and
 * the parent message. All three are fixed at construction and exposed through getters.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import com.elladex.android.model.models.messages.Message;

public class ClickedToSendVideoFromOverlay {

    private String mVideoFilePath;
    private String mVideoCaption;
    private Message mParentMessage;

    public ClickedToSendVideoFromOverlay(String videoFilePath, String videoCaption, Message parentMessage) {
        mVideoFilePath = videoFilePath;
        mVideoCaption = videoCaption;
        mParentMessage = parentMessage;
    }

    public String getVideoFilePath() {
        return mVideoFilePath;
    }

    public String getVideoCaption() {
        return mVideoCaption;
    }

    public Message getParentMessage() {
        return mParentMessage;
    }
}

/*
 * Carries a request to report a user from the conversation overlay: the subscriber, the reported
 * message's id and the report details, held in public fields that the constructor sets once.
 */
package com.elladex.android.main.event.chat.conversationoverlay;

import com.elladex.android.main.euro2016bracket.model.SubscriberBase;
import com.elladex.android.model.models.eventchat.ChatMessageReport;

public class ClickedToReportUserInOverlay {

    public SubscriberBase mSubscriberBase;
    public String mMessageId;
    public ChatMessageReport mChatMessageReport;

    public ClickedToReportUserInOverlay(SubscriberBase subscriberBase, String messageId, ChatMessageReport chatMessageReport) {
        mSubscriberBase = subscriberBase;
        mMessageId = messageId;
        mChatMessageReport = chatMessageReport;
    }

}

/*
 * Wraps a Message as an overlay-styled list row. It differs from the chat-style message mapping by
 * also copying the message id and by setting displayAs to OVERLAY. dataToModel builds a new
 * ChatActivityViewModel and fills the sender, type and parent flags through the helpers below.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.mapper.base.Mapper;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.backend.models.singletons.UserProfileModel;

public class ListItemFromMessageModelMapper implements Mapper<ListItem, Message> {


    @Override
    public ListItem dataToModel(Message data) {
        ChatActivityViewModel model = new ChatActivityViewModel();
        // data must not be null, because getId and the parent check dereference it directly, while
        // isSender and getType tolerate null.
        model.id = getId(data);
        model.isSender = isSender(data);
        model.type = getType(data);
        model.message = data;
        model.displayAs = ChatActivityViewModel.DisplayAs.OVERLAY;
        model.hasParentConversation = data.parent != null;
        return model;
    }

    private String getId(Message data) {
        return (data.getId() != null) ? data.getId() : null;
    }


    private boolean isSender(Message chatMessage) {
        return UserProfileModel.getInstance().username != null && chatMessage != null &&
                chatMessage.author != null &&
                chatMessage.author.username != null &&
                UserProfileModel.getInstance().username.equals(chatMessage.author.username);

    }

    /**
     * Uses the same priority as the chat mapping: clip, then image, then video, else TEXT.
     */
    private ListItem.ViewType getType(Message message) {
        return (message != null && message.clip != null) ? ListItem.ViewType.CLIP :
                (message != null && message.image != null) ? ListItem.ViewType.IMAGE :
                        (message != null && message.video != null) ? ListItem.ViewType.VIDEO : ListItem.ViewType.TEXT;
    }
}

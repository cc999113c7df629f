/*
 * Wraps a bare Message as a chat-styled list row with no id, remark or article. dataToModel fills
 * a new ChatActivityViewModel, using isSender to compare the author with the profile singleton and
 * getType to pick the media view type.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.mapper.base.Mapper;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.backend.models.singletons.UserProfileModel;

public class ListItemFromMessageMapper implements Mapper<ListItem, Message> {


    @Override
    public ListItem dataToModel(Message data) {
        ChatActivityViewModel model = new ChatActivityViewModel();
        model.isSender = isSender(data);
        model.type = getType(data);
        model.message = data;
        model.displayAs = ChatActivityViewModel.DisplayAs.CHAT;

        // A null message still yields a row; only the parent flag is skipped, and it keeps its
        // initial value.
        if (data != null) {
            model.hasParentConversation = data.parent != null;
        }
        return model;
    }

    private boolean isSender(Message chatMessage) {
        return UserProfileModel.getInstance().username != null && chatMessage != null &&
                chatMessage.author != null &&
                chatMessage.author.username != null &&
                UserProfileModel.getInstance().username.equals(chatMessage.author.username);

    }

    /**
     * Clip outranks image, which outranks video. A null message, or one without media, maps to
     * TEXT and never to UNKNOWN.
     */
    private ListItem.ViewType getType(Message message) {
        return (message != null && message.clip != null) ? ListItem.ViewType.CLIP :
                (message != null && message.image != null) ? ListItem.ViewType.IMAGE :
                        (message != null && message.video != null) ? ListItem.ViewType.VIDEO : ListItem.ViewType.TEXT;
    }
}

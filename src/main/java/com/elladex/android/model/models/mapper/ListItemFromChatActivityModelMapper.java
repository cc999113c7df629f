/*
 * Turns a chat activity record, which may carry a message, a remark or an article, into a
 * chat-styled list row. dataToModel copies the payloads into a new ChatActivityViewModel. It
 * relies on isSender to compare the message author with the user profile singleton, and on getType
 * to pick one view type when several payloads are present.
 */
package com.elladex.android.model.models.mapper;

import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.eventchat.ChatActivityModel;
import com.elladex.android.model.models.mapper.base.Mapper;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.viewmodels.ChatActivityViewModel;
import com.elladex.backend.models.singletons.UserProfileModel;

public class ListItemFromChatActivityModelMapper implements Mapper<ListItem, ChatActivityModel> {

    @Override
    public ListItem dataToModel(ChatActivityModel data) {
        ChatActivityViewModel model = new ChatActivityViewModel();
        model.id = data.id;
        model.isSender = isSender(data.message);
        model.type = getType(data);
        model.message = data.message;
        model.remark = data.remark;
        model.article = data.article;
        model.displayAs = ChatActivityViewModel.DisplayAs.CHAT;

        // Without a message, the parent flag keeps its initial value.
        if (data.message != null) {
            model.hasParentConversation = data.message.parent != null;
        }
        return model;
    }

    /**
     * Any null username, message or author yields false, so a row without a message never counts
     * as the user's own.
     */
    private boolean isSender(Message chatMessage) {
        return UserProfileModel.getInstance().username != null && chatMessage != null &&
                chatMessage.author != null &&
                chatMessage.author.username != null &&
                UserProfileModel.getInstance().username.equals(chatMessage.author.username);

    }

    /**
     * Checks in a fixed priority: remark, article, clip, image, video, plain text, then UNKNOWN.
     * For example, a record with both a remark and an image message becomes REMARK.
     */
    private ListItem.ViewType getType(ChatActivityModel chatActivityModel) {
        return (chatActivityModel.remark != null) ? ListItem.ViewType.REMARK : (chatActivityModel.article != null) ? ListItem.ViewType.ARTICLE :
                (chatActivityModel.message != null && chatActivityModel.message.clip != null) ? ListItem.ViewType.CLIP :
                        (chatActivityModel.message != null && chatActivityModel.message.image != null) ? ListItem.ViewType.IMAGE :
                                (chatActivityModel.message != null && chatActivityModel.message.video != null) ? ListItem.ViewType.VIDEO :
                                        chatActivityModel.message != null ? ListItem.ViewType.TEXT : ListItem.ViewType.UNKNOWN;
    }
}

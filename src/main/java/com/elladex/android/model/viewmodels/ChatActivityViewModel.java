package com.elladex.android.model.viewmodels;

import com.elladex.android.main.navolution.seeall.ListItem;
import com.elladex.android.model.models.eventchat.Remark;
import com.elladex.android.model.models.messages.Message;
import com.elladex.android.model.models.news.News;

/**
 * One row of a chat list; exactly one of message, article or remark is expected to carry the
 * content, chosen by type.
 */
public class ChatActivityViewModel implements ListItem
{
	public enum DisplayAs
	{
		CHAT,
		OVERLAY,
		OTHER
	}


	public String	      id;
	public DisplayAs displayAs;
	/*
	 * Defines whether the message renders itself as highlighted or not.
	 */
	private boolean textHighlighted;
	public  ViewType type;
	public  boolean  isSender;

	public boolean hasParentConversation;

	public Message message;
	public News    article;
	public Remark remark;

	private boolean showThreadIndicator;

	public News getArticle()
	{
		return article;
	}

	@Override
	public int getItemType()
	{
		// The row type's enum ordinal serves as the list view type, so reordering ViewType
		// constants changes every type number; a null type throws here.
		return type.ordinal();
	}

	public String getId()
	{
		return id;
	}

	public ViewType getType()
	{
		return type;
	}

	public void setType(ViewType type)
	{
		this.type = type;
	}

	public boolean isSender()
	{
		return isSender;
	}

	public Message getMessage()
	{
		return message;
	}

	public Remark getRemark()
	{
		return remark;
	}
	public DisplayAs getDisplayAs()
	{
		return displayAs;
	}

	public void setShowThreadIndicator(boolean showThreadIndicator)
	{
		this.showThreadIndicator = showThreadIndicator;
	}


	public boolean showThreadIndicator()
	{
		return showThreadIndicator;
	}

	public boolean isTextHighlighted()
	{
		return textHighlighted;
	}

	public void setTextHighlighted(boolean textHighlighted)
	{
		this.textHighlighted = textHighlighted;
	}

	public boolean hasParentConversation()
	{
		return hasParentConversation;
	}

	/**
	 * @return true when the item is displayed as an overlay and its text is highlighted
	 */
	public boolean isHighlightedOverlayMessage(){
		// Both conditions must hold: highlighted text in CHAT or OTHER display returns false.
		return displayAs == DisplayAs.OVERLAY && textHighlighted;
	}

	/**
	 * @return true when the item belongs to a parent conversation and is displayed in a chat
	 */
	public boolean displayConversationIcon(){

		// Uses getDisplayAs(), so an item with a null displayAs never shows the icon.
		return hasParentConversation && getDisplayAs() == DisplayAs.CHAT;
	}



}

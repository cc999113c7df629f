/*
 * Keeps one shared map of Twitter users keyed by id, plus the time of the latest add. Both
 * contains checks pass that time to ServicesUtils.reloadData. When it returns true, they remove
 * the asked id and report it absent, so the caller fetches that user again and re-adds it.
 */
package com.elladex.android.components.social;

import com.elladex.backend.utils.ServicesUtils;

import java.util.HashMap;

import twitter4j.User;

public class TwitterModel
{
	private static TwitterModel instance;

	private long cacheTime;

	private HashMap<Long, User> friends = new HashMap<Long, User>();

	public static TwitterModel getInstance() 
	{
		if (instance == null)
		{
			instance = new TwitterModel();            
		}
		return instance;
	}      
	
	public boolean containsFriend(long friendId)
	{
		boolean contains = false;
		if (!ServicesUtils.reloadData(cacheTime))
		{
			contains = friends.containsKey(friendId);
		}
		else
		{
			friends.remove(friendId);
		}
		return contains;
	}
	
	public boolean containsMonth(long friendId)
	{
		boolean contains = false;
		if (!ServicesUtils.reloadData(cacheTime))
		{
			contains = friends.containsKey(friendId);
		}
		else
		{
			friends.remove(friendId);
		}
		return contains;
	}
	
	public User getFriend(long friendId)
	{
		return friends.get(friendId);
	}
	
	public void addFriend(long friendId, User friend)
	{
		friends.put(friendId, friend);
		// Each add resets the time for the whole map, so adding one user also extends how long
		// older entries count as cached.
		cacheTime = System.currentTimeMillis();
	}
	
	public void clearLists()
	{
		friends.clear();
	}

	public void clearData() 
	{
		// Swaps in a fresh shared instance; callers still holding the old one keep its map.
		instance = new TwitterModel();
	}

}

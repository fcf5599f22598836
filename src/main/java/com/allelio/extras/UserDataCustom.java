/*
 * Pairs a string with an EnemyBase as one serializable value. The no-argument constructor leaves
 * both null, and the getters return the stored references as they are.
 */
package com.allelio.extras;

import com.allelio.object.enemies.EnemyBase;

import java.io.Serializable;

public class UserDataCustom implements Serializable
{
	private static final long serialVersionUID = 1L;

	String mString;
	EnemyBase mObject;
	
	public UserDataCustom()
	{
		
	}
	
	public UserDataCustom(final String pString, final EnemyBase pObject)
	{
		mString = pString;
		mObject = pObject;
	}
	
	public String getString()
	{
		return mString;
	}
	
	public EnemyBase getObject()
	{
		return mObject;
	}
}

/*
 * A plain serializable bean that carries the fields of one purchase order: channel, app, game and
 * server ids, amount, order number, user, title and three free extension strings. Setters store
 * values as given, with no checks. Unset strings stay null, and unset numbers stay 0.
 */
package com.zensatra.sdk.service;

import java.io.Serializable;

/**
 * 产品信息
 * 
 *
 */
public final class ProductInfo implements Serializable {
	
	/**
	 * None of the eleven fields is transient, so Java serialization writes all of them.
	 */
	private String channel;
	private String appId;
	private int gameId;
	/**
	 * The amount is a float, so decimal amounts such as 0.1 are held only approximately.
	 */
	private float amount;
	private int serverId;
	private String cpOrder;
	private String userId;
	private String ext1;
	private String ext2;
	private String title;
	// 扩展信息3
	private String ext3;

	/**
	 * 获取渠道
	 */
	public final String getChannel() {
		return channel;
	}
	public final void setChannel(String channel) {
		this.channel = channel;
	}
	/**
	 * 获取应用ID
	 */
	public final String getAppId() {
		return appId;
	}
	
	public final void setAppId(String appId) {
		this.appId = appId;
	}
	/**
	 * 获取CP订单号
	 */
	public final String getCpOrder() {
		return cpOrder;
	}
	
	public final void setCpOrder(String cpOrder) {
		this.cpOrder = cpOrder;
	}
	
	/**
	 * 获取金额
	 */
	public final float getAmount() {
		return amount;
	}
	public final void setAmount(float amount) {
		this.amount = amount;
	}
	
	/**
	 * 获取游戏ID
	 */
	public final int getGameId() {
		return gameId;
	}
	public final void setGameId(int gameId) {
		this.gameId = gameId;
	}
	
	/**
	 * 获取区服ID
	 */
	public final int getServerId() {
		return serverId;
	}
	public final void setServerId(int serverId) {
		this.serverId = serverId;
	}
	
	/**
	 * 获取用户ID
	 */
	public final String getUserId() {
		return userId;
	}
	public final void setUserId(String userId) {
		this.userId = userId;
	}
	
	/**
	 * 获取扩展信息1
	 */
	public final String getExt1() {
		return ext1;
	}
	public final void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	/**
	 * 获取扩展信息2
	 */
	public final String getExt2() {
		return ext2;
	}
	public final void setExt2(String ext2) {
		this.ext2 = ext2;
	}
	
	
	/**
	 * 获取扩展信息3
	 */
	public final String getExt3() {
		return ext3;
	}
	public final void setExt3(String ext3) {
		this.ext3 = ext3;
	}
	
	/**
	 * 获取标题
	 */
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
}

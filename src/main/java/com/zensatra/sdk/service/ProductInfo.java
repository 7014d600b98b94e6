package com.zensatra.sdk.service;

import java.io.Serializable;

/**
 * 产品信息
 * 
 *
 */
public final class ProductInfo implements Serializable {
	
	/**
	 * Plain value holder. Fields stay null or 0 until set, and every field must stay Serializable;
	 * all are Strings or primitives now.
	 */
	private String title;
	private String name;
	private int level;
	private float rate;
	private int count;
	private String code;
	private String icon;
	private String image;
	private String desc;
	private String url;
	// 额外信息
	private String extra;

	/**
	 * 获取标题
	 */
	public final String getTitle() {
		return title;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	/**
	 * 获取名称
	 */
	public final String getName() {
		return name;
	}
	
	public final void setName(String name) {
		this.name = name;
	}
	/**
	 * 获取编码
	 */
	public final String getCode() {
		return code;
	}
	
	public final void setCode(String code) {
		this.code = code;
	}
	
	/**
	 * 获取汇率
	 */
	public final float getRate() {
		return rate;
	}
	public final void setRate(float rate) {
		this.rate = rate;
	}
	
	/**
	 * 获取等级
	 */
	public final int getLevel() {
		return level;
	}
	public final void setLevel(int level) {
		this.level = level;
	}
	
	/**
	 * 获取数目
	 */
	public final int getCount() {
		return count;
	}
	public final void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * 获取图标
	 */
	public final String getIcon() {
		return icon;
	}
	public final void setIcon(String icon) {
		this.icon = icon;
	}
	
	/**
	 * 获取图片
	 */
	public final String getImage() {
		return image;
	}
	public final void setImage(String image) {
		this.image = image;
	}

	/**
	 * 获取描述
	 */
	public final String getDesc() {
		return desc;
	}
	public final void setDesc(String desc) {
		this.desc = desc;
	}
	
	
	/**
	 * 获取额外信息
	 */
	public final String getExtra() {
		return extra;
	}
	public final void setExtra(String extra) {
		this.extra = extra;
	}
	
	/**
	 * 获取url
	 */
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
}

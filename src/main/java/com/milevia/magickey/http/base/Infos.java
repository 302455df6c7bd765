/*
 * Holds an array of Info items, set directly or built from MessageInfo items.
 */
package com.milevia.magickey.http.base;

public class Infos {

	private Info[] infos;

	public Info[] getInfos() {
		return infos;
	}

	public void setInfos(Info[] infos) {
		this.infos = infos;
	}

	/**
	 * Builds a new Info for each MessageInfo, copying imageUrl to image, title to title and
	 * linkUrl to url. A null array throws at infos.length.
	 */
	public void setInfos(MessageInfo[] infos) {
		Info[] infoes = new Info[infos.length];
		for (int i = 0; i < infos.length; i++) {
			infoes[i] = new Info();
			infoes[i].setImage(infos[i].getImageUrl());
			infoes[i].setTitle(infos[i].getTitle());
			infoes[i].setUrl(infos[i].getLinkUrl());
		}
		this.infos = infoes;
	}

}

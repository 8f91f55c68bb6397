/*
 * Adapts a title and two icon values to the tab library's CustomTabEntity, so a tab layout can
 * read the title and switch between the selected and unselected icon. The fields are public and
 * the getters read them live, so changing one after construction changes what the tab reports.
 */
package com.velnovel.fengyouhui.entities;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 
 * 标签实体
 *
 */
public class TabEntity implements CustomTabEntity {
	public String title;
	public int selectedIcon;
	public int unselectedIcon;

	public TabEntity(String title, int selectedIcon, int unselectedIcon) {
		this.title = title;
		this.selectedIcon = selectedIcon;
		this.unselectedIcon = unselectedIcon;
	}

	@Override
	public int getTabSelectedIcon() {
		return selectedIcon;
	}

	@Override
	public String getTabTitle() {
		return title;
	}

	@Override
	public int getTabUnselectedIcon() {
		return unselectedIcon;
	}
}

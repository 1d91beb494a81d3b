/*
 * Carries a theme's text fields and its download count between components as a Parcelable. The
 * parcel constructor must read in exactly the order that writeToParcel writes: the five strings,
 * then the int.
 */
package com.zenlanor.cma.clauncher.theme;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A theme's details as the theme store describes them.
 */
public class ThemeModel implements Parcelable {
	/**
	 * Android looks up this field by name to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<ThemeModel> CREATOR = new ThemeModelCreator();
	String title;
	String author;
	String category;
	String description;
	String date;
	int downloads;

	ThemeModel() {
	}

	ThemeModel(Parcel parcel) {
		title = parcel.readString();
		author = parcel.readString();
		category = parcel.readString();
		description = parcel.readString();
		date = parcel.readString();
		downloads = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(title);
		parcel.writeString(author);
		parcel.writeString(category);
		parcel.writeString(description);
		parcel.writeString(date);
		parcel.writeInt(downloads);
	}
}

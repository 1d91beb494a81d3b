/*
 * Parcelable creator for ThemeModel: it rebuilds a model through ThemeModel's parcel constructor
 * and allocates arrays of the requested size.
 */
package com.zenlanor.cma.clauncher.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeModelCreator
    implements Parcelable.Creator<ThemeModel>
{

    ThemeModelCreator()
    {
    }

    @Override
    public final ThemeModel createFromParcel(Parcel parcel)
    {
        return new ThemeModel(parcel);
    }

    @Override
    public final ThemeModel[] newArray(int size)
    {
        return new ThemeModel[size];
    }
}

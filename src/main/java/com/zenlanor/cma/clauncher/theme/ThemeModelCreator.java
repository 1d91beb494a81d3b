package com.zenlanor.cma.clauncher.theme;

import android.os.Parcel;
import android.os.Parcelable;

final class ThemeModelCreator
    implements Parcelable.Creator
{

    ThemeModelCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ThemeModel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ThemeModel[i];
    }
}

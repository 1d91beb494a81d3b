/*
 * One named switch from the config reply, mapped by Gson.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import com.google.gson.annotations.SerializedName;

final class SwitchItem {
    @SerializedName("tag")
    String tag;
    @SerializedName("status")
    boolean enabled;

}

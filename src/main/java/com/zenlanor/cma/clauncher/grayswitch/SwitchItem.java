package com.zenlanor.cma.clauncher.grayswitch;

/**
 * The JSON "status" field is mapped onto the boolean enabled.
 */
final class SwitchItem {
    @com.google.gson.annotations.SerializedName("tag")
    String tag;
    @com.google.gson.annotations.SerializedName("status")
    boolean enabled;

}

package com.zenlanor.cma.clauncher.grayswitch;

import java.util.List;

/**
 * Fields are mapped by their JSON names; status 0 together with a non-empty data list counts as
 * success.
 */
public class SwitchResponse {
    @com.google.gson.annotations.SerializedName("status")
	int status;
    @com.google.gson.annotations.SerializedName("msg")
    String msg;
    @com.google.gson.annotations.SerializedName("data")
    List<SwitchItem> data;
}

/*
 * Gson model of the switch-config reply: a status code, a message and a switch list.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SwitchResponse {
    @SerializedName("status")
	int status;
    @SerializedName("msg")
    String msg;
    @SerializedName("data")
    List<SwitchItem> data;
}

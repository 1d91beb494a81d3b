package com.zenlanor.cma.clauncher.grayswitch;

import java.util.List;

/**
 * Fields are mapped by their JSON names; status 0 together with a non-empty data list counts as
 * success.
 */
public class SwitchResponse {
    @com.b.a.a.c(a="status")
	int status;
    @com.b.a.a.c(a="msg")
    String msg;
    @com.b.a.a.c(a="data")
    List<SwitchItem> data;
}

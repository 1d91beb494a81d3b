package com.zenlanor.cma.clauncher.grayswitch;

/**
 * The JSON "status" field is mapped onto the boolean enabled.
 */
final class SwitchItem {
    @com.b.a.a.c(a="tag")
    String tag;
    @com.b.a.a.c(a="status")
    boolean enabled;

}

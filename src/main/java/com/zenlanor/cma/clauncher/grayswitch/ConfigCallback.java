/*
 * Handles the reply to a switch-config request. A reply with status 0 and a non-empty item list
 * becomes the service's config, is persisted, and the themes_traffic flag is reported. Any other
 * reply reports false.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import android.util.Log;

public final class ConfigCallback extends ResponseCallback {
    final SwitchService service;
    
    public ConfigCallback(SwitchService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object object) {
        SwitchResponse r = (SwitchResponse) object;
        // An empty or missing list counts as failure even when status is 0.
        boolean isSuccess = r.status == 0 && r.data != null && !r.data.isEmpty();
        if (isSuccess) {
        	service.config = r;
            SwitchService.saveConfig(r);
        	service.themeTrafficCallback.onResult(service.themeTrafficEnabled());
		} else {
			onFailure(new Exception(r.status + " : " + r.msg));
		}
    }

    @Override
    public final void onFailure(Throwable t) {
        Log.d("SwitchService", t.getMessage() + "");
        service.themeTrafficCallback.onResult(false);
    }
}

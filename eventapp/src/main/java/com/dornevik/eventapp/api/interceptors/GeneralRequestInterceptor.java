package com.dornevik.eventapp.api.interceptors;

import com.dornevik.eventapp.BaseApplication;

/**
 * Request headers for the general (looptijden) API: the same user, device and language headers as the live API.
 */
public class GeneralRequestInterceptor extends MmtRequestInterceptor {

    public GeneralRequestInterceptor(BaseApplication application) {
        super(application);
    }
}

/*
 * Fetches about-us data for a request body as a Single that emits one response or an error.
 */
package com.dalvanix.module.remote.aboutus.remote;

import com.dalvanix.module.remote.aboutus.model.AboutUsBody;
import com.dalvanix.module.remote.aboutus.model.AboutUsResponse;

import io.reactivex.Single;

public interface AboutUsRemoteSource {

  Single<AboutUsResponse> fetchAboutUs(AboutUsBody body);

}
